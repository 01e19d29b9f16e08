package com.dorriren.hxcloud;

import android.content.Context;
import android.os.Bundle;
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
import com.dorriren.hxcloud.vo.RsNotice;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;
import com.dorriren.util.Util;

import java.util.List;

/**
 * 通知通告列表
 */
public class NoticeList extends MBaseActivity implements View.OnClickListener, HttpListener {

	private ListView message_listView1;
	private C2BHttpRequest c2BHttpRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notice_list_layout);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		c2BHttpRequest.getHttpResponse(getRsMsg(), 1);
	}

	/**
	 * 拼装请求地址（与首页的通知请求相同）
	 */
	private String getRsMsg() {
		long time = System.currentTimeMillis();
		String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", this);
		String loginName = PrefrenceUtils.getStringUser("CELLID", this);
		String telNum = PrefrenceUtils.getStringUser("BLOCKID", this);
		String timestamp = time + "";
		String fKey = c2BHttpRequest.getKey(communityId, timestamp);

		String url;
		if (Util.isEmpty(telNum)) {
			if (Util.isEmpty(loginName)) {
				url = "http://203.0.113.10:8080/hzccloud/appcity/getNotice.do" + "?COMMUNITYID=" + communityId
						+ "&BLOCKID=" + telNum + "&CELLID=" + loginName + "&FKEY=" + fKey + "&TIMESTAMP=" + timestamp;
			} else {
				url = "http://203.0.113.10:8080/hzccloud/appcity/getNotice.do" + "?COMMUNITYID=" + communityId
						+ "&BLOCKID=" + telNum + "&CELLID=0" + "&FKEY=" + fKey + "&TIMESTAMP=" + timestamp;
			}
		} else {
			url = "http://203.0.113.10:8080/hzccloud/appcity/getNotice.do" + "?COMMUNITYID=" + communityId
					+ "&BLOCKID=0&CELLID=0" + "&FKEY=" + fKey + "&TIMESTAMP=" + timestamp;
		}
		return url;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		}
	}

	@Override
	public void OnResponse(String json, int type) {
		if (json != null) {
			RsNotice rsNotice = DataPaser.json2Bean(json, RsNotice.class);
			if (rsNotice != null) {
				if ("101".equals(rsNotice.getCode()) && rsNotice.getData() != null
						&& rsNotice.getData().size() > 0) {
					message_listView1.setAdapter(new NoticeAdapter(this, rsNotice.getData()));
				} else {
					ToastUtil.showMessage1(this, "当前没有消息数据！", 300);
				}
			}
		}
	}

	class NoticeAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<RsNotice.Notice> data;

		public NoticeAdapter(Context context, List<RsNotice.Notice> data) {
			inflater = LayoutInflater.from(context);
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_notice, parent, false);
			}
			RsNotice.Notice notice = data.get(position);
			((TextView) convertView.findViewById(R.id.tv_notice_title)).setText(notice.getTITLE());
			((TextView) convertView.findViewById(R.id.tv_notice_content)).setText(notice.getREMARK());
			((TextView) convertView.findViewById(R.id.tv_notice_date)).setText(notice.getCREDATE());
			return convertView;
		}
	}
}
