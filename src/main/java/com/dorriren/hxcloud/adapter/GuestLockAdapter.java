/*
 * Renders each guest lock entry as one row with its lock name, using the context and list kept by
 * ListBaseAdapter.
 */
package com.dorriren.hxcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorriren.hxcloud.R;
import com.dorriren.hxcloud.vo.RsGuestLock;

import java.util.List;

/**
 * 可给访客开的门锁列表：锁名
 */
public class GuestLockAdapter extends ListBaseAdapter<RsGuestLock.GuestLock> {

	public GuestLockAdapter(Context context, List<RsGuestLock.GuestLock> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_guest_lock, parent, false);
		}
		// No holder is kept, so the text view is looked up on every call, for new and recycled
		// rows alike.
		TextView tvLockName = (TextView) convertView.findViewById(R.id.item_guest_lock_name);
		tvLockName.setText(list.get(position).getLOCKNAME());
		return convertView;
	}
}
