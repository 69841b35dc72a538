/*
 * Lists the batches of one channel, whose ChannelID comes in through the launching Intent. The
 * list can be narrowed by the batch name typed into the search field. queryData runs on every
 * onStart and on each Enter or search-button press. Its callback turns the reply into
 * GetBatchResponse rows and hands them to a single reused adapter. Tapping a row opens
 * CreateTBActivity with the channel id and that row's batch key.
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
import com.quarevia.trs.sorting.bean.PackagePutawayResponse;
import com.quarevia.trs.sorting.interf.BaseInterface;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.LogUtil;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.widget.MyEditText;
import com.quarevia.trs.sorting.widget.MyProgressDialog;
import com.quarevia.trs.sorting.widget.TitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TBListActivity extends Activity {
    private MyEditText met_batch_no;
    private ListView lv_batch_list;

    private BatchListAdapter adapter;

    private MyProgressDialog mProgressDialog;

    private static final int BATCH_LIST_CHANNEL_TAG = 35;

    /**
     * Replaced on every successful reply; null when the reply could not be parsed.
     */
    private List<GetBatchResponse> list;

    /**
     * Read once in init from the Intent extras, and sent with every query and every row tap.
     */
    private int ChannelID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_list);

        init();
    }

    private void init() {
        TitleBar tb_batch_title = findViewById(R.id.tb_batch_title);
        met_batch_no = findViewById(R.id.met_batch_no);
        lv_batch_list = findViewById(R.id.lv_batch_list);

        tb_batch_title.setTitle(R.string.batch_list);
        tb_batch_title.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb_batch_title.setUserName(SPUtil.getString(getApplicationContext(),"username"));

        met_batch_no.setLeftText(R.string.tv_batch_number);
        met_batch_no.changeBtText(R.string.search);
        met_batch_no.setOnMyEnterListener(new MyEditText.OnMykeycodeEnterListener() {
            @Override
            public void onEnter(int tag) {
                queryData();
            }
        });

        met_batch_no.setOnButtonClickListener(new MyEditText.MyOnClickListener() {
            @Override
            public void onClick(int tag) {
                queryData();
            }
        });

        ChannelID = getIntent().getExtras().getInt("ChannelID");

    }

    /**
     * onStart follows onCreate and also runs again when this screen returns from CreateTBActivity,
     * so the list is reloaded each time it becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        queryData();
    }

    private void queryData() {
        // The name is sent as typed, even when empty; there is no empty check here.
        String batchName = met_batch_no.getEtTextContent();

        showLoading();
        String WarehouseID = SPUtil.getString(getApplicationContext(),
                "WarehouseID");

        GetBatchListRequest request = new GetBatchListRequest("trTaoBaoV04",
                ChannelID, batchName, WarehouseID);
        HttpUtil.getInstance().postContent(
                Constants.Url.GET_BATH_LIST_CHANNEL,
                request.getContent(), hcb, BATCH_LIST_CHANNEL_TAG);
    }

    private HttpUtil.HttpCallback hcb = new HttpUtil.HttpCallback() {
        @Override
        public void onSuccess(String result, int requestTag) {
            dismissLoading();

            // The reply is parsed as a list of PackagePutawayResponse, and each entry's
            // responseCode and responseMessage are copied into a GetBatchResponse in the same
            // order. For example, three parsed entries give three rows. A parse error, or a null
            // parsed list failing on size(), sets list to null, and the adapter still receives it.
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<List<PackagePutawayResponse>>() {
                }.getType();
                List<PackagePutawayResponse> tempList = gson.fromJson(result,
                        type);
                list = new ArrayList<>();
                for (int i = 0; i < tempList.size(); i++) {
                    GetBatchResponse response = new GetBatchResponse(
                            tempList.get(i).responseCode, tempList.get(i).responseMessage);
                    list.add(response);
                }
            } catch (Exception e) {
                list = null;
            }

            setAdapter();
        }

        @Override
        public void onFailed(String errorMessage, int requestTag) {
            dismissLoading();
            Toast.makeText(getApplicationContext(),
                    R.string.toast_http_failed, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The first call creates the adapter and its row-click listener. Later calls hand the new
     * list, possibly null, to the same adapter and refresh it.
     */
    private void setAdapter() {
        LogUtil.kLog().i("list的大小为：" + (list == null ? 0 : list.size()));
        if (adapter == null) {
            adapter = new BatchListAdapter(list);
            adapter.setListener(new BaseInterface.OnMyClickListener() {
                @Override
                public void onClick(int position) {
                    intoCreatActivity(position);
                }
            });
            lv_batch_list.setAdapter(adapter);
        } else {
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * The position indexes the list held at tap time, which is the same list the adapter was last
     * given.
     */
    private void intoCreatActivity(int position) {
        Intent intent = new Intent(TBListActivity.this, CreateTBActivity.class);
        intent.putExtra("ChannelID", ChannelID);
        intent.putExtra("batchID", list.get(position).getResponseKey());
        startActivity(intent);
    }

    private void showLoading() {
        if (mProgressDialog == null)
            mProgressDialog = new MyProgressDialog(this);

        mProgressDialog.showDialog();
    }

    /**
     * Guarded so that a reply cannot fail on a dialog that was never created.
     */
    private void dismissLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
