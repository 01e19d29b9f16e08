/*
 * Reuses MyHouseLeaseList's screen but retitles it and overrides initData to fetch every lease in
 * the saved community, signing the request with a key from the community id and timestamp.
 * emptyText supplies the message shown when nothing comes back.
 */
package com.dorriren.hxcloud;

import android.os.Bundle;
import android.widget.TextView;

import com.dorriren.util.PrefrenceUtils;

//房屋租赁（全部）：与我的房屋租赁同一页面，取本小区的全部租赁信息
public class HouseLeaseList extends MyHouseLeaseList {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_title)).setText("房屋租赁");
	}

	@Override
	protected void initData() {
		String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", this);

		String timestamp = System.currentTimeMillis() + "";
		String key = c2BHttpRequest.getKey(communityId, timestamp);

		c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/getAllLeaseHouse.do?COMMUNITYID=" + communityId+"&FKEY="+key+"&TIMESTAMP="+timestamp, 1);
	}

	@Override
	protected String emptyText() {
		return "当前没有租赁信息！";
	}
}
