/*
 * Lets the user send a cancel request for one typed or scanned number. The commit button and the
 * Enter key in the number field both run queryData. queryData rejects an empty field, shows a
 * progress dialog and posts a CancelBathChannelRequest built from the stored user ID, the number
 * and CodeType. The radio group sets CodeType and the field's label. The reply comes back in hcb,
 * which closes the dialog, plays a tone, toasts the outcome and clears the field.
 */
package com.quarevia.trs.sorting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.quarevia.trs.sorting.Constants;
import com.quarevia.trs.sorting.R;
import com.quarevia.trs.sorting.bean.CancelBathChannelRequest;
import com.quarevia.trs.sorting.bean.PackagePutawayResponse;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.util.ToneUtil;
import com.quarevia.trs.sorting.widget.MyEditText;
import com.quarevia.trs.sorting.widget.MyProgressDialog;
import com.quarevia.trs.sorting.widget.TitleBar;

public class CancelTBActivity extends Activity {


    /**
     * Passed with the post and handed back to hcb, which ignores it because this screen sends only
     * one kind of request.
     */
    private static final int CANCEL_BATCH_CHANNEL_TAG = 0X43;

    private MyEditText met_cancel_packageNo;
    /**
     * Set to 2 when the first radio option is checked and to 1 for any other. It starts at 2, so a
     * request sent before the radio group changes uses the first option's value.
     */
    private int CodeType=2;
    /**
     * Created on the first showLoading call and reused for every later request.
     */
    private MyProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_batch);
        init();
    }

    private void init() {
        TitleBar tb_cancel_batch_title = findViewById(R.id.tb_cancel_batch_title);
         met_cancel_packageNo = findViewById(R.id.met_cancel_packageNo);
        final RadioGroup rg_cancel = findViewById(R.id.rg_cancel);
        findViewById(R.id.tv_putAway_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryData();
            }
        });
        // Made visible here whatever visibility the layout gives it.
        rg_cancel.setVisibility(View.VISIBLE);
        tb_cancel_batch_title.setTitle(R.string.cancel_transport_batch);
        tb_cancel_batch_title.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows the name stored through SPUtil under the key "username".
        tb_cancel_batch_title.setUserName(SPUtil.getString(getApplicationContext(), "username"));
        met_cancel_packageNo.setLeftText(R.string.tv_order_number);
        met_cancel_packageNo.setBtRightVisibility(false);
        met_cancel_packageNo.setOnMyEnterListener(new MyEditText.OnMykeycodeEnterListener() {
            @Override
            public void onEnter(int tag) {
                queryData();
            }
        });
        rg_cancel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked ID into a child position, so the choice depends on button
                // order in the layout, not on IDs. For example, the second child gives index 1,
                // which sets CodeType to 1.
                View rb = group.findViewById(checkedId);
                int i = group.indexOfChild(rb);
                // first option cancels by card number, any other by package number
                CodeType = i == 0?2:1;
                // Keeps the field's label in step with the CodeType that the next request will
                // send.
                if (CodeType==2){
                    met_cancel_packageNo.setLeftText(R.string.tv_card_number);
                }else   met_cancel_packageNo.setLeftText(R.string.tv_backage_number);
            }
        });
    }

    /**
     * Handles the reply to queryData. Both paths dismiss the dialog that queryData showed.
     */
    private HttpUtil.HttpCallback hcb = new HttpUtil.HttpCallback() {
        @Override
        public void onSuccess(String result, int tag) {
            dismissLoading();
            // The body is JSON; responseSuccess chooses between the success path and showing the
            // server's error message.
            PackagePutawayResponse packagePutawayResponse = PackagePutawayResponse.fromJson(result);
            if (packagePutawayResponse.responseSuccess){
                ToneUtil.success(getApplicationContext());
                Toast.makeText(getApplicationContext(),getString(R.string.toast_cancel_batch_success),Toast.LENGTH_SHORT).show();
            }else {
                ToneUtil.error(getApplicationContext());
                Toast.makeText(getApplicationContext(),packagePutawayResponse.responseErrMsg,Toast.LENGTH_SHORT).show();
            }
            // Runs after both success and error replies, so the next number starts in an empty
            // field.
            met_cancel_packageNo.setEtTextContent("");
        }

        @Override
        public void onFailed(String result, int tag) {
            // A transport failure leaves the typed number in place, so the user can resend it as
            // is.
            dismissLoading();
            Toast.makeText(getApplicationContext(), R.string.toast_http_failed, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Shared by the commit button and the Enter key. An empty field shows a toast and sends
     * nothing.
     */
    private void queryData() {

        String packageNo = met_cancel_packageNo.getEtTextContent();
        if (TextUtils.isEmpty(packageNo)){
            Toast.makeText(getApplicationContext(),R.string.toast_data_empty,Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before posting; hcb dismisses it on either outcome.
        showLoading();
        String userID = SPUtil.getString(getApplicationContext(), "userID");
        CancelBathChannelRequest cancelBathChannelRequest = new CancelBathChannelRequest("YOUR_APP_ID", userID, packageNo,CodeType);
        String content = cancelBathChannelRequest.getContent();
        HttpUtil.getInstance().postContent(Constants.Url.CANCEL_BATH_CHANNEL, content, hcb, CANCEL_BATCH_CHANNEL_TAG);
    }

    private void showLoading() {
        if (mProgressDialog == null) {
            mProgressDialog = new MyProgressDialog(this);
        }
        mProgressDialog.showDialog();
    }

    /**
     * The null check covers a call made before showLoading ever created the dialog.
     */
    private void dismissLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
