/*
 * Collects a transport number, a number to exchange and a carrier choice, validates them and posts
 * one change-order request, then reacts to the server's plain-text answer. commitData is reached
 * from the commit view or Enter on the exchange-number field; it rejects empty fields and the
 * placeholder carrier before showing the dialog and posting. hcb reads the trimmed reply: "Y"
 * plays the success tone, toasts, shows the prompt and clears the inputs, while "N" or any other
 * text plays the error tone, hides the prompt and toasts a message.
 */
package com.quarevia.trs.sorting.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.quarevia.trs.sorting.R;
import com.quarevia.trs.sorting.adapter.ExpressSpinnerAdapter;
import com.quarevia.trs.sorting.bean.ChangeOrderRequest;
import com.quarevia.trs.sorting.bean.ExpressInfo;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.util.ToneUtil;
import com.quarevia.trs.sorting.widget.MyEditText;
import com.quarevia.trs.sorting.widget.MyProgressDialog;
import com.quarevia.trs.sorting.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/* 换单*/
public class ExchangeDocumentsActivity extends Activity {
	/**
	 * Only one request kind is posted here, so hcb ignores the tag it gets back.
	 */
	private static final int CHANGE_ORDER_TAG = 56;

	private MyProgressDialog myProgressDialog;
	private RelativeLayout rl_exchange_prompt_message;
	private MyEditText met_exchange_trsNo;
	private MyEditText met_exchange_no;
	private Spinner spinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_documents);

		init();
	}

	private void init() {
		rl_exchange_prompt_message = findViewById(R.id.rl_exchange_prompt_message);
		met_exchange_trsNo = findViewById(R.id.met_exchange_trsNo);
		met_exchange_no = findViewById(R.id.met_exchange_no);
		TitleBar titleBar = findViewById(R.id.tb_exchange_title);

		findViewById(R.id.tv_exchange_commit).setOnClickListener(ocl);

		met_exchange_trsNo.setLeftText(R.string.tv_trs_number);
		met_exchange_no.setLeftText(R.string.tv_exchange_number);
		met_exchange_trsNo.setBtRightVisibility(false);
		met_exchange_no.setBtRightVisibility(false);

		// Only the exchange-number field commits on Enter; the transport-number field has no enter
		// listener.
		met_exchange_no.setOnMyEnterListener(omel);

		titleBar.setLeftButtonOnClickListener(ocl);
		titleBar.setTitle(R.string.exchange_documents);
		titleBar.setUserName(SPUtil.getString(getApplicationContext(), "username"));


		spinner = findViewById(R.id.spinner);
		List<ExpressInfo> data = new ArrayList<>(5);
		// Position 0 is a placeholder with a null code; commitData refuses that position, so a
		// null code is never sent.
		data.add(new ExpressInfo(getString(R.string.toast_express_select), null));
		data.add(new ExpressInfo(getString(R.string.express_hk_post_e), "HKPOSTE"));
		data.add(new ExpressInfo(getString(R.string.express_jp_mes), "JPEMS"));

		ExpressSpinnerAdapter adapter = new ExpressSpinnerAdapter(data);
		spinner.setAdapter(adapter);
	}

	private View.OnClickListener ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_exchange_commit://提交
					commitData();
					break;

				case R.id.bt_title_back:
					ExchangeDocumentsActivity.this.finish();
					break;
			}
		}
	};

	private void commitData() {
		String trsNo = met_exchange_trsNo.getEtTextContent();
		String oldNo = met_exchange_no.getEtTextContent();

		if (TextUtils.isEmpty(trsNo) || TextUtils.isEmpty(oldNo)) {
			Toast.makeText(getApplicationContext(), R.string.toast_data_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		// The dialog is created here, before any request can be posted, which is what lets hcb
		// dismiss it without a null check.
		if (myProgressDialog == null) {
			myProgressDialog = new MyProgressDialog(this);
		}

		String userID = SPUtil.getString(getApplicationContext(), "userID");

		int selectedItemPosition = spinner.getSelectedItemPosition();
		String code;

		// With the placeholder still selected the operator gets a toast and error tone and no
		// request is sent; the dialog created above stays hidden.
		if (selectedItemPosition == 0) {
			Toast.makeText(getApplicationContext(), R.string.toast_express_select, Toast.LENGTH_SHORT).show();
			ToneUtil.error(getApplicationContext());
			return;
		}

		ExpressInfo selectedItem = (ExpressInfo) spinner.getSelectedItem();

		code = selectedItem.getCode();

		myProgressDialog.show();

		String url = "https://api.example/PDAAPIV1.asmx/ChangeOrder";
		String params = new ChangeOrderRequest(trsNo, oldNo, "APP_KEY_PLACEHOLDER", userID,code).getContent();

		HttpUtil.getInstance().postContent(url, params, hcb, CHANGE_ORDER_TAG);
	}

	private MyEditText.OnMykeycodeEnterListener omel = new MyEditText.OnMykeycodeEnterListener() {
		@Override
		public void onEnter(int tag) {
			commitData();
		}
	};

	private HttpUtil.HttpCallback hcb = new HttpUtil.HttpCallback() {
		@Override
		public void onSuccess(String content, int tag) {
			myProgressDialog.dismiss();
			// Trimming lets a reply with surrounding whitespace or a trailing newline still match
			// the exact comparisons below.
			content = content.trim();

			if (content.equals("Y")) {
				ToneUtil.success(getApplicationContext());
				Toast.makeText(getApplicationContext(), getString(R.string.toast_change_success), Toast.LENGTH_SHORT).show();
				setPromptMessage("");
				clearData();
			} else if (content.equals("N")) {
				ToneUtil.error(getApplicationContext());
				// A plain refusal maps to a fixed message, while any other text is shown as the
				// server sent it.
				setPromptMessage("换单失败");
			} else {
				ToneUtil.error(getApplicationContext());
				setPromptMessage(content);
			}
		}

		@Override
		public void onFailed(String content, int tag) {
			myProgressDialog.dismiss();
			Toast.makeText(getApplicationContext(), R.string.toast_http_failed, Toast.LENGTH_SHORT).show();
		}
	};

	private void setPromptMessage(String message) {
		// An empty message marks success: the prompt layout is shown and nothing is toasted; any
		// other message hides it and is toasted.
		if (TextUtils.isEmpty(message)) {
			rl_exchange_prompt_message.setVisibility(View.VISIBLE);
		} else {
			rl_exchange_prompt_message.setVisibility(View.INVISIBLE);
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		}
	}

	private void clearData() {
		// Both fields are emptied and focus returns to the transport-number field, ready for the
		// next pair.
		met_exchange_trsNo.setEtTextContent("");
		met_exchange_no.setEtTextContent("");
		met_exchange_trsNo.getFocus();
	}
}
