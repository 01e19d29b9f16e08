/*
 * Common base for the list adapters here: it keeps the Context and the data list, and answers
 * count, item and id straight from that list, so subclasses only write getView.
 */
package com.dorriren.hxcloud.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的公共部分：保存上下文和数据列表，提供条目数、条目和条目 id
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

	protected final Context context;
	protected List<T> list;

	protected ListBaseAdapter(Context context, List<T> list) {
		this.context = context;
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
}
