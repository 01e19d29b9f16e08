/*
 * Lists house lease entries, one HouseLease per row, showing title, community, house type, area,
 * monthly rent and creation date. It uses the same view-holder reuse as the other adapters, so a
 * recycled row only has its six texts overwritten.
 */
package com.dorriren.hxcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorriren.hxcloud.R;
import com.dorriren.hxcloud.vo.RsHouseLease;

import java.util.List;

/**
 * 房屋租赁列表：标题、小区、户型、面积、租金、发布时间
 */
public class MyHouseLeaseAdapter extends ListBaseAdapter<RsHouseLease.HouseLease> {

	public MyHouseLeaseAdapter(Context context, List<RsHouseLease.HouseLease> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_house_lease, parent, false);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.item_house_lease_title);
			holder.tvCommunity = (TextView) convertView.findViewById(R.id.item_house_lease_community);
			holder.tvHouseType = (TextView) convertView.findViewById(R.id.item_house_lease_type);
			holder.tvArea = (TextView) convertView.findViewById(R.id.item_house_lease_area);
			holder.tvRent = (TextView) convertView.findViewById(R.id.item_house_lease_rent);
			holder.tvDate = (TextView) convertView.findViewById(R.id.item_house_lease_date);
			convertView.setTag(holder);
		} else {
			// The tag was set when this adapter inflated the row, so the cast holds for every
			// recycled row.
			holder = (ViewHolder) convertView.getTag();
		}
		RsHouseLease.HouseLease lease = list.get(position);
		holder.tvTitle.setText(lease.getTITLE());
		holder.tvCommunity.setText(lease.getCOMMUNITYNAME());
		holder.tvHouseType.setText(lease.getHOUSETYPE());
		// Area and rent are turned into text with their unit appended: an area of 89 shows as
		// "89㎡" and a rent of 1500 as "1500元/月". If a getter returns null, the text reads "null"
		// followed by the unit.
		holder.tvArea.setText(lease.getUNITAREA() + "㎡");
		holder.tvRent.setText(lease.getRENT() + "元/月");
		holder.tvDate.setText(lease.getCREDATE());
		return convertView;
	}

	/**
	 * Holds one row's TextViews so getView can skip findViewById when a row is recycled.
	 */
	static class ViewHolder {
		TextView tvTitle;
		TextView tvCommunity;
		TextView tvHouseType;
		TextView tvArea;
		TextView tvRent;
		TextView tvDate;
	}
}
