/*
 * Takes a single package off the shelf, submitted by Enter in the package field or by the commit
 * button. commitData builds a PutoffProPackageRequest from the user and warehouse IDs in SPUtil,
 * the package number and an empty last argument. It shows a progress dialog and posts the request
 * as JSON through HttpUtil. hcb parses the reply as a PackagePutawayResponse, plays a tone, and
 * empties the field after both success and server-reported failure.
 */
package com.quarevia.trs.sorting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quarevia.trs.sorting.Constants;
import com.quarevia.trs.sorting.R;
import com.quarevia.trs.sorting.bean.PackagePutawayResponse;
import com.quarevia.trs.sorting.bean.PutoffProPackageRequest;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.util.ToneUtil;
import com.quarevia.trs.sorting.widget.MyEditText;
import com.quarevia.trs.sorting.widget.MyProgressDialog;
import com.quarevia.trs.sorting.widget.TitleBar;
import com.google.gson.Gson;

public class PutOffActivity extends Activity {
    /** 将货物下架请求   */
    private static final int PUTOFF_TAG = 0x0024;

    private MyEditText met_off_packageNo;
    private RelativeLayout rl_off_prompt_message;
    /**
     * Created on the first submission and reused; hcb dismisses it on every outcome.
     */
    private MyProgressDialog myProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_off);
        init();
    }

    private void init() {
        met_off_packageNo = findViewById(R.id.met_off_packageNo);
        rl_off_prompt_message = findViewById(R.id.rl_off_prompt_message);
        TitleBar tb_putOff_title = findViewById(R.id.tb_putOff_title);
        findViewById(R.id.tv_putOff_commit).setOnClickListener(ocl);
        met_off_packageNo.setLeftText(R.string.tv_backage_number);
        met_off_packageNo.setOnMyEnterListener(omel);
        met_off_packageNo.setBtRightVisibility(false);
        tb_putOff_title.setLeftButtonOnClickListener(ocl);
        tb_putOff_title.setTitle(R.string.put_off);
        tb_putOff_title.setUserName(SPUtil.getString(getApplicationContext(), "username"));
    }

    /**
     * 提交数据
     */
    private void commitData() {
        String packageNo = met_off_packageNo.getEtTextContent();
        // An empty package number is rejected with a toast only, without an error tone.
        if(TextUtils.isEmpty(packageNo)) {
            Toast.makeText(getApplicationContext(), R.string.toast_data_empty,Toast.LENGTH_SHORT).show();
            return ;
        }
        if(myProgressDialog == null)
            myProgressDialog = new MyProgressDialog(PutOffActivity.this);
        myProgressDialog.show();

        String userID = SPUtil.getString(getApplicationContext(), "userID");
        String warehouseID = SPUtil.getString(getApplicationContext(), "WarehouseID");
        // The last constructor argument is always an empty string here.
        PutoffProPackageRequest popr = new PutoffProPackageRequest("YOUR_TOKEN_KEY",
                userID, warehouseID, packageNo, "");
        String jsonString = popr.getContent();
        HttpUtil.getInstance().postContent(Constants.Url.PUTOFF_PRO_PACKAGE,
                jsonString, hcb, PUTOFF_TAG);
    }

    /**
     * 回车时提交数据
     */
    private MyEditText.OnMykeycodeEnterListener omel = new MyEditText.OnMykeycodeEnterListener() {
        @Override
        public void onEnter(int resource) {
            commitData();
        }
    };

    /**
     * 控件点击事件
     */
    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.bt_title_back:
                    finish();
                    break;
                case R.id.tv_putOff_commit:
                    commitData();
                    break;
            }
        }
    };

    /**
     * 设置错误提示信息
     */
    private void setPromptMessage(String message) {
        // An empty message hides the panel. A non-empty message shows the panel and the text as a
        // toast.
        if(TextUtils.isEmpty(message)) {
            rl_off_prompt_message.setVisibility(View.INVISIBLE);
        } else {
            rl_off_prompt_message.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 清空数据
     */
    private void clearData() {
        met_off_packageNo.setEtTextContent("");
    }

    private HttpUtil.HttpCallback hcb = new HttpUtil.HttpCallback() {

        @Override
        public void onSuccess(String result, int i) {
            myProgressDialog.dismiss();
            // ppr stays null when Gson throws, and Gson also returns null for an empty body; both
            // cases end at the null check.
            PackagePutawayResponse ppr = null;
            try {
                ppr = new Gson().fromJson(result, PackagePutawayResponse.class);
            } catch(Exception e) {
                setPromptMessage(result);
            }
            // An unparsable or empty reply stops here with no tone and no clearing, and the field
            // keeps its text.
            if(ppr == null) return ;
            if(ppr.responseSuccess) {
                ToneUtil.success(getApplicationContext());
                Toast.makeText(getApplicationContext(),
                        PutOffActivity.this.getString(R.string.toast_off_success), Toast.LENGTH_SHORT).show();
                //清空数据
                setPromptMessage("");
                clearData();
            } else {
                ToneUtil.error(getApplicationContext());
                setPromptMessage(ppr.responseErrMsg);
                // A server-reported error also empties the field so the next package can be
                // scanned, and the error text is shown as a toast.
                clearData();
            }
        }

        @Override
        public void onFailed(String result, int i) {
            myProgressDialog.dismiss();
            // A transport failure shows only a toast; the package number stays in the field for a
            // retry.
            Toast.makeText(getApplicationContext(), R.string.toast_http_failed, Toast.LENGTH_SHORT).show();
        }
    };

}
