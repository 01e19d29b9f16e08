/*
 * Lists community notices through RecordListActivity. Before each request, url() picks the block
 * and cell query values from the stored user location, and each row shows title, remark and
 * creation time.
 */
package com.dorriren.hxcloud;

import com.dorriren.hxcloud.vo.RsMsg;
import com.dorriren.util.PrefrenceUtils;
import com.dorriren.util.Util;

import java.util.List;

/**
 * 通知通告列表
 */
public class NoticeList extends RecordListActivity<RsMsg, RsMsg.Msg> {

	@Override
	protected String title() {
		return "通知通告";
	}

	/**
	 * 拼装请求地址（与首页的通知请求相同）
	 */
	@Override
	protected String url() {
		long time = System.currentTimeMillis();
		String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", this);
		String cellId = PrefrenceUtils.getStringUser("CELLID", this);
		String blockId = PrefrenceUtils.getStringUser("BLOCKID", this);
		String timestamp = time + "";
		// The key is derived from the community ID and the timestamp, not from the block or cell.
		String fKey = c2BHttpRequest.getKey(communityId, timestamp);

		// Example: BLOCKID "5" with no CELLID sends BLOCKID=5&CELLID=0. An empty BLOCKID sends
		// BLOCKID=0&CELLID=0 even when a cell is stored, because a cell is only sent inside a
		// block.
		String url;
		if (Util.isNotEmpty(blockId)) {
			if (Util.isNotEmpty(cellId)) {
				url = "http://203.0.113.10:8080/hzccloud/appcity/getNotice.do" + "?COMMUNITYID=" + communityId
						+ "&BLOCKID=" + blockId + "&CELLID=" + cellId + "&FKEY=" + fKey + "&TIMESTAMP=" + timestamp;
			} else {
				url = "http://203.0.113.10:8080/hzccloud/appcity/getNotice.do" + "?COMMUNITYID=" + communityId
						+ "&BLOCKID=" + blockId + "&CELLID=0" + "&FKEY=" + fKey + "&TIMESTAMP=" + timestamp;
			}
		} else {
			url = "http://203.0.113.10:8080/hzccloud/appcity/getNotice.do" + "?COMMUNITYID=" + communityId
					+ "&BLOCKID=0&CELLID=0" + "&FKEY=" + fKey + "&TIMESTAMP=" + timestamp;
		}
		return url;
	}

	@Override
	protected Class<RsMsg> voClass() {
		return RsMsg.class;
	}

	@Override
	protected List<RsMsg.Msg> data(RsMsg vo) {
		return vo.getData();
	}

	@Override
	protected String emptyText() {
		return "当前没有消息数据！";
	}

	@Override
	protected String[] row(RsMsg.Msg notice) {
		// Notice rows carry no labels: title, remark and date go straight into the three row
		// views.
		return new String[] { notice.getTITLE(), notice.getREMARK(), notice.getCREDATE() };
	}
}
