package com.dorriren.hxcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorriren.hxcloud.R;
import com.dorriren.hxcloud.vo.RsGuestLock;

import java.util.List;

/**
 * 可给访客开的门锁列表：锁名
 */
public class GuestLockAdapter extends BaseAdapter {

	private Context context;
	private List<RsGuestLock.GuestLock> list;

	public GuestLockAdapter(Context context, List<RsGuestLock.GuestLock> list) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_guest_lock, parent, false);
		}
		TextView tvLockName = (TextView) convertView.findViewById(R.id.item_guest_lock_name);
		tvLockName.setText(list.get(position).getLOCKNAME());
		return convertView;
	}
}
