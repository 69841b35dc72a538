/*
 * Lists the batches of a carry port and lets the user open one. The CarryPortID and selfType
 * extras are read from the intent and passed on to the next screen. A batch-list request, filtered
 * by the typed batch number and the saved warehouse id, is posted on every onStart, search-button
 * press and Enter in the batch-number field. The reply is parsed from JSON into GetBatchResponse
 * objects that refresh a single adapter. Tapping a row starts CreateSelfBatchActivity with that
 * row's response key as batchID.
 */
package com.quarevia.trs.sorting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.quarevia.trs.sorting.Constants;
import com.quarevia.trs.sorting.R;
import com.quarevia.trs.sorting.adapter.BatchListAdapter;
import com.quarevia.trs.sorting.bean.GetBatchListRequest;
import com.quarevia.trs.sorting.bean.GetBatchResponse;
import com.quarevia.trs.sorting.interf.BaseInterface;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.widget.MyEditText;
import com.quarevia.trs.sorting.widget.MyProgressDialog;
import com.quarevia.trs.sorting.widget.TitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BatchListActivity extends Activity{

    /**
     * Tag passed to HttpUtil and handed back to the callback, which does not read it.
     */
    private static final int BATCH_LIST_TAG = 25;

    private MyProgressDialog mProgressDialog;

    private int CarryPortID;
    /**
     * The default of 1 is overwritten in init by bundle.getInt, which returns 0 when the extra is
     * absent.
     */
    private int selfType = 1;

    private ListView lv_batch_list;
    private List<GetBatchResponse> list;
    private MyEditText met_batch_no;

    private BatchListAdapter adapter;

    private HttpUtil.HttpCallback httpCallback = new HttpUtil.HttpCallback() {
        @Override
        public void onSuccess(String responseBody, int tag) {
            dismissLoading();
            try {
                // A reply that fails to parse sets list to null instead of keeping the old rows,
                // and setAdapter then passes that null to the adapter.
                list = new Gson().fromJson(responseBody, new TypeToken<List<GetBatchResponse>>(){}.getType());
            }catch (Exception e) {
                list = null;
            }
            setAdapter();
        }

        @Override
        public void onFailed(String responseBody, int tag) {
            // On a failed request, the current list and adapter are left as they were.
            dismissLoading();
            Toast.makeText(getApplicationContext(), R.string.toast_http_failed, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_list);
        init();
    }

    @Override
    protected void onStart() {
        // Querying in onStart instead of onCreate fetches again whenever the user returns from
        // CreateSelfBatchActivity.
        super.onStart();
        queryData();
    }

    private void init() {

        // getExtras() must not be null here, so this screen has to be started with the CarryPortID
        // and selfType extras.
        Bundle bundle = getIntent().getExtras();
        CarryPortID = bundle.getInt("CarryPortID");
        selfType = bundle.getInt("selfType");

        TitleBar titleBar  = findViewById(R.id.tb_batch_title);
        lv_batch_list = findViewById(R.id.lv_batch_list);
        met_batch_no = findViewById(R.id.met_batch_no);

        met_batch_no.setLeftText(R.string.tv_batch_number);
        met_batch_no.changeBtText(R.string.search);
        met_batch_no.setOnButtonClickListener(new MyEditText.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                queryData();
            }
        });
        met_batch_no.setOnMyEnterListener(new MyEditText.OnMykeycodeEnterListener() {
            @Override
            public void onEnter(int tag) {
                queryData();
            }
        });
        titleBar.setLeftButtonOnClickListener(clickListener);
        titleBar.setTitle(R.string.batch_list);
        titleBar.setUserName(SPUtil.getString(getApplicationContext(), "username"));
    }

    private void queryData() {
        // An empty field is sent as is; no emptiness check is made before the request.
        String bath = met_batch_no.getEtTextContent();
        showLoading();
        String warehouseId = SPUtil.getString(getApplicationContext(), "WarehouseID");
        HttpUtil.getInstance().postContent(Constants.Url.GET_BATH_LIST, new GetBatchListRequest(Constants.API_KEY, CarryPortID, bath, warehouseId).getContent(), httpCallback, BATCH_LIST_TAG);
    }

    private void setAdapter() {
        // The adapter is created with the first result. Later results replace its list and call
        // notifyDataSetChanged, so the ListView keeps the same adapter. The row listener reads the
        // field list when tapped, so it indexes the latest result.
        if (adapter == null) {
            adapter = new BatchListAdapter(list);
            adapter.setListener(new BaseInterface.OnMyClickListener() {
                @Override
                public void onClick(int position) {
                    intoCreatActivity(position);
                }
            });
            lv_batch_list.setAdapter(adapter);
        }else {
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    }

    private void intoCreatActivity(int position) {
        Intent intent = new Intent(BatchListActivity.this, CreateSelfBatchActivity.class);
        intent.putExtra("CarryPortID", CarryPortID);
        // position indexes the current list, which the adapter was last given in setAdapter.
        intent.putExtra("batchID", list.get(position).getResponseKey());
        intent.putExtra("selfType", selfType);
        startActivity(intent);
    }


    /**
     * Only the title bar's back button is routed here.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bt_title_back :
                    BatchListActivity.this.finish();
                    break;
            }
        }
    };



    /**
     * Same lazy, reused dialog as in BaseActivity, kept separately because this class extends
     * Activity directly.
     */
    private void showLoading() {
        if(mProgressDialog == null) {
            mProgressDialog = new MyProgressDialog(this);
        }
        mProgressDialog.showDialog();
    }

    private void dismissLoading() {
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
