/*
 * Menu screen for self-pickup. It loads every pickup point, splits them by type into two lists,
 * and lets the user pick a type and then a point in two spinners. The create and list buttons open
 * their screens only once a point is chosen. The cancel button opens its screen without one, and
 * every screen gets CarryPortID and selfType as extras. The point spinner's adapter stays null
 * until the first successful load, and the type listener waits on that.
 */
package com.quarevia.trs.sorting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.quarevia.trs.sorting.Constants;
import com.quarevia.trs.sorting.R;
import com.quarevia.trs.sorting.bean.SelfWarehouseBean;
import com.quarevia.trs.sorting.util.HttpUtil;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.widget.MyProgressDialog;
import com.quarevia.trs.sorting.widget.TitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SelfDeliveryActivity extends Activity {
	/**
	 * Tag sent with the pickup-point request and matched in onSuccess.
	 */
	private static final int SELF_WAREHOUSE_TAG = 36;
	private ArrayAdapter<SelfWarehouseBean> adapter;
	private MyProgressDialog mProgressDialog;
	/**
	 * listTwo holds points whose type is 2, and listOne holds points of any other type. Both stay
	 * null until a reply parses as a list.
	 */
	private List<SelfWarehouseBean> listOne,listTwo;
	/**
	 * CarryPortID is -1 while no point is chosen. selfType follows the type spinner.
	 */
	private int CarryPortID = -1,selfType=1;
	private Spinner sp_self_wh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_delivery);
		init();
	}
	
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// The request is repeated on each start until the lists exist, so coming back from a child
		// screen does not reload them.
		if(listOne==null&&listTwo==null){
			if (mProgressDialog == null) {
				mProgressDialog = new MyProgressDialog(this);
			}
			mProgressDialog.show();
			HttpUtil.getInstance().postContent(Constants.Url.GET_ALL_USED_TAKE_SELF_WHOUSE, "", hcb, SELF_WAREHOUSE_TAG);
		}
	}



	private void init() {
		TitleBar tb_self_delivery_title = findViewById(R.id.tb_self_delivery_title);
		Spinner sp_self_type = findViewById(R.id.sp_self_type);
		sp_self_wh = findViewById(R.id.sp_self_wh);
		findViewById(R.id.tv_self_create).setOnClickListener(ocl);
		findViewById(R.id.tv_self_list).setOnClickListener(ocl);
		findViewById(R.id.tv_self_cancel).setOnClickListener(ocl);
		tb_self_delivery_title.setLeftButtonOnClickListener(ocl);
		tb_self_delivery_title.setTitle(R.string.self_delivery_check_out);
		tb_self_delivery_title.setUserName(SPUtil.getString(getApplicationContext(), "username"));
		
		sp_self_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Spinner position plus one, so the first entry gives type 1. In the list choice
				// below, any value other than 1 uses listTwo.
				selfType = position + 1;
				// Before the first load only the type is stored; the load callback then builds the
				// point list for it.
				if(adapter == null){
					return;
				}
				List<SelfWarehouseBean> list = selfType == 1 ? listOne : listTwo;
				adapter = new ArrayAdapter<SelfWarehouseBean>(SelfDeliveryActivity.this, android.R.layout.simple_spinner_item,
					android.R.id.text1, list);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_self_wh.setAdapter(adapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		sp_self_wh.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				List<SelfWarehouseBean> list = selfType == 1 ? listOne : listTwo;
				// The position indexes the list for the current type, which is the same list the
				// current adapter was built from.
				CarryPortID = list.get(position).getID();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				CarryPortID = -1;
			}
		});
	}

	private View.OnClickListener ocl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_title_back:
				finish();
				break;
			case R.id.tv_self_create:
				intoActivity(CreateSelfBatchActivity.class, true);
				break;
			case R.id.tv_self_list:
				intoActivity(BatchListActivity.class, true);
				break;
			case R.id.tv_self_cancel:
				intoActivity(CancelBatchActivity.class, false);
				break;
			default:
				break;
			}
		}
	};

	private void intoActivity(Class<?> cls, boolean need) {
		// Only create and list need a point; cancel may open with CarryPortID still at -1.
		if (CarryPortID < 0 && need) {
			Toast.makeText(getApplicationContext(), "请先选择自提点", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(this, cls);
		intent.putExtra("CarryPortID", CarryPortID);
		intent.putExtra("selfType", selfType);
		startActivity(intent);
	}

	
	private HttpUtil.HttpCallback hcb = new HttpUtil.HttpCallback() {

		@Override
		public void onSuccess(String json, int tag) {
			mProgressDialog.dismiss();
			switch (tag) {
			case SELF_WAREHOUSE_TAG:
				// Parses the reply as a JSON array of points through a TypeToken, because a
				// generic List type cannot be passed as a plain class.
				Gson gson = new Gson();
				java.lang.reflect.Type type = new TypeToken<List<SelfWarehouseBean>>() {
				}.getType();
				List<SelfWarehouseBean> list = null;
				try {
					list = gson.fromJson(json, type);
				} catch (JsonSyntaxException e) {
					// Not a list: handled as an empty answer below.
				}
				// Without a list the text is shown and the points are asked for again on the next start.
				if (list == null) {
					Toast.makeText(getApplicationContext(), json, Toast.LENGTH_SHORT).show();
					break;
				}
				listOne = new ArrayList<SelfWarehouseBean>();
				listTwo = new ArrayList<SelfWarehouseBean>();
				for(SelfWarehouseBean bean : list){
					// Example: points of types 1, 2 and 3 go to listOne, listTwo and listOne.
					if(bean.getSelfWhouseType() == 2){
						listTwo.add(bean);
					}else{
						listOne.add(bean);
					}
				}
				// Uses the type chosen before the reply arrived, so a type picked during loading
				// is respected.
				List<SelfWarehouseBean> list2 = selfType == 1 ? listOne : listTwo;
				adapter = new ArrayAdapter<SelfWarehouseBean>(SelfDeliveryActivity.this, android.R.layout.simple_spinner_item,
						android.R.id.text1, list2);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				sp_self_wh.setAdapter(adapter);

				break;
			}
		}
		
		@Override
		public void onFailed(String json, int tag) {
			// The lists stay null here, so the next onStart asks for the points again.
			mProgressDialog.dismiss();
			Toast.makeText(getApplicationContext(), R.string.toast_http_failed, Toast.LENGTH_SHORT).show();
		}
	};
}
