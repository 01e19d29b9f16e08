/*
 * Adapts the user's feedback entries to rows of memo and creation time, using the context and list
 * kept by ListBaseAdapter.
 */
package com.dorriren.hxcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorriren.hxcloud.R;
import com.dorriren.hxcloud.vo.RsFeedBackVO;

import java.util.List;

/**
 * 我的意见反馈列表：内容和提交时间
 */
public class FeedBackAdapter extends ListBaseAdapter<RsFeedBackVO.FeedBack> {

	public FeedBackAdapter(Context context, List<RsFeedBackVO.FeedBack> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows reuse the ViewHolder from their tag, so the two text views are looked up
		// only when a row is first inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_feed_back, parent, false);
			holder = new ViewHolder();
			holder.tvMemo = (TextView) convertView.findViewById(R.id.item_feed_back_memo);
			holder.tvDate = (TextView) convertView.findViewById(R.id.item_feed_back_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both fields are overwritten on every call, since a recycled view still shows the
		// previous item's text.
		RsFeedBackVO.FeedBack feedBack = list.get(position);
		holder.tvMemo.setText(feedBack.getMEMO());
		holder.tvDate.setText(feedBack.getCREDATE());
		return convertView;
	}

	static class ViewHolder {
		TextView tvMemo;
		TextView tvDate;
	}
}
