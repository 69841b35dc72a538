/*
 * Drives the picking screen that sorts packages. It starts from a scan result passed in the
 * intent, which is kept in mPickScanCodeResponse. Each scanned code is posted together with that
 * result's batch number and pick-pack code, and the reply's hint text, colour, sound and package
 * list are shown. A reply asking for a change opens a dialog, and confirming it re-sends the last
 * scanned code with no context through queryPlank, whose result replaces mPickScanCodeResponse.
 * The finish button first asks the server whether picking is complete, and confirming the dialog
 * that follows posts completion and closes the activity. Every network callback hides the loading
 * indicator first and reports errors through showFailed.
 */
package com.quarevia.trs.sorting.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevia.trs.sorting.Constants;
import com.quarevia.trs.sorting.R;
import com.quarevia.trs.sorting.adapter.PickPackageAdapter;
import com.quarevia.trs.sorting.bean.PickCheckFinishRequest;
import com.quarevia.trs.sorting.bean.PickResponse;
import com.quarevia.trs.sorting.bean.PickScanCodeRequest;
import com.quarevia.trs.sorting.bean.PickScanCodeResponse;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.LogUtil;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.util.ToneUtil;
import com.quarevia.trs.sorting.widget.MyEditText;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

/**
 * 拣货分拣包
 */

public class PickPackageActivity extends BaseActivity {

