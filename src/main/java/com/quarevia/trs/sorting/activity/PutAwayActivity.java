/*
 * Lets a user put a package away onto a PAL code, in one of two modes held in index. In mode 0 the
 * first field takes the package number and the second takes the PAL code. In mode 1 the fields
 * swap: the PAL code is checked on Enter and stays in place while package numbers are scanned one
 * after another into the second field. A submission reads both fields and builds a
 * PackagePutawayRequest with the user and warehouse IDs from SPUtil. It posts that as JSON through
 * HttpUtil. hcb then parses the reply, plays a tone, and either clears fields according to the
 * mode or shows the server's error in the red prompt panel.
 */
package com.quarevia.trs.sorting.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevia.trs.sorting.Constants;
import com.quarevia.trs.sorting.R;
import com.quarevia.trs.sorting.bean.PackagePutawayRequest;
import com.quarevia.trs.sorting.bean.PackagePutawayResponse;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.util.ToneUtil;
import com.quarevia.trs.sorting.widget.MyEditText;
import com.quarevia.trs.sorting.widget.MyProgressDialog;
import com.quarevia.trs.sorting.widget.TitleBar;
import com.google.gson.Gson;

import java.util.Objects;

public class PutAwayActivity extends Activity {
    /** 将货物按包裹号上架上架请求   */
    private static final int PUTAWAY_TAG = 0x0067;
    private LinearLayout ll_put_prompt_message;
    private MyEditText met_putAway_one;
    private MyEditText met_putAway_two;
    private TextView tv_putAway_one;
    private TextView tv_putAway_more;
    private TextView tv_putAway_prompt_message;
    private TextView tv_putAway_commit;
    //当前上架模式: 0 单条上架, 1 多条上架
    private int index;
    /**
     * Used only to delay focus and selection changes by 200 ms after an Enter key.
     */
    private Handler handler;
    /**
     * Created on the first submission and reused for later ones; hcb dismisses it on success and
     * on failure.
     */
    private MyProgressDialog myProgressDialog;

