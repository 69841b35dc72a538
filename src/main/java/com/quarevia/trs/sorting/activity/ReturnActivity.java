/*
 * Records that a package has been returned. The package number is posted with the user id to the
 * update-return endpoint when Enter is pressed or the commit button is tapped. The reply is parsed
 * as a PackagePutawayResponse and confirmed with a tone and a toast. The title setup, the loading
 * indicator and `userId` come from BaseActivity.
 */
package com.quarevia.trs.sorting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quarevia.trs.sorting.Constants;
import com.quarevia.trs.sorting.R;
import com.quarevia.trs.sorting.bean.PackagePutawayResponse;
import com.quarevia.trs.sorting.bean.UpdateReturnInfoRequest;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.ToneUtil;
import com.quarevia.trs.sorting.widget.MyEditText;
import com.quarevia.trs.sorting.widget.TitleBar;

public class ReturnActivity extends BaseActivity {
	private static final int HTTP_RETURN_TAG = 66;
	private MyEditText met_return_packageNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return);
		
		init();
	}
	
	private void init() {
		TitleBar tb_return_title = findViewById(R.id.tb_return_title);
		met_return_packageNo = findViewById(R.id.met_return_packageNo);
		
		setTitle(tb_return_title, R.string.title_return);
		met_return_packageNo.setLeftText(getString(R.string.tv_backage_number));
		met_return_packageNo.setOnMyEnterListener(new MyEditText.OnMykeycodeEnterListener() {
			
			@Override
			public void onEnter(int tag) {
				commitData();
			}
		});
		// Hides the field's right button, so Enter and the commit button are the only ways to
		// submit.
		met_return_packageNo.setBtRightVisibility(false);
		
		findViewById(R.id.tv_return_commit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commitData();
			}
		});
	}
	
	private void commitData() {
		String packageNo = met_return_packageNo.getEtTextContent();
		// An empty number gives a toast and sends no request.
		if(TextUtils.isEmpty(packageNo)){
			Toast.makeText(getApplicationContext(), getString(R.string.toast_packageNo_empty), 
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		showLoading();
		UpdateReturnInfoRequest request = new UpdateReturnInfoRequest("trTaoBaoV04", userId, packageNo);
		HttpUtil.getInstance().postContent(Constants.Url.UPDATE_RETURN_INFO, request.getContent(), hcb, HTTP_RETURN_TAG);
	}
	
	private HttpUtil.HttpCallback hcb = new HttpUtil.HttpCallback() {
		
		@Override
		public void onSuccess(String json, int tag) {
			dismissLoading();
			PackagePutawayResponse response = PackagePutawayResponse.fromJson(json);
			// The response's success flag picks the tone and message. On a rejection, the server's
			// own error text is shown for the longer toast duration.
			if(response.responseSuccess){
				ToneUtil.success(getApplicationContext());
				Toast.makeText(getApplicationContext(), getString(R.string.toast_return_success), 
						Toast.LENGTH_SHORT).show();
			}else{
				ToneUtil.error(getApplicationContext());
				Toast.makeText(getApplicationContext(), response.responseErrMsg, 
						Toast.LENGTH_LONG).show();
			}
			// Clears the field after an accepted or rejected reply so the next package can be
			// scanned. A network failure keeps the text so it can be sent again.
			met_return_packageNo.setEtTextContent("");
		}
		
		@Override
		public void onFailed(String json, int tag) {
			dismissLoading();
			Toast.makeText(getApplicationContext(), R.string.toast_http_failed, Toast.LENGTH_SHORT).show();
		}
	};
}
