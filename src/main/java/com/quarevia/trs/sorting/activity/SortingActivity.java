/*
 * Sends a typed or scanned package code to the sorting service and shows the reply as an icon, a
 * spoken number tone and a prompt text. The commit button and the Enter key both go through
 * commitData, which posts the request and shows a progress dialog. The HTTP callback closes that
 * dialog, parses the JSON reply and passes it to displayData. displayData sets the image, plays a
 * tone and sets the text, then selects the whole input so the next code replaces it.
 */
package com.quarevia.trs.sorting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevia.trs.sorting.Constants;
import com.quarevia.trs.sorting.R;
import com.quarevia.trs.sorting.bean.PDAPackageSortingRequest;
import com.quarevia.trs.sorting.bean.PDAPackageSortingResponse;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.util.ToneUtil;
import com.quarevia.trs.sorting.widget.MyProgressDialog;
import com.quarevia.trs.sorting.widget.TitleBar;
import com.google.gson.Gson;

public class SortingActivity extends Activity {

    /**
     * Tag sent with the sorting request and handed back to the callback, which does not check it.
     */
    private static final int SORTING_TAG = 111;

    private EditText et_sorting_no;
    private TextView tv_sorting_prompt;
    private ImageView iv_sorting_prompt;

    /**
     * Created on the first submit and reused for every later one.
     */
    private MyProgressDialog myProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sorting);

        init();
    }

    /**
     * Looks up the views and attaches the same click listener to the commit button and the title
     * bar's back button; the click listener tells them apart by view id.
     */
    private void init() {
        TitleBar tb_sorting_title = findViewById(R.id.tb_sorting_title);
        et_sorting_no = findViewById(R.id.et_sorting_no);
        tv_sorting_prompt = findViewById(R.id.tv_sorting_prompt);
        iv_sorting_prompt = findViewById(R.id.iv_sorting_prompt);

        findViewById(R.id.tv_sorting_commit).setOnClickListener(ocl);
        et_sorting_no.setOnKeyListener(okl);
        tb_sorting_title.setLeftButtonOnClickListener(ocl);
        tb_sorting_title.setTitle(R.string.titile_sorting);
        tb_sorting_title.setUserName(SPUtil.getString(getApplicationContext(), "username"));
    }

    // 获取点击事件
    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.tv_sorting_commit:
                    commitData();
                    break;
                case R.id.bt_title_back:
                    finish();
                    break;
            }
        }
    };

    /**
     * Submits on Enter key-down only, so one Enter (often sent by a scanner) posts one request.
     * Returning false lets the EditText still handle the key itself.
     */
    private View.OnKeyListener okl = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER&&
                    event.getAction() == KeyEvent.ACTION_DOWN) {
                commitData();
            }

            return false;
        }
    };

    /**
     * An empty or all-space code only shows a toast and sends nothing. Otherwise the user id and
     * warehouse id saved in preferences are read on every submit. They go with a fixed client
     * string and the trimmed code into the request body.
     */
    private void commitData() {
        String kuaidiCode = et_sorting_no.getText().toString().trim();

        if (TextUtils.isEmpty(kuaidiCode)) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.toast_sorting_empty),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (myProgressDialog == null)
            myProgressDialog = new MyProgressDialog(this);
        myProgressDialog.show();

        String WarehouseID = SPUtil.getString(getApplicationContext(),
                "WarehouseID");

        String user = SPUtil.getString(getApplicationContext(), "userID");
        PDAPackageSortingRequest request = new PDAPackageSortingRequest(user,
                "trTaoBaoV04", WarehouseID, kuaidiCode);
        HttpUtil.getInstance().postContent(
                Constants.Url.PDAPACKAGESORTING,
                request.getContent(), hcb, SORTING_TAG);
    }

    private HttpUtil.HttpCallback hcb = new HttpUtil.HttpCallback() {
        @Override
        public void onSuccess(String result, int requestTag) {
            // The dialog is dismissed before parsing, so it closes even when the reply cannot be
            // used.
            myProgressDialog.dismiss();

            // Any exception from parsing or from displayData shows the raw reply as a toast. A
            // null SoundId under MessageType 1 is one such case, since a switch on a null String
            // throws. Any view changes made before the exception stay.
            try {
                Gson gson = new Gson();
                PDAPackageSortingResponse response = gson.fromJson(result,
                        PDAPackageSortingResponse.class);
                displayData(response);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), result,
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailed(String errorMessage, int requestTag) {
            // Network or server failure: the dialog closes and a generic failure toast is shown,
            // and the previous prompt stays on screen.
            myProgressDialog.dismiss();
            Toast.makeText(getApplicationContext(),
                    R.string.toast_http_failed, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * IconType values other than 1 to 4 leave the image exactly as the previous scan left it.
     */
    private void displayData(PDAPackageSortingResponse response) {
        // 显示提示图片
        int IconType = response.IconType;
        switch (IconType) {
            case 1:// 无图标文件
                iv_sorting_prompt.setVisibility(View.GONE);
                break;
            case 2:// 大写零
                iv_sorting_prompt.setVisibility(View.VISIBLE);
                iv_sorting_prompt.setBackgroundResource(R.drawable.sorting_zero);
                break;
            case 3:// 大写七

                iv_sorting_prompt.setVisibility(View.VISIBLE);
                iv_sorting_prompt.setBackgroundResource(R.drawable.sorting_seven);
                break;
            case 4:// 报错图标
                iv_sorting_prompt.setVisibility(View.VISIBLE);
                iv_sorting_prompt.setBackgroundResource(R.drawable.sorting_error);
                break;
        }

        // 播放声音，显示文字
        int messageType = response.MessageType;
        String soundImageText = "";
        // MessageType 1 plays the tone for SoundId "0" to "20". Any other SoundId only toasts the
        // message, but the prompt text is still set. Types 2 and 3 are handled the same way, with
        // the error tone and the bare message. Any other type plays nothing and leaves the
        // previous text.
        switch (messageType) {
            case 1:
                switch (response.SoundId) {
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
                        Toast.makeText(getApplicationContext(), response.MessageContent,
                                Toast.LENGTH_SHORT).show();
                        break;

                }
                // For example, SoundId "7" with MessageContent "A" shows "7、A".
                soundImageText = response.SoundId +
                        "、" + response.MessageContent;

                tv_sorting_prompt.setText(soundImageText);
                break;
            case 2:

                ToneUtil.error(getApplicationContext());
                tv_sorting_prompt.setText(response.MessageContent);
                break;
            case 3:

                ToneUtil.error(getApplicationContext());
                tv_sorting_prompt.setText(response.MessageContent);
                break;
        }

        // Selecting the whole code means the next typed or scanned code overwrites it instead of
        // being appended.
        et_sorting_no.setSelection(0, et_sorting_no.getText().toString().length());
    }
}
