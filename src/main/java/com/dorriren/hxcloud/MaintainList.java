package com.dorriren.hxcloud;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.vo.RsMyTrouble;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;

import java.util.List;

/**
 * 我的报修
 */
@SuppressLint("NewApi")
public class MaintainList extends MBaseActivity implements View.OnClickListener, HttpListener {

	private ListView message_listView1;
	private C2BHttpRequest c2BHttpRequest;
	private SwipeRefreshLayout main_srl_view;
	RsMyTrouble rsMyTrouble;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.maintain_list_layout);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		initView();
		initData();
	}

	private void initData() {
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String timestamp = System.currentTimeMillis() + "";
		String key = c2BHttpRequest.getKey(userId, timestamp);
		c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/getMyTrouble.do?USERID=" + userId
				+ "&FKEY=" + key + "&TIMESTAMP=" + timestamp, 1);
	}

	private void initView() {
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.regis_back).setOnClickListener(this);
		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				main_srl_view.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!isDestroyed()) {
							main_srl_view.setRefreshing(false);
							initData();
						}
					}
				}, 2000);
			}
		});
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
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
	public void OnResponse(String json, int type) {
		if (json != null) {
			rsMyTrouble = DataPaser.json2Bean(json, RsMyTrouble.class);
			if (rsMyTrouble != null) {
				if ("101".equals(rsMyTrouble.getCode())) {
					if (rsMyTrouble.getData().size() == 0) {
						ToastUtil.showMessage1(this, "当前没有报修记录！", 300);
						return;
					}
					message_listView1.setAdapter(new TroubleAdapter(rsMyTrouble.getData()));
				} else {
					ToastUtil.showMessage(this, rsMyTrouble.getMsg());
				}
			}
		}
	}

	class TroubleAdapter extends BaseAdapter {

		private List<RsMyTrouble.Trouble> list;

		TroubleAdapter(List<RsMyTrouble.Trouble> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(MaintainList.this).inflate(R.layout.item_maintain, parent, false);
			}
			RsMyTrouble.Trouble trouble = list.get(position);
			((TextView) convertView.findViewById(R.id.tv_memo)).setText(trouble.getMEMO());
			((TextView) convertView.findViewById(R.id.tv_state)).setText("状态：" + trouble.getSTATE());
			((TextView) convertView.findViewById(R.id.tv_date)).setText("报修时间：" + trouble.getCREDATE());
			return convertView;
		}
	}
}
