/*
 * Base for list screens that fetch one JSON record list and show three texts per row. Subclasses
 * supply title, request URL, response class, list extractor, empty message and row texts. onCreate
 * sets the layout, builds the request helper, wires the views and sends the first request;
 * OnResponse parses the result and installs a new RowAdapter. Pull-to-refresh calls url() again,
 * so each request gets a fresh timestamp.
 */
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
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.util.DataPaser;

import java.util.List;

/**
 * 一个请求、每行三段文字的列表页（室内机、我的报修、开门记录共用）：标题栏、下拉刷新，没有数据时提示
 */
@SuppressLint("NewApi")
public abstract class RecordListActivity<T extends BaseModel, I> extends MBaseActivity implements View.OnClickListener, HttpListener {

	private ListView message_listView1;
	/**
	 * Protected so subclasses can call getKey while building url().
	 */
	protected C2BHttpRequest c2BHttpRequest;
	private SwipeRefreshLayout main_srl_view;

	/** 页面标题 */
	protected abstract String title();

	/** 请求地址，带 FKEY 和 TIMESTAMP */
	protected abstract String url();

	/**
	 * Class handed to DataPaser.json2Bean; T extends BaseModel so getCode and getMsg are available
	 * on the result.
	 */
	protected abstract Class<T> voClass();

	/**
	 * Must return a non-null list for a "101" response, since its size is read directly.
	 */
	protected abstract List<I> data(T vo);

	/** 没有数据时的提示 */
	protected abstract String emptyText();

	/** 一行的三段文字 */
	protected abstract String[] row(I item);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.record_list_layout);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		initView();
		// The first load happens here; later loads come only from pull-to-refresh.
		c2BHttpRequest.getHttpResponse(url(), 1);
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText(title());
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.regis_back).setOnClickListener(this);
		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Waits 2 seconds, then hides the spinner and sends the request again. isDestroyed
				// keeps this from running after the activity is gone; it is an API 17 call,
				// covered by the class's NewApi suppression.
				main_srl_view.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!isDestroyed()) {
							main_srl_view.setRefreshing(false);
							c2BHttpRequest.getHttpResponse(url(), 1);
						}
					}
				}, 2000);
			}
		});
		// The same colour is given three times so the spinner stays black through its whole cycle.
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.regis_back) {
			finish();
		}
	}

	@Override
	public void OnResponse(String json, int type) {
		if (json != null) {
			T vo = DataPaser.json2Bean(json, voClass());
			if (vo != null) {
				if ("101".equals(vo.getCode())) {
					// On an empty list only the toast appears and the adapter is not replaced, so
					// rows from an earlier load stay visible.
					if (data(vo).size() == 0) {
						ToastUtil.showMessage1(this, emptyText(), 300);
						return;
					}
					// data(vo) is called a second time here; the shown subclasses return a
					// getter's list, so both calls see the same list.
					message_listView1.setAdapter(new RowAdapter(data(vo)));
				} else {
					ToastUtil.showMessage(this, vo.getMsg());
				}
			}
		}
	}

	class RowAdapter extends BaseAdapter {

		private List<I> list;

		RowAdapter(List<I> list) {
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
				convertView = LayoutInflater.from(RecordListActivity.this).inflate(R.layout.item_record, parent, false);
			}
			// row() must return at least three strings; indexes 0 to 2 go to the memo, state and
			// date views, which are looked up on every call because no holder is kept.
			String[] texts = row(list.get(position));
			((TextView) convertView.findViewById(R.id.tv_memo)).setText(texts[0]);
			((TextView) convertView.findViewById(R.id.tv_state)).setText(texts[1]);
			((TextView) convertView.findViewById(R.id.tv_date)).setText(texts[2]);
			return convertView;
		}
	}
}
