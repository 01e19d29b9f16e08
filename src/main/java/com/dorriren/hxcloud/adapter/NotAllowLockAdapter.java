/*
 * Shows household members with one unlock-permission switch each and sends every switch change to
 * the server. getView sets the switch from the member's DEFAULTFLAG and installs a listener that
 * calls openOrBanLock with the row position. C2BHttpRequest posts the request with that position
 * as the request type and calls OnResponse on this adapter. pendingFlag carries the sent flag
 * between those two calls. OnResponse stores it only on success, then redraws every row.
 */
package com.dorriren.hxcloud.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorriren.hxcloud.R;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.Http;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.view.SwitchButton;
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.hxcloud.vo.RsNotAllowLock;
import com.dorriren.util.DataPaser;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

/**
 * 家庭成员开锁权限列表：姓名、手机号、身份，每行一个开关。
 * 开关开 = 允许开锁（DEFAULTFLAG 为 "T"），关 = 禁止开锁（"F"）；
 * 点击开关即通过 openOrBanLock.do 提交，失败时开关回到原来的状态
 */
public class NotAllowLockAdapter extends ListBaseAdapter<RsNotAllowLock.NotAllowLockList> implements HttpListener {

	private C2BHttpRequest c2BHttpRequest;
	/**
	 * Flag of the most recent openOrBanLock call; OnResponse copies it into the member when the
	 * server answers with code "101".
	 */
	private String pendingFlag;

	public NotAllowLockAdapter(Activity context, List<RsNotAllowLock.NotAllowLockList> list) {
		super(context, list);
		c2BHttpRequest = new C2BHttpRequest(context, this);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_not_allow_lock, parent, false);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.item_not_allow_lock_name);
			holder.tvMobile = (TextView) convertView.findViewById(R.id.item_not_allow_lock_mobile);
			holder.tvUserType = (TextView) convertView.findViewById(R.id.item_not_allow_lock_usertype);
			holder.sbLock = (SwitchButton) convertView.findViewById(R.id.item_not_allow_lock_switch);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final RsNotAllowLock.NotAllowLockList member = list.get(position);
		holder.tvName.setText(member.getREALNAME());
		holder.tvMobile.setText(member.getMOBILE());
		holder.tvUserType.setText(member.getUSERTYPE_DESC());
		// Only the exact string "T" turns the switch on; "F", null or anything else shows it off.
		// setOn does not fire the listener, so binding a row sends no request.
		holder.sbLock.setOn("T".equals(member.getDEFAULTFLAG()));
		// The listener is replaced on every bind because rows are recycled; the new one captures
		// this row's position and member, so a click on a reused row acts on the right person.
		holder.sbLock.setOnSwitchStateChangeListener(new SwitchButton.OnSwitchStateChangeListener() {
			@Override
			public void onSwitchStateChange(boolean isOn) {
				openOrBanLock(position, member, isOn ? "T" : "F");
			}
		});
		return convertView;
	}

	/**
	 * 提交该成员的开锁权限；请求类型即行号，回应时据此找到该行
	 */
	private void openOrBanLock(int position, RsNotAllowLock.NotAllowLockList member, String flag) {
		pendingFlag = flag;
		String userId = member.getUSERID() + "";
		// FKEY is derived from the user id and this same timestamp, which is also sent as
		// TIMESTAMP, so both must come from this one value.
		String timestamp = System.currentTimeMillis() + "";
		RequestParams params = new RequestParams();
		params.addBodyParameter("FKEY", c2BHttpRequest.getKey(userId, timestamp));
		params.addBodyParameter("TIMESTAMP", timestamp);
		params.addBodyParameter("RID", member.getRID() + "");
		params.addBodyParameter("USERID", userId);
		params.addBodyParameter("UNITID", member.getUNITID() + "");
		params.addBodyParameter("DEFAULTFLAG", flag);
		c2BHttpRequest.postHttpResponse(Http.NOTALLOWLOCK, params, position);
	}

	@Override
	public void OnResponse(String json, int position) {
		// A null json skips parsing, so there is no flag change and no toast, yet the rows are
		// still redrawn.
		BaseModel result = json == null ? null : DataPaser.json2Bean(json, BaseModel.class);
		if (result != null && "101".equals(result.getCode())) {
			list.get(position).setDEFAULTFLAG(pendingFlag);
		}
		if (result != null) {
			ToastUtil.showMessage(context, result.getMsg());
		}
		// 成功时显示新状态，失败时开关回到原来的状态
		notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView tvName;
		TextView tvMobile;
		TextView tvUserType;
		SwitchButton sbLock;
	}
}
