/*
 * Puts a delivery code away into a store code by posting a key=value string to the PUT_AWAY_V_POST
 * URL. A radio group switches between single mode (package field first, store field second) and
 * batch mode. In batch mode the fields swap, the second field gets a right-side button, and the
 * submit button only clears. putAway validates both fields in on-screen order, empties the second
 * field, shows loading and posts. The reply counts as success only when the body equals "Y". Every
 * focus move goes through getEditTextFocus, which after 200 ms also empties the target field.
 */
package com.quarevia.trs.sorting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.quarevia.trs.sorting.Constants;
import com.quarevia.trs.sorting.R;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.LogUtil;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.util.ToneUtil;
import com.quarevia.trs.sorting.widget.MyEditText;

public class PutAwayVPostActivity extends BaseActivity {
    /**
     * Exact body that means success; any other text, including an empty body, is treated as
     * failure.
     */
    private static final String RESPONSE_SUCCESS = "Y";
    private MyEditText mEditText1, mEditText2;
    private RadioGroup radioGroup;

    /**
     * True for the radio1 layout; the radio group listener flips it and decides which field holds
     * which code.
     */
    private boolean isSinglePutAway = true;
    /**
     * Read once in initViews and reused for every post.
     */
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_away_v_post);
        initViews();
    }

    private void initViews() {
        userID = SPUtil.getString(getApplicationContext(), "userID");
        setTitle(findViewById(R.id.title_bar), R.string.title_v_post);

        final Button button = findViewById(R.id.btn_submit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In single mode the button submits; in batch mode it ends the batch by emptying
                // both fields.
                if (isSinglePutAway) {
                    putAway();
                } else {
                    clear();
                }
            }
        });
        radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any mode change first empties both fields and refocuses the first, so a code
                // typed under one layout is never read under the other.
                clear();
                switch (checkedId) {
                    case R.id.radio1:
                        isSinglePutAway = true;
                        mEditText1.setLeftText(R.string.package_no);
                        mEditText1.setBtRightVisibility(false);
                        mEditText2.setLeftText(R.string.pal_no);
                        mEditText2.setBtRightVisibility(false);
                        button.setText(R.string.commit);
                        break;
                    case R.id.radio2:
                        isSinglePutAway = false;
                        mEditText1.setLeftText(R.string.pal_no);
                        mEditText1.setBtRightVisibility(false);
                        mEditText2.setLeftText(R.string.package_no);
                        mEditText2.setBtRightVisibility(true);
                        button.setText(R.string.finish);
                        break;
                }
            }
        });
        mEditText1 = findViewById(R.id.edit_text1);
        mEditText1.setLeftText(R.string.package_no);
        mEditText1.setBtRightVisibility(false);
        mEditText1.setOnMyEnterListener(enterListener);
        mEditText2 = findViewById(R.id.edit_text2);
        mEditText2.setLeftText(R.string.pal_no);
        mEditText2.setBtRightVisibility(false);
        mEditText2.setOnMyEnterListener(enterListener);
        mEditText2.setOnButtonClickListener(new MyEditText.MyOnClickListener() {
            @Override
            public void onClick(int resource) {
                putAway();
            }
        });
    }

    /**
     * Returns at the first invalid field after refocusing it (which empties it); the check methods
     * return true for invalid input.
     */
    private void putAway() {
        String packageCode;
        String storeCode;
        if (isSinglePutAway) {
            packageCode = mEditText1.getEtTextContent();
            if (checkPackageCode(packageCode)) {
                getEditTextFocus(mEditText1);
                return;
            }
            storeCode = mEditText2.getEtTextContent();
            if (checkStoreCode(storeCode)) {
                getEditTextFocus(mEditText2);
                return;
            }
        } else {
            storeCode = mEditText1.getEtTextContent();
            if (checkStoreCode(storeCode)) {
                getEditTextFocus(mEditText1);
                return;
            }
            packageCode = mEditText2.getEtTextContent();
            if (checkPackageCode(packageCode)) {
                getEditTextFocus(mEditText2);
                return;
            }
        }
        // Values are joined as-is: package P1, store S2 and user 7 give
        // deliveryCode=P1&storeCode=S2, followed by the apiKey and userID=7 pairs.
        String postContent = "deliveryCode=" + packageCode
                + "&storeCode=" + storeCode
                + "&apiKey=YOUR_API_KEY&userID=" + userID;
        // The second field is emptied before the request. In batch mode that is the package field,
        // so the store code in the first field stays for the next package.
        mEditText2.setEtTextContent("");
        showLoading();
        HttpUtil.getInstance().postContent(Constants.Url.PUT_AWAY_V_POST, postContent, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String s, int i) {
                dismissLoading();
                LogUtil.jLog().i("response=" + s);
                if (RESPONSE_SUCCESS.equals(s)) {
                    ToneUtil.success(getApplicationContext());
                    // Only single mode returns to the first field; batch mode leaves focus on the
                    // package field for the next scan.
                    if (isSinglePutAway) {
                        getEditTextFocus(mEditText1);
                    }
                    Toast.makeText(getApplicationContext(), R.string.toast_success_put_away, Toast.LENGTH_SHORT).show();
                } else {
                    ToneUtil.error(getApplicationContext());
                    // On a failure reply the second field is refocused and emptied, so the scan
                    // must be repeated.
                    getEditTextFocus(mEditText2);
                    Toast.makeText(getApplicationContext(), R.string.toast_failed_put_away, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String s, int i) {
                dismissLoading();
                ToneUtil.error(getApplicationContext());
                getEditTextFocus(mEditText2);
                LogUtil.jLog().e("response =" + s);
                // The raw failure text from HttpUtil is shown as the toast.
                Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
            }
        }, 0);
    }

    private void getEditTextFocus(final MyEditText view) {
        // The 200 ms delay lets the current key event finish before focus moves; the field is
        // always emptied, so this doubles as a reset.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                view.setEtTextContent("");
            }
        }, 200);
    }

    private void clear() {
        mEditText1.setEtTextContent("");
        mEditText2.setEtTextContent("");
        getEditTextFocus(mEditText1);
    }

    /**
     * Returns true when the code is invalid: empty, or containing '.', so "A.01" is rejected as a
     * package code while "P100" passes.
     */
    private boolean checkPackageCode(String code) {
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getApplicationContext(), R.string.toast_null_parcel_code, Toast.LENGTH_SHORT).show();
            ToneUtil.error(getApplicationContext());
            return true;
        } else if (code.contains(".")) {
            Toast.makeText(getApplicationContext(), R.string.toast_illegal_parcel_code, Toast.LENGTH_SHORT).show();
            ToneUtil.error(getApplicationContext());
            return true;
        }
        return false;
    }

    /**
     * Returns true only when empty; store codes get no format check.
     */
    private boolean checkStoreCode(String code) {
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getApplicationContext(), R.string.toast_null_storage_code, Toast.LENGTH_SHORT).show();
            ToneUtil.error(getApplicationContext());
            return true;
        }
        return false;
    }

    private MyEditText.OnMykeycodeEnterListener enterListener = new MyEditText.OnMykeycodeEnterListener() {
        @Override
        public void onEnter(int resource) {
            switch (resource) {
                case R.id.edit_text1:
                    // Enter in the first field only validates it and moves no focus on success;
                    // Enter in the second field always tries a full submission.
                    if (isSinglePutAway) {
                        String packageCode = mEditText1.getEtTextContent();
                        if (checkPackageCode(packageCode)) {
                            getEditTextFocus(mEditText1);
                        }
                    } else {
                        String storeCode = mEditText1.getEtTextContent();
                        if (checkStoreCode(storeCode)) {
                            getEditTextFocus(mEditText1);
                        }
                    }
                    break;
                case R.id.edit_text2:
                    putAway();
                    break;
            }
        }
    };

}
