/*
 * Lets the user pick a channel and open the create, list or cancel screens for transport batches.
 * onStart fetches the channel list once, and the callback parses it and fills the spinner with
 * channel names. The spinner's selection listener maps the chosen position back to a ChannelID.
 * intoActivity passes that ChannelID to each target screen. Create and list need a channel to be
 * chosen, while cancel opens without one.
 */
package com.quarevia.trs.sorting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevia.trs.sorting.Constants;
import com.quarevia.trs.sorting.R;
import com.quarevia.trs.sorting.bean.ChannelBean;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.widget.MyProgressDialog;
import com.quarevia.trs.sorting.widget.TitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TransportBatchActivity extends Activity {

    private Spinner sp_self_wh;
    private MyProgressDialog mProgressDialog;

    /**
     * -1 means no channel chosen yet; it changes only when the spinner reports a selection.
     */
    private int ChannelID = -1;

    private static final int GET_CHANNEL_TAG = 23;

    /**
     * Null until a channel list is parsed, and onStart uses that to decide whether to fetch.
     */
    private List<ChannelBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_delivery);

        init();
    }

    private void init() {
        TitleBar tb_self_delivery_title = findViewById(R.id.tb_self_delivery_title);
        TextView tv_tra_text = findViewById(R.id.tv_tra_text);
        Spinner sp_self_type = findViewById(R.id.sp_self_type);
        TextView tv_self_create = findViewById(R.id.tv_self_create);
        TextView tv_self_list = findViewById(R.id.tv_self_list);
        TextView tv_self_cancel = findViewById(R.id.tv_self_cancel);
        sp_self_wh = findViewById(R.id.sp_self_wh);

        tb_self_delivery_title.setLeftButtonOnClickListener(ocl);
        tb_self_delivery_title.setTitle(R.string.transport_batch_check_out);
        tb_self_delivery_title.setUserName(SPUtil.getString(getApplicationContext(),"username"));
        // On this screen the type spinner is hidden and the caption text is shown as the channel
        // label; sp_self_wh holds the channels.
        sp_self_type.setVisibility(View.GONE);

        tv_tra_text.setVisibility(View.VISIBLE);
        tv_tra_text.setText(R.string.tv_channel);

        tv_self_create.setText(R.string.create_transport_batch);
        tv_self_list.setText(R.string.transport_batch_list);
        tv_self_cancel.setText(R.string.cancel_transport_batch);

        tv_self_create.setOnClickListener(ocl);
        tv_self_list.setOnClickListener(ocl);
        tv_self_cancel.setOnClickListener(ocl);

        sp_self_wh.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into list because setData builds the spinner names in
                // the list's order.
                ChannelID = list.get(position).getChannelID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Once a list is loaded, returning from a child screen does not fetch again. After a
        // failed or unparsable fetch the list stays null, so the next onStart retries.
        if (list != null)
            return;

        showLoading();
        // The channel list request is posted with an empty body.
        HttpUtil.getInstance().postContent(
                Constants.Url.GET_CHANNEL_LIST, "",
                hcb, GET_CHANNEL_TAG);
    }

    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.bt_title_back:
                    finish();
                    break;
                case R.id.tv_self_create:// 跳转创建页面
                    intoActivity(CreateTBActivity.class, true);
                    break;
                case R.id.tv_self_list:// 跳转至列表页
                    intoActivity(TBListActivity.class, true);
                    break;
                case R.id.tv_self_cancel:// 跳转至取消页
                    // needChannel is false here, so the cancel screen may receive -1.
                    intoActivity(CancelTBActivity.class, false);
                    break;
            }
        }
    };

    private HttpUtil.HttpCallback hcb = new HttpUtil.HttpCallback() {
        @Override
        public void onSuccess(String result, int requestTag) {
            dismissLoading();

            Gson gson = new Gson();
            Type type = new TypeToken<List<ChannelBean>>() {
            }.getType();
            // An empty body or one that is not a list gives a null list, which setData skips.
            try {
                list = gson.fromJson(result, type);
            } catch (JsonSyntaxException e) {
                list = null;
            }
            setData();
        }

        @Override
        public void onFailed(String errorMessage, int requestTag) {
            dismissLoading();
            Toast.makeText(getApplicationContext(),
                    R.string.toast_http_failed, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * A null list leaves the spinner untouched. Otherwise names are added in list order, so for
     * channels A (id 5) and B (id 9), picking position 1 sets ChannelID to 9.
     */
    private void setData() {
        if (list == null)
            return;
        List<String> chNameList = new ArrayList<>();
        for (ChannelBean bean : list) {
            chNameList.add(bean.getChannelName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, chNameList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_self_wh.setAdapter(adapter);
    }

    private void intoActivity(Class target, boolean needChannel) {
        // A toast is shown, and nothing starts, only when a channel is required and none has been
        // chosen.
        if (ChannelID == -1&&needChannel) {
            Toast.makeText(getApplicationContext(),
                    R.string.toast_channel_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(TransportBatchActivity.this, target);
        intent.putExtra("ChannelID", ChannelID);
        startActivity(intent);
    }

    private void showLoading() {
        if (mProgressDialog == null)
            mProgressDialog = new MyProgressDialog(this);

        mProgressDialog.showDialog();
    }

    private void dismissLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
