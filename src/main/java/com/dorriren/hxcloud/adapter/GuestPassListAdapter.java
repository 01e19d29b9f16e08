/*
 * Lists the user's guest passes with phone, lock name and creation time, and wires each row's
 * delete button to GuestPassActivity.delete with that pass's RID. The activity serves both as the
 * ListBaseAdapter context and as the target of delete calls.
 */
package com.dorriren.hxcloud.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorriren.hxcloud.GuestPassActivity;
import com.dorriren.hxcloud.R;
import com.dorriren.hxcloud.vo.RsGuestPass;

import java.util.List;

/**
 * 我的访客列表：手机号、门锁、时间，每行一个删除按钮（交给 GuestPassActivity.delete，带访客的 RID）
 */
public class GuestPassListAdapter extends ListBaseAdapter<RsGuestPass.GuestPass> {

	private GuestPassActivity activity;

	public GuestPassListAdapter(GuestPassActivity activity, Intent intent, List<RsGuestPass.GuestPass> list) {
		super(activity, list);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_guest_pass, parent, false);
			holder = new ViewHolder();
			holder.tvPhone = (TextView) convertView.findViewById(R.id.item_guest_pass_phone);
			holder.tvLock = (TextView) convertView.findViewById(R.id.item_guest_pass_lock);
			holder.tvDate = (TextView) convertView.findViewById(R.id.item_guest_pass_date);
			holder.tvDelete = (TextView) convertView.findViewById(R.id.item_guest_pass_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below can capture it.
		final RsGuestPass.GuestPass guestPass = list.get(position);
		holder.tvPhone.setText("访客：" + guestPass.getPHONE());
		holder.tvLock.setText("门锁：" + guestPass.getLOCKNAME());
		holder.tvDate.setText("时间：" + guestPass.getCREDATE());
		// A new listener is set on every bind, so a recycled row deletes the pass it shows now,
		// not the one it showed before.
		holder.tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.delete(guestPass.getRID());
			}
		});
		return convertView;
	}

	/**
	 * Holds the four row views, cached in the row's tag.
	 */
	static class ViewHolder {
		TextView tvPhone;
		TextView tvLock;
		TextView tvDate;
		TextView tvDelete;
	}
}
