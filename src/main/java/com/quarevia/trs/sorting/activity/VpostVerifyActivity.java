/*
 * Checks one scanned shipping number against the server and reports the verdict by a tone and a
 * hint line. Enter on the field and its button both call verify(), which refuses an empty entry
 * with a toast. Otherwise it shows a loading indicator and posts a form body. The shared callback
 * hcb closes the indicator on every path. A parsed VpostVerifyResponse picks the success or error
 * tone by boolOut and shows strOut. A reply that cannot be parsed plays the error tone and is
 * shown raw. A network failure only toasts and leaves the hint as it was.
 */
package com.quarevia.trs.sorting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevia.trs.sorting.Constants;
import com.quarevia.trs.sorting.R;
import com.quarevia.trs.sorting.bean.VpostVerifyResponse;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.ToneUtil;
import com.quarevia.trs.sorting.widget.MyEditText;
import com.google.gson.Gson;

/**
 * VPost验证: 扫描运单号, 服务器校验后播放提示音并显示结果
 */
public class VpostVerifyActivity extends BaseActivity {

    private MyEditText met_vpost_no;
    private TextView txt_hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpost_verify);
        setTitle(findViewById(R.id.title_bar), R.string.title_vpost_verify);
        txt_hint = findViewById(R.id.txt_hint);
        met_vpost_no = findViewById(R.id.met_vpost_no);
        met_vpost_no.setLeftText(R.string.tv_shipping_no);
        met_vpost_no.setOnMyEnterListener(new MyEditText.OnMykeycodeEnterListener() {
            @Override
            public void onEnter(int tag) {
                verify();
            }
        });
        met_vpost_no.setOnButtonClickListener(new MyEditText.MyOnClickListener() {
            @Override
            public void onClick(int tag) {
                verify();
            }
        });
    }

    private void verify() {
        String shippingNo = met_vpost_no.getEtTextContent();
        // TextUtils.isEmpty treats null and "" alike, so neither starts a request or the loading
        // indicator.
        if (TextUtils.isEmpty(shippingNo)) {
            Toast.makeText(getApplicationContext(), R.string.toast_data_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        // Values are joined without encoding; shippingNo "VP123" ends the body with
        // "&shippingNo=VP123".
        String content = "apiKey=" + Constants.API_KEY + "&userID=" + userId + "&shippingNo=" + shippingNo;
        HttpUtil.getInstance().postContent(Constants.Url.VPOST_VERIFY, content, hcb, 0);
    }

    private HttpUtil.HttpCallback hcb = new HttpUtil.HttpCallback() {
        @Override
        public void onSuccess(String result, int tag) {
            dismissLoading();
            VpostVerifyResponse response;
            // Any parse exception is folded into null, and Gson itself returns null for an empty
            // reply, so both reach the raw-text branch below.
            try {
                response = new Gson().fromJson(result, VpostVerifyResponse.class);
            } catch (Exception e) {
                response = null;
            }
            if (response == null) {
                ToneUtil.error(getApplicationContext());
                txt_hint.setText(result);
                return;
            }
            if (response.isBoolOut()) {
                ToneUtil.success(getApplicationContext());
            } else {
                ToneUtil.error(getApplicationContext());
            }
            txt_hint.setText(response.getStrOut());
            // Refocusing with the whole text selected readies the field for the next scan; the
            // raw-text branch returns before this and skips it.
            met_vpost_no.getFocus();
            met_vpost_no.setAllSelected();
        }

        @Override
        public void onFailed(String result, int tag) {
            dismissLoading();
            Toast.makeText(getApplicationContext(), R.string.toast_http_failed, Toast.LENGTH_SHORT).show();
        }
    };
}
