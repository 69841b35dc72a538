/*
 * Asks the server where a package should be sorted and announces the answer by tone and text. The
 * commit button and the Enter key both run commitData, which posts a PDASelectGoodsRequest with
 * the package number and the stored user ID. hcb reads a comma-separated text reply, not JSON, and
 * decides what to do from its first letter. A "Y" reply goes to displayData, which plays a
 * numbered tone for port IDs "0" to "20", shows the ID and name, and refocuses the field. An "N"
 * reply plays the error tone and toasts its second field. The title bar's back button and the
 * commit button share one listener, which picks its action by view ID.
 */
package com.quarevia.trs.sorting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevia.trs.sorting.Constants;
import com.quarevia.trs.sorting.R;
import com.quarevia.trs.sorting.bean.PDASelectGoodsRequest;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.util.ToneUtil;
import com.quarevia.trs.sorting.widget.MyEditText;
import com.quarevia.trs.sorting.widget.MyProgressDialog;
import com.quarevia.trs.sorting.widget.TitleBar;

public class ChangeSortingActivity extends Activity {


    /**
     * Passed with the post; hcb does not look at it, since only one kind of request is sent.
     */
    private static final int SELECT_GOODS_TAG = 0X55;
    private MyEditText met_change_packageNo;
    private TextView tv_sorting_prompt;
    /**
     * Created in commitData. hcb dismisses it without a null check, which works because only
     * commitData posts, and it creates the dialog first.
     */
    private MyProgressDialog myProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_sorting);
        init();
    }

    private void init() {
        met_change_packageNo = findViewById(R.id.met_change_packageNo);
        TitleBar tb_change_sorting_title = findViewById(R.id.tb_change_sorting_title);
        tv_sorting_prompt = findViewById(R.id.tv_sorting_prompt);
        findViewById(R.id.tv_change_commit).setOnClickListener(ocl);

        met_change_packageNo.setLeftText(R.string.package_no);
        met_change_packageNo.setOnMyEnterListener(omel);
        met_change_packageNo.setBtRightVisibility(false);

        // Shares ocl with the commit button; ocl finishes the screen only for a view whose ID is
        // bt_title_back.
        tb_change_sorting_title.setLeftButtonOnClickListener(ocl);
        tb_change_sorting_title.setTitle(R.string.change_sorting);
        tb_change_sorting_title.setUserName(SPUtil.getString(getApplicationContext(), "username"));

    }

    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Clicks from views with any other ID do nothing.
            switch (id) {
                case R.id.bt_title_back:
                    finish();
                    break;
                case R.id.tv_change_commit:
                    commitData();
                    break;
            }
        }
    };

    private MyEditText.OnMykeycodeEnterListener omel = new MyEditText.OnMykeycodeEnterListener() {
        @Override
        public void onEnter(int tag) {
            commitData();
        }
    };

    private HttpUtil.HttpCallback hcb = new HttpUtil.HttpCallback() {
        @Override
        public void onSuccess(String result, int tag) {
            myProgressDialog.dismiss();
            // Trimming removes surrounding whitespace and line breaks, so the prefix test and the
            // last field are not thrown off by them.
            String resultStr = result.trim();
            if (resultStr.startsWith("Y")) {
                //获得结果: 派送方式编码、格口名称
                String[] split = resultStr.split(",");
                // Example: "Y,A3,7" splits into 3 fields. Field 2 ("7") becomes the port ID and
                // field 1 ("A3") the name, so tone seven plays and the prompt shows "7、A3". A
                // two-field reply such as "Y,A3" gives an empty port ID and the success tone. Any
                // other field count shows nothing. String.split drops trailing empty fields, so
                // "Y,A3," counts as two.
                if (split.length == 3) {
                    String portID = split[2] == null ? "" : split[2];
                    String portName = split[1] == null ? "" : split[1];
                    displayData(portID, portName);
                } else if (split.length == 2) {
                    String portName = split[1] == null ? "" : split[1];
                    displayData("", portName);
                }
            } else if (resultStr.startsWith("N")) {
                ToneUtil.error(getApplicationContext());
                String[] split = resultStr.split(",");
                // A bare "N" splits into one field, so only the error tone plays and no toast
                // appears.
                if (split.length > 1 && split[1] != null) {
                    setPromptMessage(split[1]);
                }
            }
        }

        @Override
        public void onFailed(String result, int tag) {
            // A transport failure gives a generic toast and no tone, and the typed number stays in
            // the field.
            myProgressDialog.dismiss();
            Toast.makeText(getApplicationContext(), R.string.toast_http_failed, Toast.LENGTH_SHORT).show();
        }
    };

    //提交数据，查看是否可以改分拣
    private void commitData() {
        // An empty field is rejected before any dialog is shown or request is sent.
        String packageNo = met_change_packageNo.getEtTextContent();
        if (TextUtils.isEmpty(packageNo)){
            Toast.makeText(getApplicationContext(), R.string.toast_data_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        if (myProgressDialog == null) {
            myProgressDialog = new MyProgressDialog(ChangeSortingActivity.this);
        }
        myProgressDialog.show();
        String userId = SPUtil.getString(getApplicationContext(), "userID");
        PDASelectGoodsRequest mPDASelectGoodsRequest = new PDASelectGoodsRequest(packageNo, "YOUR_APP_ID", userId);

        String content = mPDASelectGoodsRequest.getContent();
        HttpUtil.getInstance().postContent(Constants.Url.PDA_SELECT_GOODS, content, hcb, SELECT_GOODS_TAG);
    }

    /**
     * The switch compares strings by value. Any ID outside "0" to "20", including the empty ID
     * from a two-field reply, falls to the success tone.
     */
    private void displayData(String portID, String portName) {
        switch (portID) {
            case "0":
                ToneUtil.zero(getApplicationContext());
                break;
            case "1":
                ToneUtil.one(getApplicationContext());
                break;
            case "2":
                ToneUtil.two(getApplicationContext());
                break;
            case "3":
                ToneUtil.three(getApplicationContext());
                break;
            case "4":
                ToneUtil.four(getApplicationContext());
                break;
            case "5":
                ToneUtil.five(getApplicationContext());
                break;
            case "6":
                ToneUtil.six(getApplicationContext());
                break;
            case "7":
                ToneUtil.seven(getApplicationContext());
                break;
            case "8":
                ToneUtil.eight(getApplicationContext());
                break;
            case "9":
                ToneUtil.nine(getApplicationContext());
                break;
            case "10":
                ToneUtil.ten(getApplicationContext());
                break;
            case "11":
                ToneUtil.eleven(getApplicationContext());
                break;
            case "12":
                ToneUtil.twelve(getApplicationContext());
                break;
            case "13":
                ToneUtil.thirteen(getApplicationContext());
                break;
            case "14":
                ToneUtil.fourteen(getApplicationContext());
                break;
            case "15":
                ToneUtil.fifteen(getApplicationContext());
                break;
            case "16":
                ToneUtil.sixteen(getApplicationContext());
                break;
            case "17":
                ToneUtil.seventeen(getApplicationContext());
                break;
            case "18":
                ToneUtil.eighteen(getApplicationContext());
                break;
            case "19":
                ToneUtil.nineteen(getApplicationContext());
                break;
            case "20":
                ToneUtil.twenty(getApplicationContext());
                break;
            default:
                ToneUtil.success(getApplicationContext());
                break;
        }
        // Joins ID and name with "、"; an empty ID gives a text such as "、A3".
        String content = portID + "、" + portName;
        tv_sorting_prompt.setText(content);

        // The field keeps the last number and gets focus back after each answered lookup.
        met_change_packageNo.getFocus();
        met_change_packageNo.setAllSelected();
    }

    /**
     * An empty message shows nothing.
     */
    private void setPromptMessage(String errMsg) {
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(getApplicationContext(),errMsg,Toast.LENGTH_SHORT).show();
        }
    }

    private void clearData() {
        met_change_packageNo.setEtTextContent("");
    }
}
