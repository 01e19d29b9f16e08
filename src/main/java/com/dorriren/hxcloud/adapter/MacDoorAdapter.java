/*
 * Lists door keys, each row showing the lock name and lock MAC of one UsersKeys entry. Rows follow
 * the view-holder pattern: the TextViews are looked up once when a row is inflated, kept in the
 * row's tag, and reused when the ListView recycles the row.
 */
package com.dorriren.hxcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorriren.hxcloud.R;
import com.dorriren.hxcloud.vo.RsUsersKeysListResultVO;

import java.util.List;

/**
 * 可视门禁列表：门名称和MAC
 */
public class MacDoorAdapter extends ListBaseAdapter<RsUsersKeysListResultVO.UsersKeys> {

	public MacDoorAdapter(Context context, List<RsUsersKeysListResultVO.UsersKeys> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mac_door, parent, false);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.item_mac_door_name);
			holder.tvMac = (TextView) convertView.findViewById(R.id.item_mac_door_mac);
			convertView.setTag(holder);
		} else {
			// A recycled row always carries a ViewHolder tag, because every row this adapter
			// inflates sets one before it is returned.
			holder = (ViewHolder) convertView.getTag();
		}
		RsUsersKeysListResultVO.UsersKeys key = list.get(position);
		holder.tvName.setText(key.getLOCKNAME());
		holder.tvMac.setText(key.getLOCKMAC());
		return convertView;
	}

	static class ViewHolder {
		TextView tvName;
		TextView tvMac;
	}
}
