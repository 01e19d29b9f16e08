/*
 * Adapts property contact entries to list rows of department and telephone. ListBaseAdapter holds
 * the context and list, and this class only builds each row's view.
 */
package com.dorriren.hxcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorriren.hxcloud.R;
import com.dorriren.hxcloud.vo.RsContact;

import java.util.List;

/**
 * 物业联系方式列表：部门和电话
 */
public class ContactPropertyAdapter extends ListBaseAdapter<RsContact.Contact> {

	public ContactPropertyAdapter(Context context, List<RsContact.Contact> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when there is no view to recycle; the holder kept as its tag
		// avoids repeating findViewById when the row is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_property, parent, false);
			holder = new ViewHolder();
			holder.tvDepartment = (TextView) convertView.findViewById(R.id.item_contact_department);
			holder.tvTel = (TextView) convertView.findViewById(R.id.item_contact_tel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RsContact.Contact contact = list.get(position);
		holder.tvDepartment.setText(contact.getDEPARTMENT());
		holder.tvTel.setText(contact.getTEL());
		return convertView;
	}

	/**
	 * Holds one row's two text views and is stored on the row with setTag.
	 */
	static class ViewHolder {
		TextView tvDepartment;
		TextView tvTel;
	}
}
