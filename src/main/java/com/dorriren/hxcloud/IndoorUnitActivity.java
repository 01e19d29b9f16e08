/*
 * Lists the indoor units registered to the stored unit. It supplies the title, request address,
 * response class and row texts to RecordListActivity, which sends the request and fills the list.
 */
package com.dorriren.hxcloud;

import com.dorriren.hxcloud.model.RsIndoor;
import com.dorriren.util.PrefrenceUtils;

import java.util.List;

/**
 * 室内机列表
 */
public class IndoorUnitActivity extends RecordListActivity<RsIndoor, RsIndoor.Indoor> {

	@Override
	protected String title() {
		return "室内机";
	}

	@Override
	protected String url() {
		// The stored "UNITID" selects the records and, with the timestamp, feeds the FKEY from the
		// inherited c2BHttpRequest.
		String unitId = PrefrenceUtils.getStringUser("UNITID", this);
		String timestamp = System.currentTimeMillis() + "";
		return "http://203.0.113.10:8080/hzccloud/appIndoorUnit/getIndoorUnit.do?UNITID=" + unitId
				+ "&FKEY=" + c2BHttpRequest.getKey(unitId, timestamp) + "&TIMESTAMP=" + timestamp;
	}

	@Override
	protected Class<RsIndoor> voClass() {
		return RsIndoor.class;
	}

	@Override
	protected List<RsIndoor.Indoor> data(RsIndoor vo) {
		return vo.getData();
	}

	@Override
	protected String emptyText() {
		return "当前没有室内机！";
	}

	@Override
	protected String[] row(RsIndoor.Indoor indoor) {
		// Each row holds MAC, state and registration time, matching the three text views
		// RecordListActivity fills.
		return new String[] { "MAC：" + indoor.getMAC(), "状态：" + indoor.getSTATE(), "注册时间：" + indoor.getCREDATE() };
	}
}
