/*
 * Lists the user's authenticated houses and lets one approved house become the default. onResume
 * reloads the list (tag 1) every time the page shows, so houses added through
 * HousingAuthorityActivity appear on return. Tapping an approved row sends the set-default request
 * (tag 2) and remembers the row in infoVO. When that succeeds, saveHousing copies the row's fields
 * into saved user preferences, stores state "3", broadcasts YZXLOGIIN and sets
 * MainActivity.isRefresh before the page closes.
 */
package com.dorriren.hxcloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.hxcloud.vo.RsHousing;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的房屋：列出认证过的房屋，点击已审核的房屋设为默认房屋
 */
public class HousingList extends MBaseActivity implements View.OnClickListener, HttpListener {

	private ListView message_listView1;
	private C2BHttpRequest c2BHttpRequest;
	private HousingAdapter adapter;
	/**
	 * The row whose set-default request is in flight, read back in the tag 2 response. A second
	 * tap before the reply overwrites it.
	 */
	private RsHousing.Housing infoVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.housing_list_layout);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only at creation, so the list is current after returning from
		// adding a house.
		initData();
	}

	private void initView() {
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_add_housing).setOnClickListener(this);
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		adapter = new HousingAdapter(this);
		message_listView1.setAdapter(adapter);
		message_listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RsHousing.Housing housing = adapter.getItem(position);
				// Rows in state "P" are pending review and cannot become the default; any other
				// state is allowed.
				if ("P".equals(housing.getSTATE())) {
					ToastUtil.showMessage(HousingList.this, "该房屋尚未通过审核");
					return;
				}
				setDefault(housing);
			}
		});
	}

	private void initData() {
		String telNum = PrefrenceUtils.getStringUser("MOBILE", this);
		String timestamp = System.currentTimeMillis() + "";
		// The list request is keyed on the mobile number.
		String fKey = c2BHttpRequest.getKey(telNum, timestamp);
		c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/getMyUnit.do" + "?MOBILE=" + telNum
				+ "&FKEY=" + fKey + "&TIMESTAMP=" + timestamp, 1);
	}

	/**
	 * 设为默认房屋
	 */
	private void setDefault(RsHousing.Housing housing) {
		infoVO = housing;
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String timestamp = System.currentTimeMillis() + "";
		// The set-default request is keyed on the user id instead.
		String fKey = c2BHttpRequest.getKey(userId, timestamp);
		c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/editDefaultUnitFlag.do?" + "USERID="
				+ userId + "&UNITID=" + housing.getUNITID() + "&RID=" + housing.getRID() + "&FKEY=" + fKey
				+ "&TIMESTAMP=" + timestamp, 2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tv_add_housing:
			openActivity(HousingAuthorityActivity.class);
			break;
		}
	}

	@Override
	public void OnResponse(String json, int type) {
		if (json == null) {
			return;
		}
		// type is the tag passed to getHttpResponse: 1 for the list, 2 for setting the default.
		switch (type) {
		case 1:
			RsHousing rsHousing = DataPaser.json2Bean(json, RsHousing.class);
			if (rsHousing != null) {
				// Code "101" with at least one row fills the list. Any other parsed result clears
				// the list so stale rows don't remain, and shows a notice. An unparseable response
				// leaves the old rows in place.
				if ("101".equals(rsHousing.getCode()) && rsHousing.getData() != null
						&& rsHousing.getData().size() > 0) {
					adapter.setData(rsHousing.getData());
				} else {
					adapter.setData(new ArrayList<RsHousing.Housing>());
					ToastUtil.showMessage1(this, "当前没有房屋数据！", 300);
				}
			}
			break;
		case 2:
			BaseModel baseModel = DataPaser.json2Bean(json, BaseModel.class);
			if (baseModel != null) {
				if ("101".equals(baseModel.getCode())) {
					// Preferences are written before finish, so pages that read them on return see
					// the new house.
					saveHousing(infoVO);
					ToastUtil.showMessage(getApplicationContext(), baseModel.getMsg());
					finish();
				} else {
					ToastUtil.showMessage(getApplicationContext(), baseModel.getMsg());
				}
			}
			break;
		}
	}

	/**
	 * 保存默认房屋信息（与登录、首页保存的一致）
	 */
	private void saveHousing(RsHousing.Housing infoVO) {
		Context mContext = this;
		PrefrenceUtils.saveUser("REALNAME", infoVO.getREALNAME(), mContext);
		PrefrenceUtils.saveUser("USERTYPE", infoVO.getUSERTYPE(), mContext);
		PrefrenceUtils.saveUser("IDCARD", infoVO.getIDCARD(), mContext);
		PrefrenceUtils.saveUser("RESIDENCECODE", infoVO.getRESIDENCECODE(), mContext);
		// Builds the display address as community + block + optional cell + unit number + 室. A
		// null cell name is dropped rather than printed as "null".
		PrefrenceUtils.saveUser("HOUSING", infoVO.getCOMMUNITYNAME() + infoVO.getBLOCKNAME()
				+ (infoVO.getCELLNAME() == null ? "" : infoVO.getCELLNAME()) + infoVO.getUNITNO() + "室", mContext);
		PrefrenceUtils.saveUser("HOUSINGINFO", infoVO.getBLOCKNAME()
				+ (infoVO.getCELLNAME() == null ? "" : infoVO.getCELLNAME()) + infoVO.getUNITNO() + "室", mContext);
		// HOUSINGBYNO joins the ids and numbers the same way, dropping a null cell number.
		PrefrenceUtils.saveUser("HOUSINGBYNO", infoVO.getCOMMUNITYID() + infoVO.getBLOCKNO()
				+ (infoVO.getCELLNO() == null ? "" : infoVO.getCELLNO()) + infoVO.getUNITNO(), mContext);
		// The "" + prefix turns each value into a string before saving, so a null is stored as
		// "null".
		PrefrenceUtils.saveUser("OPERID", "" + infoVO.getOPERID(), mContext);
		PrefrenceUtils.saveUser("UNITID", "" + infoVO.getUNITID(), mContext);
		PrefrenceUtils.saveUser("BLOCKID", "" + infoVO.getBLOCKID(), mContext);
		PrefrenceUtils.saveUser("BLOCKNO", "" + infoVO.getBLOCKNO(), mContext);
		PrefrenceUtils.saveUser("UNITAREA", "" + infoVO.getUNITAREA(), mContext);
		PrefrenceUtils.saveUser("COMMUNITYID", "" + infoVO.getCOMMUNITYID(), mContext);
		PrefrenceUtils.saveUser("HOUSERID", "" + infoVO.getRID(), mContext);
		PrefrenceUtils.saveUser("CELLID", "" + infoVO.getCELLID(), mContext);
		PrefrenceUtils.saveUser("CELLNO", "" + infoVO.getCELLNO(), mContext);
		PrefrenceUtils.saveUser("CELLNAME", "" + infoVO.getCELLNAME(), mContext);
		PrefrenceUtils.saveUser("CALLINFO", infoVO.getCOMMUNITYID() + infoVO.getBLOCKNO() + infoVO.getCELLNO()
				+ infoVO.getUNITNO(), mContext);
		PrefrenceUtils.saveUser("IDCARDFLAG", infoVO.getIDCARDFLAG() + "", mContext);
		PrefrenceUtils.saveUser("MAC", infoVO.getMAC() + "", mContext);
		// "3" marks an approved default house. HousingAuthorityDetailsActivity checks for this
		// value before it writes "2".
		PrefrenceUtils.saveUser("state", "3", mContext);
		// Announces the change with the action string YZXLOGIIN to any registered receiver.
		sendBroadcast(new Intent("YZXLOGIIN"));
		MainActivity.isRefresh = true;
	}

	class HousingAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		/**
		 * Starts empty so getCount works before the first response arrives.
		 */
		private List<RsHousing.Housing> data = new ArrayList<RsHousing.Housing>();

		public HousingAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Replaces the list reference rather than copying it, then redraws.
		 */
		public void setData(List<RsHousing.Housing> data) {
			this.data = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public RsHousing.Housing getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id; rows have no stable ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when no recycled row is given. Both text views are set on every call
			// so recycled rows show the right house.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_housing, parent, false);
			}
			TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			TextView tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			RsHousing.Housing housing = data.get(position);
			tv_address.setText(housing.getCOMMUNITYNAME() + housing.getBLOCKNAME()
					+ (housing.getCELLNAME() == null ? "" : housing.getCELLNAME()) + housing.getUNITNO() + "室");
			// Any state other than "P" shows as authenticated.
			tv_state.setText("P".equals(housing.getSTATE()) ? "审核中" : "已认证");
			return convertView;
		}
	}
}
