/*
 * Shows the logged-in user's repair requests through RecordListActivity. That class calls url() on
 * create and on each pull-to-refresh, parses RsMyTrouble and renders each Trouble with row().
 */
package com.dorriren.hxcloud;

import com.dorriren.hxcloud.vo.RsMyTrouble;
import com.dorriren.util.PrefrenceUtils;

import java.util.List;

/**
 * 我的报修
 */
public class MaintainList extends RecordListActivity<RsMyTrouble, RsMyTrouble.Trouble> {

	@Override
	protected String title() {
		return "我的报修";
	}

	@Override
	protected String url() {
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String timestamp = System.currentTimeMillis() + "";
		// The same timestamp string is sent as TIMESTAMP and used to compute FKEY together with
		// the stored "userId".
		return "http://203.0.113.10:8080/hzccloud/appcity/getMyTrouble.do?USERID=" + userId
				+ "&FKEY=" + c2BHttpRequest.getKey(userId, timestamp) + "&TIMESTAMP=" + timestamp;
	}

	@Override
	protected Class<RsMyTrouble> voClass() {
		return RsMyTrouble.class;
	}

	@Override
	protected List<RsMyTrouble.Trouble> data(RsMyTrouble vo) {
		return vo.getData();
	}

	@Override
	protected String emptyText() {
		return "当前没有报修记录！";
	}

	@Override
	protected String[] row(RsMyTrouble.Trouble trouble) {
		// The repair memo is shown as-is, without the label that the state and time carry.
		return new String[] { trouble.getMEMO(), "状态：" + trouble.getSTATE(), "报修时间：" + trouble.getCREDATE() };
	}
}
