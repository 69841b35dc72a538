/*
 * Cancels a batch identified by an order number that is typed or scanned into the field. Pressing
 * Enter or tapping the commit view first checks that the field is not empty. It then shows a
 * progress dialog and posts a cancel request carrying the API key and the saved user id. The
 * callback dismisses the dialog and parses the reply as PackagePutawayResponse. It then plays a
 * success or error tone with a matching toast, and clears the field for the next number.
 */
package com.quarevia.trs.sorting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quarevia.trs.sorting.Constants;
import com.quarevia.trs.sorting.R;
import com.quarevia.trs.sorting.bean.CancelBathRequest;
import com.quarevia.trs.sorting.bean.PackagePutawayResponse;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.util.ToneUtil;
import com.quarevia.trs.sorting.widget.MyEditText;
import com.quarevia.trs.sorting.widget.MyProgressDialog;
import com.quarevia.trs.sorting.widget.TitleBar;

public class CancelBatchActivity extends Activity {

    /**
     * Tag passed to HttpUtil; the callback does not read it.
     */
    private static final int CANCEL_BATCH_TAG = 64;

    private MyEditText met_cancel_packageNo;
    /**
     * Created on the first submit that passes the empty check. Both callbacks dismiss it, which
     * relies on queryData having already created it.
     */
    private MyProgressDialog mProgrssDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_batch);
        init();
    }

    private void init() {
        TitleBar tb_cancel_batch_title = findViewById(R.id.tb_cancel_batch_title);
        met_cancel_packageNo = findViewById(R.id.met_cancel_packageNo);
        View tv_putAway_commit = findViewById(R.id.tv_putAway_commit);

        tv_putAway_commit.setOnClickListener(clickListener);
        tb_cancel_batch_title.setLeftButtonOnClickListener(clickListener);
        tb_cancel_batch_title.setTitle(R.string.cancel_batch);
        tb_cancel_batch_title.setUserName(SPUtil.getString(getApplicationContext(), "username"));

        met_cancel_packageNo.setLeftText(R.string.tv_order_number);
        // The right button is hidden, so input is submitted only by Enter or the commit view.
        met_cancel_packageNo.setBtRightVisibility(false);
        met_cancel_packageNo.setOnMyEnterListener(new MyEditText.OnMykeycodeEnterListener() {
            @Override
            public void onEnter(int tag) {
                queryData();
            }
        });
    }

    private void queryData() {
        String packageNo = met_cancel_packageNo.getEtTextContent();
        // Empty input stops here with a toast, before any dialog is shown or any request is sent.
        if(TextUtils.isEmpty(packageNo)) {
            Toast.makeText(getApplicationContext(), R.string.toast_data_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if(mProgrssDialog == null) {
            mProgrssDialog = new MyProgressDialog(this);
        }
        mProgrssDialog.showDialog();
        // The user id is read from preferences on each submit instead of being cached in a field.
        String userId = SPUtil.getString(getApplicationContext(), "userID");
        HttpUtil.getInstance().postContent(Constants.Url.CANCEL_BATH, new CancelBathRequest(Constants.API_KEY, userId, packageNo).getContent(), httpCallback, CANCEL_BATCH_TAG);
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bt_title_back :
                    CancelBatchActivity.this.finish();
                    break;
                case R.id.tv_putAway_commit :
                    queryData();
                    break;
            }
        }
    };

    private HttpUtil.HttpCallback httpCallback = new HttpUtil.HttpCallback() {
        @Override
        public void onSuccess(String responseBody, int tag) {
            mProgrssDialog.dismiss();
            PackagePutawayResponse packagePutawayResponse = PackagePutawayResponse.fromJson(responseBody);
            if(packagePutawayResponse.responseSuccess) {
                ToneUtil.success(getApplicationContext());
                Toast.makeText(getApplicationContext(), getString(R.string.toast_cancel_batch_success), Toast.LENGTH_SHORT).show();
            }else {
                ToneUtil.error(getApplicationContext());
                Toast.makeText(getApplicationContext(), packagePutawayResponse.responseErrMsg, Toast.LENGTH_SHORT).show();
            }
            // The field is cleared after both success and a server-reported error, but not after a
            // network failure, so the number stays in place for a retry.
            met_cancel_packageNo.setEtTextContent("");
        }

        @Override
        public void onFailed(String responseBody, int tag) {
            mProgrssDialog.dismiss();
            // A network failure shows a toast but plays no tone, unlike a server-reported error.
            Toast.makeText(getApplicationContext(), R.string.toast_http_failed, Toast.LENGTH_SHORT).show();
        }
    };
}
