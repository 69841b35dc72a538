/*
 * Lists the current user's pick batches and lets a scanned code start picking. Each onResume posts
 * the userID stored at login to fetch batches, and the parsed list is handed to the expandable
 * list adapter, which is cleared on failure. Pressing enter in the code field posts the scanned
 * code; a successful reply carrying a package list is passed as an extra to PickPackageActivity.
 * Failure paths report through showFailed, which plays an error tone and shows a toast.
 */
package com.quarevia.trs.sorting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.quarevia.trs.sorting.R;
import com.quarevia.trs.sorting.adapter.PickBatchExpandableListAdapter;
import com.quarevia.trs.sorting.bean.PickBatchInfo;
import com.quarevia.trs.sorting.bean.PickResponse;
import com.quarevia.trs.sorting.bean.PickScanCodeRequest;
import com.quarevia.trs.sorting.bean.PickScanCodeResponse;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.LogUtil;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.util.ToneUtil;
import com.quarevia.trs.sorting.widget.MyEditText;
import com.quarevia.trs.sorting.widget.TitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/***
 *
 * TRS 分拣的批次扫描
 *
 */

public class PickBatchActivity extends BaseActivity {

    private PickBatchExpandableListAdapter mPickBatchExpandableListAdapter;
    /**
     * One Gson instance serves both response parsers.
     */
    private Gson mGson = new Gson();
    private MyEditText mEditCode;
    private ExpandableListView expandableListView;
    /**
     * Read once in initViews from the value LoginActivity stored after a successful login; both
     * requests send it.
     */
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_batch);
        TitleBar titleBar = findViewById(R.id.title_bar);
        setTitle(titleBar, R.string.title_pick);
        initViews();
    }

    private void initViews() {
        userID = SPUtil.getString(getApplicationContext(), "userID");
        mEditCode = findViewById(R.id.edit_code);
        // Hides the right button and left label, leaving only the input and its hint.
        mEditCode.setBtRightVisibility(false);
        mEditCode.setLeftTextVisibility(View.GONE);

        mEditCode.setHint(R.string.hint_pick_san_code,R.color.gray);
        //扫描
        mEditCode.setOnMyEnterListener(new MyEditText.OnMykeycodeEnterListener() {
            @Override
            public void onEnter(int tag) {
                scanningCode();
            }
        });

        expandableListView = findViewById(R.id.expand_list);
        mPickBatchExpandableListAdapter = new PickBatchExpandableListAdapter();
        expandableListView.setAdapter(mPickBatchExpandableListAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching on every resume means the list is requested again after returning from
        // PickPackageActivity.
        try {
            getBatchList();
        } catch (Exception e) {
            showFailed("查询批次列表失败" + e.getMessage());
            ToneUtil.error();
            e.printStackTrace();
        }
    }

    /**
     * 根据用户ID查询批次列表
     */
    private void getBatchList() {
        // Form-encoded body; userID is appended as stored, without encoding.
        String data = "apiKey=YOUR_API_KEY&userID=" + userID;
        showLoading();
        HttpUtil.getInstance().postContent("https://api.sorting-hub.example/PDASorting.asmx/GetPickPackMstList", data, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String json, int tag) {
                dismissLoading();
                // An empty body dismisses the dialog but leaves the list unchanged and shows no
                // message.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        // The TypeToken keeps the generic type so Gson builds PickBatchInfo
                        // objects rather than untyped maps.
                        PickResponse<List<PickBatchInfo>> pickResponse = mGson.fromJson(json, new TypeToken<PickResponse<List<PickBatchInfo>>>() {
                        }.getType());
                        if (pickResponse != null) {
                            // A MessageType of 1 means success; any other value shows the server's
                            // message and clears the list.
                            if (pickResponse.getMessageType() == 1) {
                                List<PickBatchInfo> content = pickResponse.getContent();
                                mPickBatchExpandableListAdapter.setData(content);
                            } else {
                                showFailed(pickResponse.getMessage());
                                mPickBatchExpandableListAdapter.setData(null);
                            }
                            LogUtil.jLog().i("pickResponse = " + pickResponse.toString());
                        }
                    } catch (JsonSyntaxException e) {
                        mPickBatchExpandableListAdapter.setData(null);
                        showFailed("JSON解析失败" + e.getMessage());
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailed(String json, int tag) {
                dismissLoading();
                mPickBatchExpandableListAdapter.setData(null);
                showFailed(json);
            }
        }, 0);

    }

    /**
     * 拣货操作:扫描代码
     */
    private void scanningCode() {
        String code = mEditCode.getEtTextContent();
        // An empty field sends nothing and leaves the dialog hidden.
        if (TextUtils.isEmpty(code)) return;

        PickScanCodeRequest request = new PickScanCodeRequest();
        request.setCode(code);
        request.setApiKey("YOUR_API_KEY");
        request.setUserID(userID);
        request.setBatchNo("");
        request.setPickPackCode("");
        showLoading();
        HttpUtil.getInstance().postContent("https://api.sorting-hub.example/PDASorting.asmx/ScanningCode", request.getContent(), new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String json, int tag) {
                dismissLoading();
                // The field is cleared and refocused after every reply, success or failure, ready
                // for the next scan.
                mEditCode.setEtTextContent("");
                mEditCode.getFocus();
                if (!TextUtils.isEmpty(json)) {
                    // Starts null so a parse failure shows its error and skips the remaining
                    // handling.
                    PickResponse<PickScanCodeResponse> pickResponse = null;
                    try {
                        pickResponse = mGson.fromJson(json, new TypeToken<PickResponse<PickScanCodeResponse>>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        showFailed("JSON解析失败" + e.getMessage());
                    }
                    if (pickResponse != null) {
                        if (pickResponse.getMessageType() == 1) {
                            PickScanCodeResponse content = pickResponse.getContent();
                            if (content != null) {
                                // Any package list, even an empty one, counts as success; a null
                                // list shows the server's reason. Null content with MessageType 1
                                // does nothing and shows no message.
                                if (content.getPackageList() != null) {
                                    //扫描成功跳转包裹页面
                                    ToneUtil.success();
                                    Intent intent = new Intent(PickBatchActivity.this, PickPackageActivity.class);
                                    //PickPackageActivity接收
                                    intent.putExtra(PickScanCodeResponse.class.getSimpleName(), content);
                                    startActivity(intent);
                                } else {
                                    showFailed(content.getReasonName());
                                }
                            }
                        } else {
                            showFailed(pickResponse.getMessage());
                        }
                        LogUtil.jLog().i("pickResponse = " + pickResponse.toString());
                    }
                }

            }

            @Override
            public void onFailed(String json, int tag) {
                dismissLoading();
                showFailed(json);
                mEditCode.setEtTextContent("");
                mEditCode.getFocus();
            }
        }, 0);
    }

    private void showFailed(String error) {
        // The tone plays before the toast, so each failure is heard even when the screen is not
        // watched.
        ToneUtil.error();
        Toast.makeText(PickBatchActivity.this, error, Toast.LENGTH_SHORT).show();
    }


}
