/*
 * Runs an Android screen that scans parcels into a bag chosen under a transfer total code. On
 * creation it reads the user and warehouse IDs from stored preferences and requests the total-code
 * list. Picking a total code requests its bags, and each pick locks its spinner. Each parcel code
 * entered is sent as JSON together with the selected master and detail IDs. The reply then updates
 * the success and failed counters and a coloured hint bar. The finish button resets the counters,
 * empties and unlocks both spinners and reloads the total codes.
 */
package com.quarevia.trs.sorting.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevia.trs.sorting.R;
import com.quarevia.trs.sorting.adapter.GfcBagCodeSpinnerAdapter;
import com.quarevia.trs.sorting.adapter.GfcTotalCodeSpinnerAdapter;
import com.quarevia.trs.sorting.bean.GfcBagInfo;
import com.quarevia.trs.sorting.bean.GfcScanRequest;
import com.quarevia.trs.sorting.bean.GfcScanResponse;
import com.quarevia.trs.sorting.bean.GfcTotalCodeInfo;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.LogUtil;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.util.ToneUtil;
import com.quarevia.trs.sorting.widget.MyEditText;
import com.quarevia.trs.sorting.widget.TitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class GfcParcelOutActivity extends BaseActivity {

    private Spinner mSpinnerTotalCode;
    private Spinner mSpinnerBag;
    private TextView mTxtHint;
    private MyEditText mEditParcelNo;
    private GfcTotalCodeSpinnerAdapter mSpinnerAdapterTotalCode;
    private GfcBagCodeSpinnerAdapter mSpinnerAdapterBagCode;
    private TextView mTxtSuccessCount, mTxtFailedCount;
    /**
     * Running tallies of scan replies shown on screen; only clear() resets them to zero.
     */
    private int mSuccessCount;
    private int mFailedCount;
    /**
     * Replaced whole by each parsed reply, with a placeholder inserted at index 0, so a spinner
     * position i maps straight to list index i and position 0 means nothing is chosen.
     */
    private List<GfcTotalCodeInfo> mTotalList = new ArrayList<>();
    private List<GfcBagInfo> mBagList = new ArrayList<>();
    /**
     * Last picks from the two spinner listeners; scan() reads them only after checking that both
     * spinner positions are above 0.
     */
    private GfcTotalCodeInfo mGfcTotalCodeInfo;
    private GfcBagInfo mGfcBagInfo;
    /**
     * Read once in initViews and sent URL-encoded in the request bodies.
     */
    private String userID;
    private String mWarehouseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gfc_parcel_out);
        initViews();
    }

    private void initViews() {
        mSpinnerAdapterTotalCode = new GfcTotalCodeSpinnerAdapter();
        mSpinnerAdapterBagCode = new GfcBagCodeSpinnerAdapter();
        // Both IDs come from stored preferences under these keys.
        userID = SPUtil.getString(getApplicationContext(), "userID");
        mWarehouseId = SPUtil.getString(getApplicationContext(), "WarehouseID");
        TitleBar titleBar = findViewById(R.id.title_bar);
        setTitle(titleBar, R.string.title_gfc);
        mSpinnerTotalCode = findViewById(R.id.spinner_total_code);
        mSpinnerBag = findViewById(R.id.spinner_bag);
        mSpinnerTotalCode.setAdapter(mSpinnerAdapterTotalCode);
        mSpinnerBag.setAdapter(mSpinnerAdapterBagCode);
        mTxtSuccessCount = findViewById(R.id.txt_success_count);
        mTxtFailedCount = findViewById(R.id.txt_failed_count);
        mEditParcelNo = findViewById(R.id.edit_parcel_no);
        mEditParcelNo.setLeftText(R.string.txt_parcel_code);
        // Shows zero counts before any scan, formatted through the same strings that setCount()
        // uses.
        mSuccessCount = mFailedCount = 0;
        mTxtFailedCount.setText(getString(R.string.txt_failed_count, mFailedCount));
        mTxtSuccessCount.setText(getString(R.string.txt_success_count, mSuccessCount));
        mTxtHint = findViewById(R.id.txt_hint);
        findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });
        // Fills the first spinner; the bag spinner stays empty until a total code is picked.
        getTotalList();
        mSpinnerTotalCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder row, so only a real entry loads bags; for example
                // picking the third row (i = 2) uses mTotalList.get(2). Disabling the spinner
                // fixes the total code until the finish button re-enables it.
                if (i > 0) {
                    mGfcTotalCodeInfo = mTotalList.get(i);
                    getBags(mGfcTotalCodeInfo.getLogisticsTransferMstCode());
                    mSpinnerTotalCode.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mSpinnerBag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // As with total codes, the placeholder at 0 is skipped and a real pick locks the
                // bag spinner.
                if (i > 0) {
                    mGfcBagInfo = mBagList.get(i);
                    mSpinnerBag.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The keyboard enter key and the field's button both lead to the same scan().
        mEditParcelNo.setOnMyEnterListener(new MyEditText.OnMykeycodeEnterListener() {
            @Override
            public void onEnter(int tag) {
                scan();
            }
        });
        mEditParcelNo.setOnButtonClickListener(new MyEditText.MyOnClickListener() {
            @Override
            public void onClick(int tag) {
                scan();
            }
        });
    }

    /**
     * Posts a form body with the warehouse ID, status flag 0 and user ID. It turns a JSON array
     * reply into the total-code spinner rows. An empty body or a failed request leaves the current
     * list and adapter as they were.
     */
    private void getTotalList() {
        showLoading();
        HttpUtil.getInstance().postContent("https://api.example/WareHouseAPIV1.asmx/GetLogisticsTransferMstForPda",
                "warehouseID=" + encodeParam(mWarehouseId) + "&statusFlag=0" + "&apiKey=YOUR_API_KEY" + "&strOPUserID=" + encodeParam(userID), new HttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String responseString, int tag) {
                        dismissLoading();
                        ToneUtil.success(getApplicationContext());
                        LogUtil.jLog().i("response=" + responseString);
                        if (!TextUtils.isEmpty(responseString)) {
                            try {
                                Gson gson = new Gson();
                                // A reply holding two entries becomes a three-row list once the
                                // placeholder is added in front.
                                mTotalList = gson.fromJson(responseString, new TypeToken<List<GfcTotalCodeInfo>>() {
                                }.getType());
                                // The placeholder carries only display text; no transfer ID is set
                                // on it.
                                GfcTotalCodeInfo placeholder = new GfcTotalCodeInfo();
                                placeholder.setLogisticsTransferMstCode(getString(R.string.spinner_default_item_total_code));
                                mTotalList.add(0, placeholder);
                                mSpinnerAdapterTotalCode.setData(mTotalList);
                            } catch (JsonSyntaxException e) {
                                LogUtil.jLog().e(e.getMessage());
                                // A reply that is not the expected JSON array is reported in a
                                // toast and leaves the spinner unchanged.
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg, int tag) {
                        dismissLoading();
                        ToneUtil.error(getApplicationContext());
                        LogUtil.jLog().e("msg =" + errorMsg);
                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();

                    }
                }, 0);
    }

    /**
     * Loads the bags that belong to one total code, identified by its code string rather than its
     * ID. It follows the same parse, placeholder and adapter steps as getTotalList.
     */
    private void getBags(String code) {
        showLoading();
        HttpUtil.getInstance().postContent("https://api.example/WareHouseAPIV1.asmx/GetLogisticsTransferDtlViewForPda",
                "apiKey=YOUR_API_KEY" + "&code=" + encodeParam(code), new HttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String responseString, int tag) {
                        dismissLoading();
                        ToneUtil.success(getApplicationContext());
                        LogUtil.jLog().i("response=" + responseString);
                        if (!TextUtils.isEmpty(responseString)) {
                            try {
                                Gson gson = new Gson();
                                mBagList = gson.fromJson(responseString, new TypeToken<List<GfcBagInfo>>() {
                                }.getType());
                                GfcBagInfo placeholder = new GfcBagInfo();
                                placeholder.setLogisticsTransferDtlCode(getString(R.string.spinner_default_item_bag_code));
                                mBagList.add(0, placeholder);
                                mSpinnerAdapterBagCode.setData(mBagList);
                            } catch (JsonSyntaxException e) {
                                LogUtil.jLog().e(e);
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg, int tag) {
                        dismissLoading();
                        ToneUtil.error(getApplicationContext());
                        LogUtil.jLog().e("msg =" + errorMsg);
                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }, 0);
    }

    /**
     * Validates the selections and the entered parcel code, then posts one join request. It counts
     * the reply as a success or a failure.
     */
    private void scan() {
        int totalCodePosition = mSpinnerTotalCode.getSelectedItemPosition();
        int bagPosition = mSpinnerBag.getSelectedItemPosition();
        // Both a total code and a bag must be chosen before any request is sent; an empty spinner
        // (-1) has nothing chosen. The hint names the total code first when both are missing.
        if (totalCodePosition <= 0 || bagPosition <= 0) {
            if (totalCodePosition <= 0) {
                setFailHint(getString(R.string.spinner_default_item_total_code));
            } else {
                setFailHint(getString(R.string.spinner_default_item_bag_code));
            }
            ToneUtil.error(getApplicationContext());
            getEditTextFocus(mEditParcelNo);
            return;
        }
        // Checked only after both spinners pass, so a missing selection takes precedence over an
        // empty code.
        String code = mEditParcelNo.getEtTextContent();
        if (TextUtils.isEmpty(code)) {//入参不能为空
            ToneUtil.error(getApplicationContext());
            setFailHint(getString(R.string.hint_parcel_code));
            getEditTextFocus(mEditParcelNo);
            return;
        }
        // The delivery code and user ID are always set; the two transfer IDs come from the stored
        // picks when present.
        GfcScanRequest request = new GfcScanRequest();
        request.setDeliveryCode(code);
        request.setStrOPUserID(userID);
        if (mGfcTotalCodeInfo != null) {
            request.setLogisticsTransferMstID(mGfcTotalCodeInfo.getLogisticsTransferMstID());
        }
        if (mGfcBagInfo != null) {
            LogUtil.jLog().i("LogisticsTransferDtlID=" + mGfcBagInfo.getLogisticsTransferDtlID());
            request.setLogisticsTransferDtlID(mGfcBagInfo.getLogisticsTransferDtlID());
        }
        // The request object is sent as JSON text inside the single form field strJson,
        // URL-encoded by encodeParam.
        Gson gson = new Gson();
        String strJson = gson.toJson(request);
        showLoading();
        HttpUtil.getInstance().postContent("https://api.example/WareHouseAPIV1.asmx/JoinLogisticForPDA",
                "apiKey=YOUR_API_KEY" + "&strJson=" + encodeParam(strJson), new HttpUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String responseString, int tag) {
                        dismissLoading();
                        LogUtil.jLog().i("response=" + responseString);
                        if (!TextUtils.isEmpty(responseString)) {
                            try {
                                Gson gson = new Gson();
                                GfcScanResponse gfcScanResponse = gson.fromJson(responseString, GfcScanResponse.class);
                                if (gfcScanResponse != null) {
                                    // boolOut decides the outcome. A success with a blank strOut
                                    // turns the hint white and empties it, and any other success
                                    // shows strOut on green.
                                    if (gfcScanResponse.isBoolOut()) {
                                        ToneUtil.success(getApplicationContext());
                                        if (TextUtils.isEmpty(gfcScanResponse.getStrOut())) {
                                            setDefaultHint("");
                                        } else {
                                            setSuccessHint(gfcScanResponse.getStrOut());
                                        }
                                        mSuccessCount++;
                                    } else {
                                        ToneUtil.error(getApplicationContext());
                                        // A failed join shows the server's errMsg on red and
                                        // raises the failed count.
                                        mFailedCount++;
                                        setFailHint(gfcScanResponse.getErrMsg());
                                    }
                                    // Runs after either branch, so both labels always show the
                                    // latest counts after a parsed reply.
                                    setCount();
                                }
                            } catch (JsonSyntaxException e) {
                                LogUtil.jLog().e(e);
                                setFailHint(e.getMessage());
                                ToneUtil.error(getApplicationContext());
                            }
                        } else {
                            // An empty body also leaves both counters unchanged.
                            setFailHint(getString(R.string.hint_data_null));
                            ToneUtil.error(getApplicationContext());
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg, int tag) {
                        // A transport failure shows the error only in the hint, not as a toast,
                        // and does not touch the counters.
                        dismissLoading();
                        ToneUtil.error(getApplicationContext());
                        LogUtil.jLog().e("msg =" + errorMsg);
                        setFailHint(errorMsg);
                    }
                }, 0);
        // Runs right after the request is handed to HttpUtil, without waiting for the reply, so
        // the field is cleared and refocused for the next scan.
        getEditTextFocus(mEditParcelNo);
    }

    /**
     * String.valueOf turns null into the text "null", which is then encoded as is. Form encoding
     * gives, for example, "a b&c" -> "a+b%26c". Every Java platform supports UTF-8, so the catch
     * only wraps the checked exception.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Both the focus request and the clearing of the text run 200 ms later on the view's message
     * queue, not immediately.
     */
    private void getEditTextFocus(MyEditText myEditText) {
        myEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                myEditText.requestFocus();
                myEditText.setEtTextContent("");
            }
        }, 200);
    }

    /**
     * Redraws both counter labels from the current field values.
     */
    private void setCount() {
        mTxtFailedCount.setText(getString(R.string.txt_failed_count, mFailedCount));
        mTxtSuccessCount.setText(getString(R.string.txt_success_count, mSuccessCount));
    }

    /**
     * Resets the screen for a new batch. Both adapters get null, both spinners are unlocked, and
     * the hint is blanked on white. The total codes are then fetched again so a new total code can
     * be picked.
     */
    private void clear() {
        mSuccessCount = mFailedCount = 0;
        setCount();
        mSpinnerAdapterBagCode.setData(null);
        mSpinnerAdapterTotalCode.setData(null);
        mSpinnerTotalCode.setEnabled(true);
        mSpinnerBag.setEnabled(true);
        mTxtHint.setText("");
        mTxtHint.setBackgroundColor(Color.WHITE);
        getTotalList();
    }

    /**
     * The three hint setters differ only in background: green for success, red for failure and
     * white for neutral.
     */
    private void setSuccessHint(String hintMsg) {
        mTxtHint.setText(hintMsg);
        mTxtHint.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.green_dark));
    }

    private void setFailHint(String hintMsg) {
        mTxtHint.setText(hintMsg);
        mTxtHint.setBackgroundColor(Color.RED);
    }

    private void setDefaultHint(String hintMsg) {
        mTxtHint.setText(hintMsg);
        mTxtHint.setBackgroundColor(Color.WHITE);
    }
}
