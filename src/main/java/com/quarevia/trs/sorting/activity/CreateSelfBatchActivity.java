/*
 * Runs one delivery batch: it loads the batch's figures, signs packages out into it one at a time,
 * and closes it. The starting Intent's extras supply CarryPortID, selfType and an optional
 * batchID. Each onStart posts a GetTakeSelfWhouseInfoRequest; the reply fills the labels, may
 * check the hold box, and replaces batchID with the server's value. The button or Enter key in the
 * package field posts a sign-out with the current batchID and hold flag, and the commit button
 * posts a FinishBatchRequest. All three replies arrive in hcb and are told apart by request tag.
 * Sign-out and finish use mProgressDialog without a null check, because onStart always creates it
 * first.
 */
package com.quarevia.trs.sorting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevia.trs.sorting.Constants;
import com.quarevia.trs.sorting.R;
import com.quarevia.trs.sorting.bean.FinishBatchRequest;
import com.quarevia.trs.sorting.bean.GetTakeSelfWhouseInfoRequest;
import com.quarevia.trs.sorting.bean.GetTakeSelfWhouseInfoResponse;
import com.quarevia.trs.sorting.bean.PackagePutawayResponse;
import com.quarevia.trs.sorting.bean.SingOutPackageRequest;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.util.ToneUtil;
import com.quarevia.trs.sorting.widget.MyEditText;
import com.quarevia.trs.sorting.widget.MyProgressDialog;
import com.quarevia.trs.sorting.widget.TitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class CreateSelfBatchActivity extends Activity {

    /**
     * Labels filled from the info reply; tv_create_dateSignOutCount is also updated after each
     * successful sign-out.
     */
    private TextView tv_create_self, tv_create_batch, tv_create_max,tv_create_dateSignOutCount,tv_create_currentStockNo;
    private MyEditText met_create_packageNo;
    private CheckBox cb_create_holdPackage;

    /**
     * Read from the "CarryPortID" extra and sent with both the info request and every sign-out. It
     * stays 0 if the extra is absent, because getInt returns 0 then.
     */
    private int CarryPortID;//封装出库对象的字段
    /**
     * The initial 1 is always overwritten in init by getInt("selfType"), which gives 0 when the
     * extra is missing.
     */
    private int selfType = 1;

    private MyProgressDialog mProgressDialog;
    /**
     * The three tags must stay distinct, because hcb's switch is the only way to tell the replies
     * apart.
     */
    private static final int CREAT_BATCH_TAG = 0X57;
    private static final int SING_OUT_TAG = 0x58;
    private static final int FINISH_BATCH_TAG = 0X59;
    /**
     * Stays 0 until set from the "batchID" extra or from an info reply. Sign-out and finish send
     * whatever value it holds at that moment.
     */
    private int batchID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_self_batch);
        init();
    }

    private void init() {
        TitleBar tb_create_self_title = findViewById(R.id.tb_create_self_title);
        tv_create_self = findViewById(R.id.tv_create_self);
        tv_create_batch = findViewById(R.id.tv_create_batch);
        tv_create_max = findViewById(R.id.tv_create_max);
        tv_create_dateSignOutCount= findViewById(R.id.tv_create_dateSignOutCount);
        tv_create_currentStockNo= findViewById(R.id.tv_create_currentStockNo);
        met_create_packageNo = findViewById(R.id.met_create_packageNo);
        cb_create_holdPackage = findViewById(R.id.cb_create_holdPackage);
        met_create_packageNo.setLeftText(getString(R.string.tv_package_number));

        met_create_packageNo.setOnButtonClickListener(new MyEditText.MyOnClickListener() {
            @Override
            public void onClick(int tag) {
                commitBackageNo();
            }
        });
        met_create_packageNo.setOnMyEnterListener(new MyEditText.OnMykeycodeEnterListener() {
            @Override
            public void onEnter(int tag) {
                commitBackageNo();
            }
        });

        findViewById(R.id.tv_putAway_commit).setOnClickListener(ocl);
        tb_create_self_title.setLeftButtonOnClickListener(ocl);
        tb_create_self_title.setTitle(R.string.create_delivery_batch);
        tb_create_self_title.setUserName(SPUtil.getString(getApplicationContext(), "username"));


        // The screen must be started with extras; getExtras returns null otherwise, and the getInt
        // call below would fail.
        Bundle bundleExtra = getIntent().getExtras();
        CarryPortID = bundleExtra.getInt("CarryPortID");
        selfType = bundleExtra.getInt("selfType");
        String batchId = bundleExtra.getString("batchID");
        // The ID arrives as a decimal string, for example "12" becomes 12. Text that is not an
        // integer makes parseInt throw.
        if (batchId!=null){
            batchID = Integer.parseInt(batchId);
        }

        // self type 2 always holds the package; the user cannot change it
        if (selfType==2){
            cb_create_holdPackage.setChecked(true);
            cb_create_holdPackage.setFocusable(false);
            cb_create_holdPackage.setClickable(false);
        }
    }

    /**
     * onStart runs on first display and on every return to the foreground, so the figures are
     * reloaded each time, using the batchID learned earlier.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mProgressDialog == null) {
            mProgressDialog = new MyProgressDialog(this);
        }
       mProgressDialog.showDialog();
        String userID = SPUtil.getString(getApplicationContext(), "userID");
        String WarehouseID = SPUtil.getString(getApplicationContext(), "WarehouseID");
        // Sends the current batchID, which is 0 if neither the Intent nor an earlier reply
        // supplied one.
        GetTakeSelfWhouseInfoRequest createBatchRequest = new GetTakeSelfWhouseInfoRequest(WarehouseID, "YOUR_APP_ID", CarryPortID, userID,batchID);
        String content = createBatchRequest.getContent();
        HttpUtil.getInstance().postContent(Constants.Url.GET_TAKE_SELF_WHOUSE_INFO, content, hcb, CREAT_BATCH_TAG);
    }

    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id){
                case R.id.bt_title_back:
                    finish();
                    break;
                case R.id.tv_putAway_commit:
                    finishBatch();
                    break;
            }
        }
    };



    private HttpUtil.HttpCallback hcb = new HttpUtil.HttpCallback() {
        @Override
        public void onSuccess(String result, int tag) {
            // Dismissed first for all three tags, before the reply is examined.
            mProgressDialog.dismiss();
            switch (tag) {
                case CREAT_BATCH_TAG:
                   GetTakeSelfWhouseInfoResponse getTakeSelfCreateBatchResponse = null;
                    try {
                        getTakeSelfCreateBatchResponse = new Gson().fromJson(result, GetTakeSelfWhouseInfoResponse.class);
                    } catch (JsonSyntaxException e) {
                        // Not point info: the labels stay as they are.
                    }
                    // A null response, left by a body that would not parse, or a reply that is not
                    // a success leaves every label and batchID unchanged.
                    if (getTakeSelfCreateBatchResponse != null && getTakeSelfCreateBatchResponse.isSuccess()){
                        tv_create_self.setText(getString(R.string.tv_create_self, getTakeSelfCreateBatchResponse.getName()));
                        tv_create_batch.setText(getString(R.string.tv_create_batch, getTakeSelfCreateBatchResponse.getBathNo()));
                        tv_create_dateSignOutCount.setText(getString(R.string.tv_create_dateSignOutCount, getTakeSelfCreateBatchResponse.getDateSignOutCount()));
                        tv_create_currentStockNo.setText(getString(R.string.tv_create_currentStockNo, getTakeSelfCreateBatchResponse.getCurrentStockNo()));
                        tv_create_max.setText(getString(R.string.tv_create_max, getTakeSelfCreateBatchResponse.getMaxStorageNumber()));
                        // Example: a stock of 51 against a threshold of 50 checks the box, while
                        // 50 does not. This code only ever checks it, never unchecks it.
                        if (getTakeSelfCreateBatchResponse.getCurrentStockNo()>getTakeSelfCreateBatchResponse.getSafetyThreshold())
                            cb_create_holdPackage.setChecked(true);
                        // From here on, sign-out and finish use the server's batch ID instead of
                        // the one from the Intent.
                        batchID = getTakeSelfCreateBatchResponse.getBathID();
                    }
                    break;
                case SING_OUT_TAG:
                    //返回当日签收量
                    PackagePutawayResponse signOutResponse = PackagePutawayResponse.fromJson(result);
                    if (signOutResponse.responseSuccess){
                        ToneUtil.success(getApplicationContext());
                        Toast.makeText(getApplicationContext(), getString(R.string.toast_sign_out_success), Toast.LENGTH_SHORT).show();
                        if (signOutResponse.responseCode!=null){
                            // responseCode must be decimal integer text, for example "37" becomes
                            // 37. When it is null, the label keeps its old count.
                            int signOutCount = Integer.parseInt(signOutResponse.responseCode);
                            tv_create_dateSignOutCount.setText(getString(R.string.tv_create_dateSignOutCount, signOutCount));
                        }

                    }
                    else {
                        ToneUtil.error(getApplicationContext());
                        Toast.makeText(getApplicationContext(), signOutResponse.responseErrMsg, Toast.LENGTH_SHORT).show();
                    }
                    // Runs after success and error alike, so the field is ready for the next
                    // package.
                    met_create_packageNo.getFocus();
                    met_create_packageNo.setAllSelected();
                    break;
                case FINISH_BATCH_TAG:
                    PackagePutawayResponse finishBatchResponse = PackagePutawayResponse.fromJson(result);
                    if (finishBatchResponse.responseSuccess){
                        ToneUtil.success(getApplicationContext());
                        // The screen closes only when the batch finishes successfully; on error
                        // the user stays and sees the server's message.
                        finish();
                    }else {
                        ToneUtil.error(getApplicationContext());
                        Toast.makeText(getApplicationContext(), finishBatchResponse.responseErrMsg, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(String result, int tag) {
            // The same handling applies to all three requests, so the user cannot tell which one
            // failed.
            mProgressDialog.dismiss();
            Toast.makeText(getApplicationContext(), R.string.toast_http_failed, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Shared by the field's button and the Enter key. An empty field shows a toast and sends
     * nothing.
     */
    private void commitBackageNo() {
        String packageNo = met_create_packageNo.getEtTextContent();
        if (TextUtils.isEmpty(packageNo)){
            Toast.makeText(getApplicationContext(), R.string.toast_data_empty, Toast.LENGTH_SHORT).show();
            return;
        }
       mProgressDialog.showDialog();
        String userID = SPUtil.getString(getApplicationContext(), "userID");

        // The hold flag is read from the checkbox when the request is sent, so a change the user
        // makes just before scanning takes effect.
        SingOutPackageRequest signOutPackageRequest = new SingOutPackageRequest("YOUR_APP_ID", userID, CarryPortID, batchID, packageNo,cb_create_holdPackage.isChecked());
        String content = signOutPackageRequest.getContent();
        HttpUtil.getInstance().postContent(Constants.Url.SIGN_OUT_PACKAGE, content, hcb, SING_OUT_TAG);
    }

    /**
     * Finishes whatever batchID holds, including 0 if no ID was ever set, and sends no package
     * number.
     */
    private void finishBatch() {
       mProgressDialog.showDialog();
        String userID = SPUtil.getString(getApplicationContext(), "userID");
        FinishBatchRequest finishBatchRequest = new FinishBatchRequest("YOUR_APP_ID", userID, batchID);
        String content = finishBatchRequest.getContent();
        HttpUtil.getInstance().postContent(Constants.Url.FINISH_BATCH, content, hcb, FINISH_BATCH_TAG);
    }
}
