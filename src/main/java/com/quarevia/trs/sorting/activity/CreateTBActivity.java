/*
 * Drives one transport-batch screen: init reads the channel and optional batch id from the intent
 * and wires the inputs, onStart posts a batch-info request, and the scan field and finish view
 * post sign-out and finish-batch requests. All three requests go through HttpUtil with the same
 * callback hcb, which tells them apart by tag and updates the labels, tones and prompt. batchID is
 * shared state: it starts from the intent, is replaced by the server's id after batch info
 * succeeds, and is sent with every later request. A loading dialog is shown before each request
 * and dismissed in both callback paths.
 */
package com.quarevia.trs.sorting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevia.trs.sorting.R;
import com.quarevia.trs.sorting.bean.FinishBathChannelRequest;
import com.quarevia.trs.sorting.bean.GetBathInfoRequest;
import com.quarevia.trs.sorting.bean.GetBathInfoResponse;
import com.quarevia.trs.sorting.bean.PackagePutawayResponse;
import com.quarevia.trs.sorting.bean.SignOutPackageChannelRequest;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.util.ToneUtil;
import com.quarevia.trs.sorting.widget.MyEditText;
import com.quarevia.trs.sorting.widget.MyProgressDialog;
import com.quarevia.trs.sorting.widget.TitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class CreateTBActivity extends Activity {
	/**
	 * Each request is posted with one of these tags and hcb switches on the tag it gets back, so
	 * the three values must stay different.
	 */
	private static final int SIGN_OUT_CHANNEL_TAG = 76;
	private static final int GET_BATH_TAG = 75;
	private static final int FINISH_BATCH_TAG = 77;

	private TextView tv_channel_name;
	private TextView tv_channel_batch;
	private MyEditText met_channel_number;
	private MyProgressDialog mProgressDialog;
	private RelativeLayout rl_channel_prompt;

	/**
	 * ChannelID and batchID come from the intent extras. batchID stays 0 when the "batchID" extra
	 * is absent or empty, and is replaced by the server's id once batch info arrives successfully.
	 */
	private int ChannelID = -1;
	/**
	 * Code type sent with each sign-out: 2 when the first radio option is checked (card number)
	 * and 1 for any other, matching the label on the scan field.
	 */
	private int CodeType = 2;
	private int batchID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_tra_batch);

		init();
	}

	private void init() {
		TitleBar titleBar = findViewById(R.id.tb_create_channel_title);
		tv_channel_name = findViewById(R.id.tv_channel_name);
		tv_channel_batch = findViewById(R.id.tv_channel_batch);
		met_channel_number = findViewById(R.id.met_channel_number);
		RadioGroup radioGroup = findViewById(R.id.rg_channel);
		rl_channel_prompt = findViewById(R.id.rl_channel_prompt);

		findViewById(R.id.tv_create_tb_finish).setOnClickListener(ocl);

		titleBar.setTitle(R.string.create_transport_batch);
		titleBar.setLeftButtonOnClickListener(ocl);
		titleBar.setUserName(SPUtil.getString(getApplicationContext(), "username"));

		met_channel_number.setLeftText(R.string.tv_card_number);
		met_channel_number.setOnButtonClickListener(new MyEditText.MyOnClickListener() {
			@Override
			public void onClick(int tag) {
				commitData();
			}
		});
		met_channel_number.setOnMyEnterListener(new MyEditText.OnMykeycodeEnterListener() {
			@Override
			public void onEnter(int tag) {
				commitData();
			}
		});

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button's position in the group decides the type; for example,
				// checking the second child gives index 1, so CodeType becomes 1 and the field is
				// relabelled for package numbers.
				CodeType = group.indexOfChild(group.findViewById(checkedId)) == 0 ? 2 : 1;

				if (CodeType == 2) {
					met_channel_number.setLeftText(R.string.tv_card_number);
				} else {
					met_channel_number.setLeftText(R.string.tv_backage_number);
				}
			}
		});

		Bundle bundle = getIntent().getExtras();
		// Bundle.getInt yields 0 when the key is missing, so ChannelID then becomes 0 rather than
		// keeping its initial -1.
		ChannelID = bundle.getInt("ChannelID");
		String id = bundle.getString("batchID");

		// When present, the extra must be a decimal integer string, since Integer.parseInt throws
		// on anything else; "12" gives batchID 12.
		if (id != null && !TextUtils.isEmpty(id)) {
			batchID = Integer.parseInt(id);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		//发送网络请求
		//show loading
		showLoading();
		String userID = SPUtil.getString(getApplicationContext(), "userID");
		String WarehouseID = SPUtil.getString(getApplicationContext(), "WarehouseID");

		String url = "https://api.example/PDAAPIV1.asmx/GetBathInfo";
		String content = new GetBathInfoRequest(WarehouseID, "APP_KEY_PLACEHOLDER", ChannelID, userID, batchID).getContent();
		HttpUtil.getInstance().postContent(url, content, hcb, GET_BATH_TAG);
	}

	private void finishBatch() {
		showLoading();

		String userID = SPUtil.getString(getApplicationContext(), "userID");
		String url = "https://api.example/PDAAPIV1.asmx/FinishBath";
		// Finishes whatever batch batchID holds at click time; if batch info never succeeded this
		// is still the intent value or 0.
		String content = new FinishBathChannelRequest("APP_KEY_PLACEHOLDER", userID, batchID).getContent();
		HttpUtil.getInstance().postContent(url, content, hcb, FINISH_BATCH_TAG);
	}

	private void commitData() {
		String text = met_channel_number.getEtTextContent();

		// An empty field only shows a toast and sends nothing, so no loading dialog is opened;
		// otherwise the code goes out with the current batchID and CodeType.
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(getApplicationContext(), R.string.toast_data_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// show loading
		showLoading();
		//http
		String userID = SPUtil.getString(getApplicationContext(), "userID");

		String url = "https://api.example/PDAAPIV1.asmx/SignOutPackage";
		String content = new SignOutPackageChannelRequest("APP_KEY_PLACEHOLDER", userID, batchID, text, CodeType).getContent();
		HttpUtil.getInstance().postContent(url, content, hcb, SIGN_OUT_CHANNEL_TAG);
	}

	/**
	 * Shared by the finish view and the title bar's left button; only the finish and back ids are
	 * handled, other ids do nothing.
	 */
	private View.OnClickListener ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_create_tb_finish:
					//完成批次
					finishBatch();
					break;
				case R.id.bt_title_back:
					CreateTBActivity.this.finish();
					break;
			}
		}
	};

	private HttpUtil.HttpCallback hcb = new HttpUtil.HttpCallback() {
		@Override
		public void onSuccess(String content, int tag) {
			//dismiss loading
			dismissLoading();
			// The loading dialog is dismissed before branching, so every response closes it
			// whatever its tag.
			switch (tag) {
				case GET_BATH_TAG:
					Gson gson = new Gson();
					GetBathInfoResponse batchInfo = null;
					try {
						batchInfo = gson.fromJson(content, GetBathInfoResponse.class);
					} catch (JsonSyntaxException e) {
						// Not batch info: shown as the refusal below.
					}
					// A refusal keeps batchID and the labels as they were, and shows the server's reason
					// (or the text itself when it is not batch info).
					if (batchInfo == null || !batchInfo.isSuccess()) {
						Toast.makeText(getApplicationContext(), batchInfo == null ? content : batchInfo.getMessage(), Toast.LENGTH_SHORT).show();
						break;
					}

					tv_channel_name.setText(getString(R.string.tv_channel_name, batchInfo.getChannelName()));
					tv_channel_batch.setText(getString(R.string.tv_batch_no, batchInfo.getBathName()));
					// Later sign-out and finish requests, and the next onStart fetch, now use the
					// server's batch id instead of the intent value.
					batchID = batchInfo.getBathID();

					break;
				case SIGN_OUT_CHANNEL_TAG:
					PackagePutawayResponse signOutResponse = PackagePutawayResponse.fromJson(content);

					// The prompt layout reflects only the latest sign-out: visible after a
					// success, hidden after a refusal.
					if (signOutResponse.responseSuccess) {
						ToneUtil.success(getApplicationContext());
						Toast.makeText(getApplicationContext(), getString(R.string.toast_sign_out_success), Toast.LENGTH_SHORT).show();
						rl_channel_prompt.setVisibility(View.VISIBLE);
					} else {
						ToneUtil.error(getApplicationContext());
						Toast.makeText(getApplicationContext(), signOutResponse.responseErrMsg, Toast.LENGTH_SHORT).show();
						rl_channel_prompt.setVisibility(View.INVISIBLE);
					}
					// Focusing and selecting the whole field after either outcome lets the next
					// entry replace the previous code.
					met_channel_number.getFocus();
					met_channel_number.setAllSelected();
					break;
				case FINISH_BATCH_TAG:
					PackagePutawayResponse finishBatchResponse = PackagePutawayResponse.fromJson(content);

					// Only a successful finish closes the screen; a refusal keeps it open with the
					// server's message, leaving batchID and the field as they were.
					if (finishBatchResponse.responseSuccess) {
						ToneUtil.success(getApplicationContext());
						//finish batch success ->finish this activity
						CreateTBActivity.this.finish();
					} else {
						ToneUtil.error(getApplicationContext());
						Toast.makeText(getApplicationContext(), finishBatchResponse.responseErrMsg, Toast.LENGTH_SHORT).show();
					}

					break;
			}
		}

		@Override
		public void onFailed(String content, int tag) {
			//dismiss loading
			dismissLoading();
			// Transport failures show one generic message for every tag and leave batchID, labels
			// and prompt unchanged.
			Toast.makeText(getApplicationContext(), R.string.toast_http_failed, Toast.LENGTH_SHORT).show();
		}
	};

	private void showLoading() {
		// One dialog is created lazily and reused for every request.
		if (mProgressDialog == null) {
			mProgressDialog = new MyProgressDialog(this);
		}

		mProgressDialog.showDialog();
	}

	private void dismissLoading() {
		// Does nothing when no request has created the dialog yet.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}
}
