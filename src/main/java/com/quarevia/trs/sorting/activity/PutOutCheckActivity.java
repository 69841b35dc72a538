/*
 * Checks scanned package numbers with the server and keeps running counts of distinct passed and
 * failed numbers for this screen. A number typed or scanned into the field is sent by commitData
 * when Enter is pressed or the field's button is tapped. The callback reads the plain-text reply,
 * plays a tone, and adds the number that `item` holds at that moment to the pass or fail list
 * unless it is already there. The matching counter is then redrawn. The counts live only in this
 * activity instance, and the back button or the finish button closes the screen.
 */
package com.quarevia.trs.sorting.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevia.trs.sorting.Constants;
import com.quarevia.trs.sorting.R;
import com.quarevia.trs.sorting.bean.ScanCheckRequest;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.util.ToneUtil;
import com.quarevia.trs.sorting.widget.MyEditText;
import com.quarevia.trs.sorting.widget.MyProgressDialog;
import com.quarevia.trs.sorting.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class PutOutCheckActivity extends Activity {
	/**
	 * Sent with the check request; the callback does not branch on it.
	 */
	private static final int CHECK_TAG = 34;
	private MyEditText met_check_packageNo;
	/**
	 * The number last sent, which the reply callback records, since the reply itself does not
	 * carry it.
	 */
	private String item;
	private TextView tv_check_y, tv_check_n;
	private MyProgressDialog myProgressDialog;
	/**
	 * Distinct numbers that passed (yList) and failed (nList); only their sizes are shown. A
	 * number can sit in both if it passes once and fails later.
	 */
	private List<String> yList = new ArrayList<>();
	private List<String> nList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_put_out_check);
		init();
	}

	private void init() {
		met_check_packageNo = findViewById(R.id.met_check_packageNo);
		TitleBar tb_putOut_check_title = findViewById(R.id.tb_putOut_check_title);

		tv_check_y = findViewById(R.id.tv_check_y);
		tv_check_n = findViewById(R.id.tv_check_n);
		findViewById(R.id.tv_check_finish).setOnClickListener(ocl);
		met_check_packageNo.setLeftText(R.string.tv_backage_number);
		met_check_packageNo.setOnMyEnterListener(omel);
		met_check_packageNo.setOnButtonClickListener(obcl);
		tb_putOut_check_title.setLeftButtonOnClickListener(ocl);
		tb_putOut_check_title.setTitle(R.string.put_out_check);
		tb_putOut_check_title.setUserName(SPUtil.getString(getApplicationContext(), "username"));

		// Draws both counters with a count of zero before any scan.
		setNumber(true);
		setNumber(false);
	}



	private View.OnClickListener ocl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_title_back:
				finish();
				break;
			case R.id.tv_check_finish:
				finishData();
				break;

			default:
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
	private MyEditText.MyOnClickListener obcl = new MyEditText.MyOnClickListener() {

		@Override
		public void onClick(int id) {
			commitData();
		}
	};

	private void commitData() {
		String etTextContent = met_check_packageNo.getEtTextContent();
		// An empty field gives a toast and sends no request.
		if (TextUtils.isEmpty(etTextContent)) {
			Toast.makeText(getApplicationContext(), R.string.toast_data_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		this.item = etTextContent;
		
		// The dialog is created on the first submit and reused after that.
		if (myProgressDialog == null) {
			myProgressDialog = new MyProgressDialog(this);
		}
		myProgressDialog.show();
		String userID = SPUtil.getString(getApplicationContext(), "userID");
		ScanCheckRequest scanCheckRequest = new ScanCheckRequest("trTaoBaoV04", userID, etTextContent);
		HttpUtil.getInstance().postContent(Constants.Url.SCAN_CHECK, scanCheckRequest.getContent(), hcb, CHECK_TAG);
	}

	private void finishData() {
		finish();
	}

	private HttpUtil.HttpCallback hcb = new HttpUtil.HttpCallback() {

		@Override
		public void onSuccess(String json, int tag) {
			myProgressDialog.dismiss();
			String result = json.trim();
			// The reply is plain text, not JSON. Only a trimmed reply starting with this fixed
			// prefix counts as a pass; any other text, including server error text, counts as a
			// failure.
			if(result.startsWith("校验通过")){
				ToneUtil.success(getApplicationContext());
				// The counter is redrawn only for a new number, so scanning the same passing
				// number twice leaves the pass count at 1.
				if(!checkIsHave(true,item)){
					setNumber(true);
				}
			}else{
				ToneUtil.error(getApplicationContext());
				if(!checkIsHave(false,item)){
					setNumber(false);
				}
			}
			Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
			// Refocuses the field with its text selected, so the next scan replaces the old number
			// instead of appending to it.
			met_check_packageNo.getFocus();
			met_check_packageNo.setAllSelected();

		}

		@Override
		public void onFailed(String json, int tag) {
			myProgressDialog.dismiss();
			// A network failure plays no tone and leaves both lists and counters unchanged.
			Toast.makeText(getApplicationContext(), R.string.toast_http_failed, Toast.LENGTH_SHORT).show();
		}

	};
	
	// Returns true if the package number was already recorded; otherwise records it.
	private boolean checkIsHave(boolean isY,String str){
		// Both branches add the number when no equal entry is found; the size check only skips the
		// loop for an empty list.
		if(isY){
			if(yList.size()>0){
				for(String s : yList){
					if(s.equals(str)){
						return true;
					}
				}
				yList.add(str);
			}else{
				yList.add(str);
			}
		}else{
			if(nList.size()>0){
				for(String s : nList){
					if(s.equals(str)){
						return true;
					}
				}
				nList.add(str);
			}else{
				nList.add(str);
			}
		}
		
		return false;
	}
	
	private void setNumber(boolean isY){
		if(isY){
			SpannableStringBuilder ssb = new SpannableStringBuilder( getString(R.string.tv_check_y_number, yList.size()));
			// Paints the first four characters of the formatted text black and leaves the rest in
			// the view's own colour. The formatted string must be at least four characters long,
			// or setSpan throws.
			ssb.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 4,  Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			tv_check_y.setText(ssb);
		}else{
			SpannableStringBuilder ssb = new SpannableStringBuilder( getString(R.string.tv_check_n_number, nList.size()));
			ssb.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 4,  Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			tv_check_n.setText(ssb);
		}
	}
}
