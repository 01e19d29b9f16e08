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
import com.dorriren.hxcloud.vo.RsOpenDoorRecord;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;

import java.util.List;

/**
 * 开门记录
 */
@SuppressLint("NewApi")
public class OpenDoorRecordActivity extends MBaseActivity implements View.OnClickListener, HttpListener {

	private ListView message_listView1;
	private C2BHttpRequest c2BHttpRequest;
	private SwipeRefreshLayout main_srl_view;
	RsOpenDoorRecord rsOpenDoorRecord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_open_door_record);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		initView();
		initData();
	}

	private void initData() {
		String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", this);
		String unitId = PrefrenceUtils.getStringUser("UNITID", this);
		String timestamp = System.currentTimeMillis() + "";
		String key = c2BHttpRequest.getKey(communityId, timestamp);
		c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/getOpenDoorRecord.do?COMMUNITYID=" + communityId
				+ "&UNITID=" + unitId + "&FKEY=" + key + "&TIMESTAMP=" + timestamp, 1);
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
			rsOpenDoorRecord = DataPaser.json2Bean(json, RsOpenDoorRecord.class);
			if (rsOpenDoorRecord != null) {
				if ("101".equals(rsOpenDoorRecord.getCode())) {
					if (rsOpenDoorRecord.getData().size() == 0) {
						ToastUtil.showMessage1(this, "当前没有开门记录！", 300);
						return;
					}
					message_listView1.setAdapter(new RecordAdapter(rsOpenDoorRecord.getData()));
				} else {
					ToastUtil.showMessage(this, rsOpenDoorRecord.getMsg());
				}
			}
		}
	}

	class RecordAdapter extends BaseAdapter {

		private List<RsOpenDoorRecord.OpenDoorRecord> list;

		RecordAdapter(List<RsOpenDoorRecord.OpenDoorRecord> list) {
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
				convertView = LayoutInflater.from(OpenDoorRecordActivity.this).inflate(R.layout.item_open_door_record, parent, false);
			}
			RsOpenDoorRecord.OpenDoorRecord record = list.get(position);
			((TextView) convertView.findViewById(R.id.tv_lockname)).setText(record.getLOCKNAME());
			((TextView) convertView.findViewById(R.id.tv_opentype)).setText("开门方式：" + record.getOPENTYPE());
			((TextView) convertView.findViewById(R.id.tv_date)).setText("开门时间：" + record.getCREDATE());
			return convertView;
		}
	}
}
