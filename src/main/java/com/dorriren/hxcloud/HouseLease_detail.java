/*
 * Displays one rental listing passed in as the Serializable extra "msg", filling each label with a
 * Chinese prefix plus the listing's field. The back button closes the page.
 */
package com.dorriren.hxcloud;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorriren.hxcloud.vo.RsHouseLease;

//房屋租赁详情
public class HouseLease_detail extends MBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.house_lease_detail_layout);
		findViewById(R.id.regis_back).setOnClickListener(this);

		// The caller must put an RsHouseLease.HouseLease under "msg"; otherwise lease is null and
		// the first setText throws. Null fields appended to a prefix display as "null".
		RsHouseLease.HouseLease lease = (RsHouseLease.HouseLease) getIntent().getSerializableExtra("msg");
		((TextView) findViewById(R.id.tv_lease_title)).setText(lease.getTITLE());
		((TextView) findViewById(R.id.tv_lease_community)).setText("小区：" + lease.getCOMMUNITYNAME());
		((TextView) findViewById(R.id.tv_lease_type)).setText("户型：" + lease.getHOUSETYPE());
		((TextView) findViewById(R.id.tv_lease_area)).setText("面积：" + lease.getUNITAREA() + "㎡");
		((TextView) findViewById(R.id.tv_lease_rent)).setText("租金：" + lease.getRENT() + "元/月");
		((TextView) findViewById(R.id.tv_lease_linkman)).setText("联系人：" + lease.getLINKMAN());
		((TextView) findViewById(R.id.tv_lease_mobile)).setText("联系电话：" + lease.getMOBILE());
		((TextView) findViewById(R.id.tv_lease_date)).setText("发布时间：" + lease.getCREDATE());
		((TextView) findViewById(R.id.tv_lease_remark)).setText("描述：" + lease.getREMARK());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		default:
			break;
		}
	}
}
