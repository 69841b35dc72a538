/*
 * Shows the home menu as a grid of feature buttons. It reads a colon-separated permission string
 * from the launching intent and builds a list of menu entries, each holding a title resource, an
 * icon and a target activity. Entries are added for the permitted features, followed by three
 * entries that are always added. Tapping a cell starts that entry's activity. The screen also
 * shows the saved user name, has a back control that finishes it, and hands the application
 * context to ToneUtil.
 */
package com.quarevia.trs.sorting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.quarevia.trs.sorting.activity.ChangeSortingActivity;
import com.quarevia.trs.sorting.activity.ExchangeDocumentsActivity;
import com.quarevia.trs.sorting.activity.GfcParcelOutActivity;
import com.quarevia.trs.sorting.activity.PickBatchActivity;
import com.quarevia.trs.sorting.activity.PutAwayActivity;
import com.quarevia.trs.sorting.activity.PutAwayVPostActivity;
import com.quarevia.trs.sorting.activity.PutOffActivity;
import com.quarevia.trs.sorting.activity.PutOutCheckActivity;
import com.quarevia.trs.sorting.activity.ReturnActivity;
import com.quarevia.trs.sorting.activity.SelfDeliveryActivity;
import com.quarevia.trs.sorting.activity.SortingActivity;
import com.quarevia.trs.sorting.activity.TransportBatchActivity;
import com.quarevia.trs.sorting.activity.VpostVerifyActivity;
import com.quarevia.trs.sorting.adapter.MainListAdapter;
import com.quarevia.trs.sorting.bean.MainMenuBean;
import com.quarevia.trs.sorting.util.SPUtil;
import com.quarevia.trs.sorting.util.ToneUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Menu entries in grid order. initData fills it before init gives it to the adapter, and
	 * onItemClick indexes it by grid position.
	 */
	private List<MainMenuBean> list;

	/**
	 * Parallel to imgs: index i of both arrays describes the same feature, and indices 0 to 9 line
	 * up with the fields of the permission string.
	 */
	private int[] titleItems = new int[]{R.string.title_put_away, R.string.put_off, R.string.exchange_documents, R.string.change_sorting, R.string.put_in_sorting,
		R.string.put_out_check, R.string.self_delivery_check_out, R.string.transport_batch_check_out, R.string.title_return,R.string.title_v_post, R.string.title_gfc,
			R.string.title_vpost_verify, R.string.title_pick};
	
	private int[] imgs = new int[] { R.drawable.index_btn_01_select, R.drawable.main_put_off_select,
		R.drawable.main_exchange_documents_select, R.drawable.main_change_sorting_select,R.drawable.index_btn_02_select,
		R.drawable.main_put_out_check_select, R.drawable.main_self_delivery_select, R.drawable.main_transport_batch_select,R.drawable.main_return,R.drawable.index_btn_01_select,
		R.drawable.main_gfc, R.drawable.index_btn_01_select, R.drawable.index_btn_01_select};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The list must exist before initData appends to it and before init passes it to the
		// adapter.
		list = new ArrayList<MainMenuBean>();
		initData();
		init();
		// ToneUtil is given the application context here; CancelBatchActivity later calls
		// ToneUtil.success and ToneUtil.error.
		ToneUtil.init(getApplicationContext());
	}

	private void initData() {
		
		// Requires a "jurisdiction" extra with at least ten colon-separated fields. A missing
		// extra throws a NullPointerException, and fewer fields throw an
		// ArrayIndexOutOfBoundsException.
		String jurisdiction = getIntent().getExtras().getString("jurisdiction");
		// A feature is enabled only when its field is exactly "1". For example,
		// "1:0:0:0:1:0:0:0:0:0" enables put-away (index 0) and sorting (index 4); with the three
		// fixed entries this gives five cells.
		String[] jurisdictionArr = jurisdiction.split(":");
		
		// 上架
		if(jurisdictionArr[0].equals("1")) {
			list.add(new MainMenuBean(titleItems[0], imgs[0], PutAwayActivity.class));
		}
		//下架
		if(jurisdictionArr[1].equals("1")) {
			list.add(new MainMenuBean(titleItems[1], imgs[1], PutOffActivity.class));
		}
		//换单配货
		if(jurisdictionArr[2].equals("1")) {
			list.add(new MainMenuBean(titleItems[2], imgs[2], ExchangeDocumentsActivity.class));
		}
		//换面单
		if(jurisdictionArr[3].equals("1")) {
			list.add(new MainMenuBean(titleItems[3], imgs[3], ChangeSortingActivity.class));
		}
		//发货配货
		if(jurisdictionArr[4].equals("1")) {
			list.add(new MainMenuBean(titleItems[4], imgs[4], SortingActivity.class));
		}
		//出货交验
		if(jurisdictionArr[5].equals("1")) {
			list.add(new MainMenuBean(titleItems[5], imgs[5], PutOutCheckActivity.class));
		}
		//自提交验
		if(jurisdictionArr[6].equals("1")) {
			list.add(new MainMenuBean(titleItems[6], imgs[6], SelfDeliveryActivity.class));
		}
		//批次分拣
		if(jurisdictionArr[7].equals("1")) {
			list.add(new MainMenuBean(titleItems[7], imgs[7], TransportBatchActivity.class));
		}
		//退货管理
		if(jurisdictionArr[8].equals("1")) {
			list.add(new MainMenuBean(titleItems[8], imgs[8], ReturnActivity.class));
		}
        //VPost
		if (jurisdictionArr[9].equals("1")) {
			list.add(new MainMenuBean(titleItems[9], imgs[9], PutAwayVPostActivity.class));
		}
		// gfc
		list.add(new MainMenuBean(titleItems[10], imgs[10], GfcParcelOutActivity.class));
		// vpost验证
		list.add(new MainMenuBean(titleItems[11], imgs[11], VpostVerifyActivity.class));
		// 拣货
		list.add(new MainMenuBean(titleItems[12], imgs[12], PickBatchActivity.class));

	}

	private void init() {
		GridView gv = findViewById(R.id.gv);
		// The adapter is built from the same list object, so grid position equals list index.
		MainListAdapter adapter = new MainListAdapter(list);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(this);
		findViewById(R.id.ll_main_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.this.finish();
			}
		});
		((TextView) findViewById(R.id.tv_main_username)).setText(SPUtil.getString(getApplicationContext(), "username"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Launches the activity class stored in the tapped entry; the intent carries no extras.
		intoActivity(list.get(position).getClazz());
	}

	private void intoActivity(Class clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
	}
	
}
