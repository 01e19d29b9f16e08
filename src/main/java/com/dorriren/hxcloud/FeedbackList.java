/*
 * Shows the signed-in user's own feedback submissions in a list. Each time the screen resumes,
 * initData builds a GET request from the stored user ID, a millisecond timestamp and a key derived
 * from both. C2BHttpRequest then calls back OnResponse, which parses the JSON into RsFeedBackVO
 * and fills the ListView. Pull-to-refresh waits two seconds, hides the spinner and repeats the
 * same request.
 */
package com.dorriren.hxcloud;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorriren.hxcloud.adapter.FeedBackAdapter;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.vo.RsFeedBackVO;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;

/**
 * 我的意见反馈列表
 *
 */
@SuppressLint("NewApi")
public class FeedbackList extends MBaseActivity implements View.OnClickListener, HttpListener {

	private ListView message_listView1;
	private FeedbackList mContext;
	private C2BHttpRequest c2BHttpRequest;
	RsFeedBackVO rsFeedBackVO;
	private SwipeRefreshLayout main_srl_view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feed_back_laout);
		mContext = this;
		c2BHttpRequest = new C2BHttpRequest(this, this);
		initView();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate reloads the list every time the screen comes back
		// to the front, such as after returning from FeedbackActivity.
		initData();
	};

	private void initData() {
		String userid = PrefrenceUtils.getStringUser("userId", mContext);
		// The same timestamp string goes into getKey and into the TIMESTAMP parameter, so both
		// carry one value.
		String timestamp = System.currentTimeMillis() + "";
		String key = c2BHttpRequest.getKey(userid, timestamp);
		String url = "http://203.0.113.10:8080/hzccloud/appcity/getMySuggestion.do?" + "USERID=" + userid
				+ "&FKEY="
				+ key
				+ "&TIMESTAMP=" + timestamp;
		c2BHttpRequest.getHttpResponse(url, 1);
	}

	private void initView() {
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.add_maintain).setOnClickListener(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		message_listView1.setOnItemClickListener(new myOnitemClick());
		// 刷新
		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				//模拟刷新请求过程      
				main_srl_view.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The runnable fires two seconds after the pull, when the activity may
						// already be closed, and this check skips touching its views. The spinner
						// is hidden here, before the new request is even sent.
						if(!isDestroyed()){
							main_srl_view.setRefreshing(false);
							initData() ;
						}
					}
				}, 2000);
			}
		});
		main_srl_view.setColorSchemeResources(
				R.color.black,
				R.color.black,
				R.color.black);
		// 设置进度条的背景色
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case  R.id.add_maintain:
				openActivity(FeedbackActivity.class);
				break;
			case R.id.regis_back:
				finish() ;
				break;
		}
	}

	public class myOnitemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		}
	}

	@Override
	public void OnResponse(String json, int type) {
		if (json != null) {
			rsFeedBackVO = DataPaser.json2Bean(json, RsFeedBackVO.class);
			// Only code "101" is handled; any other code, a null parse result or a null body
			// leaves the current list unchanged without a message.
			if (rsFeedBackVO != null && "101".equals(rsFeedBackVO.getCode())) {
				// An empty list only shows a toast and keeps whatever adapter was set before, so
				// rows from an earlier load stay on screen.
				if (rsFeedBackVO.getData().size() == 0) {
					ToastUtil.showMessage1(this,"当前没有消息数据！",300);
				} else {
					FeedBackAdapter adapter = new FeedBackAdapter(this, rsFeedBackVO.getData());
					message_listView1.setAdapter(adapter);
				}
			}
		}
	}
}