    /**
     * Read from shared preferences once in initViews and sent with every request.
     */
    private String userID;
    private Gson mGson = new Gson();
    private MyEditText mEditCode;
    private PickPackageAdapter mPickPackageAdapter;
    /**
     * The current pick context. It is set from the intent extra and replaced only by a successful
     * queryPlank. While it is null, requests carry no batch number or pick-pack code.
     */
    private PickScanCodeResponse mPickScanCodeResponse;
    private TextView txtBillCode;
    private TextView txtPlankCode;
    private TextView mTxtHint;
    /**
     * Last text read from the scan field, kept so the change dialog can resend it after the field
     * has been cleared. It is assigned even when the text is empty.
     */
    private String mBagCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_package);
        setTitle(findViewById(R.id.title_bar), R.string.title_pick);
        initViews();
    }

    /**
     * mTxtHint and the adapter are assigned before showScanResponse runs, because that call writes
     * to both.
     */
    private void initViews() {
        userID = SPUtil.getString(getApplicationContext(), "userID");
        if (getIntent() != null) {
            // The extra is keyed by the response class's simple name. If it is missing, the else
            // branch below shows an empty list and blank header codes.
            mPickScanCodeResponse = (PickScanCodeResponse) getIntent().getSerializableExtra(PickScanCodeResponse.class.getSimpleName());
        }
        mTxtHint = findViewById(R.id.txt_hint);
        txtPlankCode = findViewById(R.id.txt_plank_code);
        txtBillCode = findViewById(R.id.txt_bill_code);
        if (mPickScanCodeResponse != null) {
            mPickPackageAdapter = new PickPackageAdapter(mPickScanCodeResponse.getPackageList());
            txtPlankCode.setText(getString(R.string.txt_pick_plank_code, mPickScanCodeResponse.getLogisticsTransferDtlCode()));
            txtBillCode.setText(getString(R.string.txt_pick_bill_code, mPickScanCodeResponse.getLogisticsTransferMstCode()));
            showScanResponse(mPickScanCodeResponse);
        } else {
            // The adapter starts with no data; refreshList or showScanResponse fill it later.
            mPickPackageAdapter = new PickPackageAdapter(null);
            txtPlankCode.setText(getString(R.string.txt_pick_plank_code, ""));
            txtBillCode.setText(getString(R.string.txt_pick_bill_code, ""));
        }
        mEditCode = findViewById(R.id.edit_code);
        mEditCode.setBtRightVisibility(false);
        mEditCode.setLeftTextVisibility(View.GONE);
        mEditCode.setHint(R.string.hint_pick_package_code, R.color.gray);
        mEditCode.setOnMyEnterListener(new MyEditText.OnMykeycodeEnterListener() {
            @Override
            public void onEnter(int tag) {
                // The enter key on the scan field sends the code, and the tag argument is ignored.
                scanningCode();
            }
        });
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(mPickPackageAdapter);

        findViewById(R.id.btn_finish_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFinish();
            }
        });
    }

    /**
     * Repeats the header and list setup from initViews but skips showScanResponse, so a re-query
     * plays no sound, sets no hint and opens no completion dialog. Only queryPlank calls it.
     */
    private void refreshList() {
        if (mPickScanCodeResponse != null) {
            mPickPackageAdapter.setData(mPickScanCodeResponse.getPackageList());
            txtPlankCode.setText(getString(R.string.txt_pick_plank_code, mPickScanCodeResponse.getLogisticsTransferDtlCode()));
            txtBillCode.setText(getString(R.string.txt_pick_bill_code, mPickScanCodeResponse.getLogisticsTransferMstCode()));
        } else {
            mPickPackageAdapter.setData(null);
            txtPlankCode.setText(getString(R.string.txt_pick_plank_code, ""));
            txtBillCode.setText(getString(R.string.txt_pick_bill_code, ""));
        }
    }

    /**
     * Applies one scan result to the screen. A reasonId of REASON_DIALOG ("-1") only opens the
     * change dialog: the hint, sound, list and completion check are all skipped for that response.
     * This never replaces mPickScanCodeResponse, so later requests keep the batch and pick-pack
     * code from the intent or the last queryPlank.
     */
    private void showScanResponse(PickScanCodeResponse pickResponse) {
        if (pickResponse != null) {
            if (PickScanCodeResponse.REASON_DIALOG.equals(pickResponse.getReasonId())) {
                showDialogChangePlank(this, pickResponse.getReasonName());
            } else {
                showPickReason(pickResponse);
                // A reply without a package list keeps the rows already shown, while the hint
                // above is still updated.
                if (pickResponse.getPackageList() != null) {
                    mPickPackageAdapter.setData(pickResponse.getPackageList());
                }
                // A complete reply goes straight to the finish prompt, and confirming that prompt
                // calls pickFinish.
                if (pickResponse.isComplete()) {
                    showDialogFinish(this, R.string.prompt_finished_pick);
                }
            }
        }
    }

    private void scanningCode() {
        String barCode = mEditCode.getEtTextContent();
        // Stored before the empty check, so an empty scan also overwrites the code the change
        // dialog would resend.
        mBagCode = barCode;
        if (TextUtils.isEmpty(barCode)) {
            return;
        }
        PickScanCodeRequest request = new PickScanCodeRequest();
        request.setCode(barCode);
        request.setApiKey("YOUR_API_KEY");
        request.setUserID(userID);
        // With no pick context, the request carries only the code and user ID.
        if (mPickScanCodeResponse != null) {
            request.setBatchNo(mPickScanCodeResponse.getBatchNo());
            request.setPickPackCode(mPickScanCodeResponse.getLogisticsTransferDtlCode());
        }
        showLoading();
        HttpUtil.getInstance().postContent(Constants.Url.PICK_SCANNING_CODE, request.getContent(), new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String response, int requestCode) {
                dismissLoading();
                // The field is cleared and refocused before parsing, so the next scan can start
                // even when the reply is empty or malformed.
                mEditCode.setEtTextContent("");
                mEditCode.getFocus();
                if (!TextUtils.isEmpty(response)) {
                    PickResponse<PickScanCodeResponse> pickResponse = null;
                    try {
                        // The TypeToken keeps the generic type, so Gson builds a
                        // PickScanCodeResponse for the content rather than a generic map.
                        pickResponse = mGson.fromJson(response, new TypeToken<PickResponse<PickScanCodeResponse>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        showFailed("JSON解析失败" + e.getMessage());
                    }
                    // After a parse failure pickResponse stays null, so only the JSON error hint
                    // appears.
                    if (pickResponse != null) {
                        // A message type of 1 means success, and any other value shows the
                        // server's message. A success with null content changes nothing on screen.
                        if (pickResponse.getMessageType() == 1) {
                            PickScanCodeResponse scanCodeResponse = pickResponse.getContent();
                            if (scanCodeResponse != null) {
                                showScanResponse(scanCodeResponse);
                            }
                        } else {
                            showFailed(pickResponse.getMessage());
                        }
                        // Logged for both success and error replies, but only when parsing
                        // succeeded.
                        LogUtil.jLog().i("pickResponse = " + pickResponse.toString());
                    }
                }
            }

            @Override
            public void onFailed(String message, int requestCode) {
                dismissLoading();
                showFailed(message);
                mEditCode.setEtTextContent("");
                mEditCode.getFocus();
            }
        }, 0);
    }

    /**
     * 查询是否有未分拣的分拣包
     */
    private void checkFinish() {
        // Asks whether any packages are still unsorted, sending only the pick-pack code. Without a
        // pick context the code is never set.
        PickCheckFinishRequest request = new PickCheckFinishRequest();
        request.setApiKey("YOUR_API_KEY");
        request.setUserID(userID);
        if (mPickScanCodeResponse != null) {
            request.setCode(mPickScanCodeResponse.getLogisticsTransferDtlCode());
        }
        showLoading();
        HttpUtil.getInstance().postContent(Constants.Url.PICK_CHECK_IS_COMPLETE_PICK, request.getContent(), new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String response, int requestCode) {
                dismissLoading();
                // An empty body only hides the loading indicator, with no dialog or hint.
                if (!TextUtils.isEmpty(response)) {
                    PickResponse<Boolean> pickResponse = null;
                    try {
                        pickResponse = mGson.fromJson(response, new TypeToken<PickResponse<Boolean>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        showFailed("JSON解析失败" + e.getMessage());
                    }
                    if (pickResponse != null) {
                        if (pickResponse.getMessageType() == 1) {
                            Boolean isFinish = pickResponse.getContent();
                            // Both outcomes open the same dialog with different text, and
                            // confirming either one calls pickFinish. No content reads as
                            // unfinished.
                            if (Boolean.TRUE.equals(isFinish)) {
                                showDialogFinish(PickPackageActivity.this, R.string.prompt_finished_pick);
                            } else {
                                showDialogFinish(PickPackageActivity.this, R.string.prompt_unfinished_pick_);
                            }
                        } else {
                            showFailed(pickResponse.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailed(String message, int requestCode) {
                dismissLoading();
                showFailed(message);
            }
        }, 0);
    }

    //拣货分拣完成
    private void pickFinish() {
        // Unlike checkFinish, the completion request also carries the batch number.
        PickCheckFinishRequest request = new PickCheckFinishRequest();
        request.setApiKey("YOUR_API_KEY");
        request.setUserID(userID);
        if (mPickScanCodeResponse != null) {
            request.setCode(mPickScanCodeResponse.getLogisticsTransferDtlCode());
            request.setBatchNo(mPickScanCodeResponse.getBatchNo());
        }
        showLoading();
        HttpUtil.getInstance().postContent(Constants.Url.PICK_COMPLETE_PICK, request.getContent(), new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String response, int requestCode) {
                dismissLoading();
                if (!TextUtils.isEmpty(response)) {
                    PickResponse<String> pickResponse = null;
                    try {
                        pickResponse = mGson.fromJson(response, new TypeToken<PickResponse<String>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        showFailed("JSON解析失败" + e.getMessage());
                    }
                    if (pickResponse != null) {
                        if (pickResponse.getMessageType() == 1) {
                            // On success a tone plays and the activity closes without returning a
                            // result. On failure the screen stays open, so the user can try again.
                            ToneUtil.success();
                            finish();
                        } else {
                            showFailed(pickResponse.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailed(String message, int requestCode) {
                dismissLoading();
                showFailed(message);
            }
        }, 0);
    }

    /**
     * Re-queries a code with the batch number and pick-pack code set explicitly to empty strings,
     * instead of the current context that scanningCode uses.
     */
    private void queryPlank(String code) {
        PickScanCodeRequest request = new PickScanCodeRequest();
        request.setCode(code);
        request.setApiKey("YOUR_API_KEY");
        request.setUserID(userID);
        request.setBatchNo("");
        request.setPickPackCode("");
        showLoading();
        HttpUtil.getInstance().postContent(Constants.Url.PICK_SCANNING_CODE, request.getContent(), new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String response, int requestCode) {
                dismissLoading();
                mEditCode.setEtTextContent("");
                mEditCode.getFocus();
                if (!TextUtils.isEmpty(response)) {
                    PickResponse<PickScanCodeResponse> pickResponse = null;
                    try {
                        pickResponse = mGson.fromJson(response, new TypeToken<PickResponse<PickScanCodeResponse>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        showFailed("JSON解析失败" + e.getMessage());
                    }
                    if (pickResponse != null) {
                        if (pickResponse.getMessageType() == 1) {
                            PickScanCodeResponse scanCodeResponse = pickResponse.getContent();
                            if (scanCodeResponse != null) {
                                // The only place the pick context changes. Later scans, the
                                // completion check and pickFinish all use this new result's batch
                                // number and codes. Null content keeps the old context.
                                mPickScanCodeResponse = scanCodeResponse;
                                // Only the list and header are redrawn here; the reply's reason,
                                // colour and sound are not shown.
                                refreshList();
                            }
                        } else {
                            showFailed(pickResponse.getMessage());
                        }
                        LogUtil.jLog().i("pickResponse = " + pickResponse.toString());
                    }
                }
            }

            @Override
            public void onFailed(String message, int requestCode) {
                dismissLoading();
                showFailed(message);
                mEditCode.setEtTextContent("");
                mEditCode.getFocus();
            }
        }, 0);
    }

    /**
     * Plays the error tone and shows the message on a red background. This stays until the next
     * hint or colour is set.
     */
    private void showFailed(String message) {
        ToneUtil.error();
        mTxtHint.setText(message);
        mTxtHint.setBackgroundColor(Color.RED);
    }

    private void showPickReason(PickScanCodeResponse response) {
        if (response != null) {
            // The sound plays even when the reply has no reason name and no colour.
            ToneUtil.pickPlay(response.getSoundId());
            // An empty reason name or colour leaves the previous hint text or background in place,
            // so an old red error background can remain under new text.
            if (!TextUtils.isEmpty(response.getReasonName())) {
                mTxtHint.setText(response.getReasonName());
            }
            if (!TextUtils.isEmpty(response.getColor())) {
                try {
                    // The string is trimmed before parsing, for example " #00FF00 " becomes
                    // "#00FF00" and gives green. A string that cannot be parsed throws, and the
                    // catch turns the hint into a red error instead.
                    mTxtHint.setBackgroundColor(Color.parseColor(response.getColor().trim()));
                } catch (Exception e) {
                    showFailed("RGB颜色解析失败" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so Back and outside taps do nothing. Cancel just closes it,
     * and confirm dismisses it and then posts completion through pickFinish.
     */
    private void showDialogFinish(Context context, int messageId) {
        new AlertDialog.Builder(context)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        pickFinish();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setTitle(R.string.title_dialog).setCancelable(false).setMessage(messageId).show();
    }

    /**
     * The message is the server's reason name. Confirm re-queries mBagCode, which is the code from
     * the scan that opened this dialog unless another scan has run since.
     */
    private void showDialogChangePlank(Context context, String message) {
        new AlertDialog.Builder(context)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        queryPlank(mBagCode);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setTitle(R.string.title_dialog).setCancelable(false).setMessage(message).show();
    }
}