    /**
     * Handler() binds to the looper of the constructing thread, which for an Activity is the main
     * thread, so delayed runnables touch views on the UI thread.
     */
    public PutAwayActivity() {
        index = 0;
        handler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_away);
        init();
    }

    private void init() {
        ll_put_prompt_message = findViewById(R.id.ll_put_prompt_message);
        TitleBar tb_putAway_title = findViewById(R.id.tb_putAway_title);
        tv_putAway_one = findViewById(R.id.tv_putAway_one);
        tv_putAway_more = findViewById(R.id.tv_putAway_more);
        tv_putAway_prompt_message = findViewById(R.id.tv_putAway_prompt_message);
        met_putAway_one = findViewById(R.id.met_putAway_one);
        met_putAway_two = findViewById(R.id.met_putAway_two);
        //添加点击事件
        findViewById(R.id.tv_putAway_one).setOnClickListener(ocl);
        findViewById(R.id.tv_putAway_more).setOnClickListener(ocl);
        tv_putAway_commit = findViewById(R.id.tv_putAway_commit);
        tv_putAway_commit.setOnClickListener(ocl);
        tb_putAway_title.setLeftButtonOnClickListener(ocl);
        //初始化文本内容
        tb_putAway_title.setTitle(R.string.title_put_away);
        tb_putAway_title.setUserName(SPUtil.getString(getApplicationContext(), "username"));
        met_putAway_one.setLeftText(R.string.package_no);
        met_putAway_one.setBtRightVisibility(false);
        met_putAway_one.setOnMyEnterListener(omel);
        met_putAway_two.setLeftText(R.string.pal_no);
        met_putAway_two.setBtRightVisibility(false);
        met_putAway_two.setOnMyEnterListener(omel);
        // Only the second field gets a button listener; setChooseIv makes that button visible in
        // mode 1 only, and a click submits.
        met_putAway_two.setOnButtonClickListener(obcl);
        // An empty message hides the prompt panel at start.
        setPromptMessage("");
    }

    /**
     * 清空view数据
     */
    private void clearData(boolean all) {
        if(all) {
            met_putAway_one.setEtTextContent("");
            met_putAway_two.setEtTextContent("");
            met_putAway_one.getFocus();
        } else {
            // After a successful put-away in mode 0 both fields empty for the next pair. In mode 1
            // only the package field empties, so the PAL code in the first field stays for the
            // next scan.
            if(index == 0) {
                met_putAway_one.setEtTextContent("");
                met_putAway_two.setEtTextContent("");
                met_putAway_one.getFocus();
            } else {
                met_putAway_two.setEtTextContent("");
            }
        }

    }

    /**
     * 提交数据
     */
    private void commitData() {
        String text_one = met_putAway_one.getEtTextContent();
        String text_two = met_putAway_two.getEtTextContent();
        // Both fields must be non-empty; the PAL format is not checked here, so callers such as
        // obcl that skip checkOutPAL submit whatever is typed.
        if(TextUtils.isEmpty(text_one) || TextUtils.isEmpty(text_two)) {
            ToneUtil.error(getApplicationContext());
            Toast.makeText(getApplicationContext(),
                    getString(R.string.toast_data_empty), Toast.LENGTH_SHORT).show();
            return ;
        }

        if(myProgressDialog == null) {
            myProgressDialog = new MyProgressDialog(PutAwayActivity.this);
        }
        myProgressDialog.show();

        String userID = SPUtil.getString(getApplicationContext(), "userID");
        String warehouseID = SPUtil.getString(getApplicationContext(), "WarehouseID");
        PackagePutawayRequest ppr = null;
        String packageCode;
        String palCode;
        // Mode 1 reverses the field roles: with "A.1" in the first field and "P100" in the second,
        // packageCode becomes P100 and palCode A.1.
        if(index == 1) {
            packageCode = text_two;
            palCode = text_one;
        } else {
            packageCode = text_one;
            palCode = text_two;
        }
        ppr = new PackagePutawayRequest("YOUR_TOKEN_KEY", userID, warehouseID, packageCode, palCode);
        String jsonString = ppr.getContent();
        // The reply arrives in hcb, which dismisses the dialog shown above.
        HttpUtil.getInstance().postContent(Constants.Url.PACKAGE_PUTAWAY,
                jsonString, hcb, PUTAWAY_TAG);

    }

    /**
     * 输入框回车事件处理
     */
    private MyEditText.OnMykeycodeEnterListener omel = new MyEditText.OnMykeycodeEnterListener() {

        @Override
        public void onEnter(int resource) {
            switch(resource) {
                case R.id.met_putAway_one:
                    String text = met_putAway_one.getEtTextContent();
                    if(TextUtils.isEmpty(text)) return ;
                    //判断是否为控货码
                    if(index == 1) {
                        if(!checkOutPAL(text)) {
                            //防止因为焦点连续选中的自动延时处理
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    met_putAway_one.getFocus();
                                    met_putAway_one.setAllSelected();
                                }
                            }, 200);
                        } else {
                            // A valid PAL code hands focus to the package field so scanning can go
                            // on.
                            met_putAway_one.isHaveFocus(false);
                            met_putAway_two.getFocus();
                        }
                    }
                    break;

                case R.id.met_putAway_two:
                    String text_one = met_putAway_two.getEtTextContent();
                    // In mode 0 this field holds the PAL code and is validated before submitting;
                    // an empty field fails the dot check. In mode 1 it holds a package number and
                    // Enter submits straight away.
                    if(index == 0 && !checkOutPAL(text_one)) {
                        //多次延时处理防止无法选中
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                met_putAway_two.setAllSelected();
                            }
                        }, 200);
                    } else {
                        //可以提交
                        commitData();
                    }
                    break;
            }
        }
    };

    /**
     * 真对上架控件的相关事件处理
     */
    private MyEditText.MyOnClickListener obcl = new MyEditText.MyOnClickListener() {

        @Override
        public void onClick(int resource) {
            commitData();
        }
    };

    /**
     * 处理所有的控件点击事件
     */
    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.bt_title_back:
                    finish();
                    break;

                case R.id.tv_putAway_commit:
                    // In mode 0 the button validates the PAL code and submits. In mode 1 the
                    // button reads "finish" and only empties both fields, ending the batch without
                    // a request.
                    if(index == 0 && checkOutPAL(met_putAway_two.getEtTextContent()))
                        commitData();
                    if(index == 1)
                        clearData(true);
                    break;

                case R.id.tv_putAway_one:
                    setChooseIv(0);
                    break;

                case R.id.tv_putAway_more:
                    setChooseIv(1);
                    break;
            }
        }
    };

    /**
     * 改变index的选择
     */
    private void setChooseIv(final int id) {
        // Choosing the mode already in use returns early, so the fields are not wiped.
        if(index == id) return ;
        else index = id;

        // Mode 0 highlights the first tab, restores package-then-PAL labels and hides the second
        // field's button.
        if(id == 0) {
            tv_putAway_one.setTextColor(0xFF12C0D8);
            tv_putAway_one.setBackgroundColor(Color.WHITE);
            tv_putAway_more.setTextColor(Color.WHITE);
            tv_putAway_more.setBackgroundResource(R.drawable.putaway_index_bg);
            met_putAway_one.setLeftText(R.string.package_no);
            met_putAway_two.setLeftText(R.string.pal_no);
            met_putAway_one.isHaveFocus(true);
            tv_putAway_commit.setText(getString(R.string.commit));
            met_putAway_two.setBtRightVisibility(false);
        } else if(id == 1) {
            tv_putAway_one.setTextColor(Color.WHITE);
            tv_putAway_one.setBackgroundResource(R.drawable.putaway_index_bg);
            tv_putAway_more.setTextColor(0xFF12C0D8);
            tv_putAway_more.setBackgroundColor(Color.WHITE);
            met_putAway_one.setLeftText(R.string.pal_no);
            met_putAway_two.setLeftText(R.string.package_no);
            tv_putAway_commit.setText(getString(R.string.finish));
            met_putAway_two.setBtRightVisibility(true);
        }
        // Every real mode change hides the prompt, focuses the first field and empties both
        // fields.
        setPromptMessage("");
        met_putAway_one.getFocus();
        clearData(true);
    }


    /**
     * 检查控货码是否合法
     */
    private boolean checkOutPAL(String PALCode) {
        // A PAL code is valid only if it contains at least one '.': "A.01" passes, "A01" fails
        // with an error tone, a toast and a hidden prompt panel. The argument must be non-null.
        if(!PALCode.contains(".")) {
            ToneUtil.error(getApplicationContext());
            ll_put_prompt_message.setVisibility(View.INVISIBLE);
            Toast.makeText(getApplicationContext(), R.string.toast_pal_error, Toast.LENGTH_SHORT).show();
            return false;
        } else return true;
    }

    /**
     * 设置提示信息
     */
    private void setPromptMessage(String message) {
        // The message is inserted into the prompt_message format. Characters from offset 5 to the
        // end are painted red, and the first five keep the default colour.
        String string = getString(R.string.prompt_message, message);
        if(TextUtils.isEmpty(message)) {
            ll_put_prompt_message.setVisibility(View.INVISIBLE);
        } else {
            ll_put_prompt_message.setVisibility(View.VISIBLE);
            SpannableStringBuilder style = new SpannableStringBuilder(string);
            style.setSpan(new ForegroundColorSpan(Color.RED), 5, string.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_putAway_prompt_message.setText(style);
        }
    }

    /**
     * 数据请求返回监听
     */
    private HttpUtil.HttpCallback hcb = new HttpUtil.HttpCallback() {

        @Override
        public void onSuccess(String result, int i) {
            // The dialog is dismissed before parsing so it closes whatever the reply holds.
            myProgressDialog.dismiss();

            PackagePutawayResponse ppr;
            // If the body is empty or does not parse as a response, the raw text is shown in the
            // prompt panel.
            try {
                ppr = Objects.requireNonNull(new Gson().fromJson(result, PackagePutawayResponse.class));
            } catch(Exception e) {
                ToneUtil.error(getApplicationContext());
                setPromptMessage(result);
                return ;
            }

            // On success the prompt is hidden and clearData(false) clears the fields according to
            // the current mode.
            if(ppr.responseSuccess) {
                ToneUtil.success(getApplicationContext());
                Toast.makeText(getApplicationContext(),
                        PutAwayActivity.this.getString(R.string.toast_put_success), Toast.LENGTH_SHORT).show();
                //清空数据
                setPromptMessage("");
                clearData(false);
            } else {
                // On a server-reported error the fields are kept, and the error text stays in the
                // prompt panel until the next success or mode change.
                ToneUtil.error(getApplicationContext());
                setPromptMessage(ppr.responseErrMsg);
            }

        }

        @Override
        public void onFailed(String result, int i) {
            // A transport failure only shows a toast; there is no tone, and the fields and prompt
            // are left as they were.
            myProgressDialog.dismiss();
            Toast.makeText(getApplicationContext(), R.string.toast_http_failed, Toast.LENGTH_SHORT).show();
        }
    };
}
