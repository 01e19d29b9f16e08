/*
 * Lists door-opening records for the stored community and unit through RecordListActivity, showing
 * lock name, open method and time per row. The base class sends the request on create and again on
 * each refresh.
 */
package com.dorriren.hxcloud;

import com.dorriren.hxcloud.vo.RsOpenDoorRecord;
import com.dorriren.util.PrefrenceUtils;

import java.util.List;

/**
 * 开门记录
 */
public class OpenDoorRecordActivity extends RecordListActivity<RsOpenDoorRecord, RsOpenDoorRecord.OpenDoorRecord> {

	@Override
	protected String title() {
		return "开门记录";
	}

	@Override
	protected String url() {
		String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", this);
		String unitId = PrefrenceUtils.getStringUser("UNITID", this);
		String timestamp = System.currentTimeMillis() + "";
		// FKEY is built from COMMUNITYID and the timestamp, while UNITID only narrows the query.
		return "http://203.0.113.10:8080/hzccloud/appcity/getOpenDoorRecord.do?COMMUNITYID=" + communityId
				+ "&UNITID=" + unitId + "&FKEY=" + c2BHttpRequest.getKey(communityId, timestamp) + "&TIMESTAMP=" + timestamp;
	}

	@Override
	protected Class<RsOpenDoorRecord> voClass() {
		return RsOpenDoorRecord.class;
	}

	@Override
	protected List<RsOpenDoorRecord.OpenDoorRecord> data(RsOpenDoorRecord vo) {
		return vo.getData();
	}

	@Override
	protected String emptyText() {
		return "当前没有开门记录！";
	}

	@Override
	protected String[] row(RsOpenDoorRecord.OpenDoorRecord record) {
		// The lock name is unlabelled; the open method and time get the labels shown.
		return new String[] { record.getLOCKNAME(), "开门方式：" + record.getOPENTYPE(), "开门时间：" + record.getCREDATE() };
	}
}
