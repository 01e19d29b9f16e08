/*
 * Lists residents' applications, one RenZheng per row, with name, mobile, identity, a house
 * address, state and date. setData swaps in a new list and redraws; rows use the same view-holder
 * reuse as the other adapters.
 */
package com.dorriren.hxcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorriren.hxcloud.R;
import com.dorriren.hxcloud.vo.RsRenZhengVO;

import java.util.List;

/**
 * 待审核的住户列表：姓名、手机号、身份、房屋、状态、申请时间
 */
public class RenZhengHouseAdapter extends ListBaseAdapter<RsRenZhengVO.RenZheng> {

	public RenZhengHouseAdapter(Context context, List<RsRenZhengVO.RenZheng> list) {
		super(context, list);
	}

	/**
	 * Replaces the list reference instead of copying into it, so later changes to the caller's
	 * list show after a notify.
	 */
	public void setData(List<RsRenZhengVO.RenZheng> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ren_zheng_house, parent, false);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.item_ren_zheng_name);
			holder.tvMobile = (TextView) convertView.findViewById(R.id.item_ren_zheng_mobile);
			holder.tvUserType = (TextView) convertView.findViewById(R.id.item_ren_zheng_usertype);
			holder.tvHouse = (TextView) convertView.findViewById(R.id.item_ren_zheng_house);
			holder.tvState = (TextView) convertView.findViewById(R.id.item_ren_zheng_state);
			holder.tvDate = (TextView) convertView.findViewById(R.id.item_ren_zheng_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RsRenZhengVO.RenZheng renZheng = list.get(position);
		holder.tvName.setText(renZheng.getREALNAME());
		holder.tvMobile.setText(renZheng.getMOBILE());
		holder.tvUserType.setText(renZheng.getUSERTYPE_DESC());
		// Joins community, block, cell and unit number with no separators and appends "室". Only a
		// null cell name is left out, e.g. "Garden" + "B1" + null + "302" gives "GardenB1302室".
		holder.tvHouse.setText(renZheng.getCOMMUNITYNAME() + renZheng.getBLOCKNAME()
				+ (renZheng.getCELLNAME() == null ? "" : renZheng.getCELLNAME()) + renZheng.getUNITNO() + "室");
		holder.tvState.setText(renZheng.getSTATE_DESC());
		holder.tvDate.setText(renZheng.getCREDATE());
		return convertView;
	}

	static class ViewHolder {
		TextView tvName;
		TextView tvMobile;
		TextView tvUserType;
		TextView tvHouse;
		TextView tvState;
		TextView tvDate;
	}
}
