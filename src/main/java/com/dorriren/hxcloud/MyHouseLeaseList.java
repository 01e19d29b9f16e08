/*
 * Lists the signed-in user's house leases. initData fetches them with a GET that carries the user
 * ID, a key and a timestamp, and OnResponse replaces the list adapter with the result. Pull to
 * refresh waits two seconds, stops the spinner and fetches again. Tapping a row opens
 * HouseLease_detail with that row's entry from the last response.
 */
package com.dorriren.hxcloud;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorriren.hxcloud.adapter.MyHouseLeaseAdapter;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.vo.RsHouseLease;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;

//我的房屋租赁
public class MyHouseLeaseList extends MBaseActivity implements View.OnClickListener ,HttpListener {

	private ListView message_listView1;
	
	protected C2BHttpRequest c2BHttpRequest;
	/**
	 * Holds the activity so the inner item-click class can build its Intent.
	 */
	private MyHouseLeaseList mContext;
	/**
	 * The latest parsed response. The item click reads entries from it by position, so it must
	 * match the data the adapter holds.
	 */
	RsHouseLease rsHouseLease;
	private SwipeRefreshLayout main_srl_view;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_house_lease_layout);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		mContext = this;
		initView();
		initData();
	}

	protected void initData() {
		String userId = PrefrenceUtils.getStringUser("userId", this);

		String timestamp = System.currentTimeMillis() + "";
		String key = c2BHttpRequest.getKey(userId, timestamp);

		c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/getMyLeaseHouse.do?USERID=" + userId+"&FKEY="+key+"&TIMESTAMP="+timestamp, 1);
		
	}

	
	private void initView() {
		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The delayed task checks isDestroyed, so a finished activity won't fetch after
				// the two-second wait.
				main_srl_view.postDelayed(new Runnable() {
					@SuppressLint("NewApi")
					@Override
					public void run() {
						if(isDestroyed())return;
						main_srl_view.setRefreshing(false);
						initData();
					}
				}, 2000);
			}
		});
		// 顶部刷新的样式
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
		message_listView1 = (ListView)findViewById(R.id.message_listView1);
		findViewById(R.id.regis_back).setOnClickListener(this);
		message_listView1.setOnItemClickListener(new myOnitemClick());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void OnResponse(String responseInfo, int type) {
		if (responseInfo != null) {
			rsHouseLease = DataPaser.json2Bean(responseInfo, RsHouseLease.class);
			// Clears the old list first, so an empty result, a failed parse or a code other than
			// "101" leaves it blank; an empty data list also shows emptyText, passed with 300.
			message_listView1.setAdapter(null);
			if (rsHouseLease != null) {
				if("101".equals(rsHouseLease.getCode())) {
					if(rsHouseLease.getData().size()==0) {
						ToastUtil.showMessage1(this, emptyText(),300);
						return;
					}
					MyHouseLeaseAdapter messageAdapter = new MyHouseLeaseAdapter(this,rsHouseLease.getData());
					message_listView1.setAdapter(messageAdapter);
				}
			}
		}
		
	}

	/** 没有数据时的提示 */
	protected String emptyText() {
		return "当前没有消息数据！";
	}

	public class myOnitemClick implements AdapterView.OnItemClickListener {


		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent it = new Intent(mContext, HouseLease_detail.class);
			// The position indexes the same data list that the adapter was built from.
			it.putExtra("msg", rsHouseLease.getData().get(position));
			startActivity(it);
		}
	}
}
