/*
 * Shows a list of plain strings, one name per row, on top of ListBaseAdapter, which supplies the
 * count and item lookup. The adapter holds the caller's list itself rather than a copy, so rows
 * refresh after setdata or after a notify that follows a change to that list.
 */
package com.dorriren.hxcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorriren.hxcloud.R;

import java.util.List;

/**
 * 房屋认证选择列表（城市、小区、楼栋、单元/房间），每行一个名称；
 * 保留传入的列表本身，调用者改动列表后 notifyDataSetChanged 即可
 */
public class HouseAuthAdapter extends ListBaseAdapter<String> {

	public HouseAuthAdapter(Context context, List<String> list) {
		super(context, list);
	}

	public void setdata(List<String> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled row is offered; a reused row just gets its text
		// replaced.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_house_auth, parent, false);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.item_house_auth_name);
		tvName.setText(list.get(position));
		return convertView;
	}
}
