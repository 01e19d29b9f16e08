/*
 * Submits a house-authentication request for the unit chosen on the previous page. The caller's
 * extras supply display names (citys, communitys, blocks, STRCELL, units), joined into one address
 * line, and the ids sent with the request. submit checks the real name, and the ID card too when
 * the saved IDCARDFLAG is "T". It then maps the chosen radio to a user type and posts the form,
 * signed with a key from the user id and timestamp. On code "101", OnResponse marks the home state
 * as pending unless it is already "3", and sets MainActivity.isRefresh.
 */
package com.dorriren.hxcloud;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;

/**
 * 房屋认证：填写真实姓名、身份证号和身份后提交
 */
public class HousingAuthorityDetailsActivity extends BaseActivity implements View.OnClickListener, HttpListener {

	private TextView tv_address;
	private EditText et_realname, et_idcard;
	private RadioGroup rg_usertype;
	private Bundle bundle;
	private C2BHttpRequest c2BHttpRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.housing_authority_details);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		// Must be non-null, because initView and submit both read from it without checks.
		bundle = getIntent().getExtras();
		initView();
	}

	private void initView() {
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_submit).setOnClickListener(this);
		tv_address = (TextView) findViewById(R.id.tv_address);
		et_realname = (EditText) findViewById(R.id.et_realname);
		et_idcard = (EditText) findViewById(R.id.et_idcard);
		rg_usertype = (RadioGroup) findViewById(R.id.rg_usertype);
		tv_address.setText(bundle.getString("citys") + bundle.getString("communitys") + bundle.getString("blocks")
				+ bundle.getString("STRCELL") + bundle.getString("units"));
		// IDCARDFLAG "T" makes the ID card mandatory; submit repeats the same check.
		if ("T".equals(PrefrenceUtils.getStringUser("IDCARDFLAG", this))) {
			et_idcard.setHint("请输入身份证号码（必填）");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tv_submit:
			submit();
			break;
		}
	}

	private void submit() {
		String realName = et_realname.getText().toString().trim();
		String idCard = et_idcard.getText().toString().trim();
		if (realName.equals("")) {
			ToastUtil.showMessage(this, "真实姓名不能为空");
			return;
		}
		if ("T".equals(PrefrenceUtils.getStringUser("IDCARDFLAG", this)) && idCard.equals("")) {
			ToastUtil.showMessage(this, "身份证号码不能为空");
			return;
		}
		String userType;
		// Family maps to F and renter to R. Anything else, including no selection, maps to O.
		switch (rg_usertype.getCheckedRadioButtonId()) {
		case R.id.rb_family:
			userType = "F";
			break;
		case R.id.rb_renter:
			userType = "R";
			break;
		default:
			userType = "O";
			break;
		}
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String timestamp = System.currentTimeMillis() + "";
		RequestParams params = new RequestParams();
		// This page keys FKEY on the user id, and the same timestamp string is sent alongside it.
		params.addBodyParameter("FKEY", c2BHttpRequest.getKey(userId, timestamp));
		params.addBodyParameter("TIMESTAMP", timestamp);
		params.addBodyParameter("USERID", userId);
		params.addBodyParameter("COMMUNITYID", bundle.getString("COMMUNITYID"));
		params.addBodyParameter("BLOCKID", bundle.getString("BLOCKID"));
		params.addBodyParameter("CELLID", bundle.getString("CELLID"));
		params.addBodyParameter("UNITID", bundle.getString("UNITID"));
		params.addBodyParameter("REALNAME", realName);
		params.addBodyParameter("IDCARD", idCard);
		params.addBodyParameter("USERTYPE", userType);
		c2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/authentication.do", params, 1);
	}

	@Override
	public void OnResponse(String json, int type) {
		if (json != null) {
			BaseModel baseModel = DataPaser.json2Bean(json, BaseModel.class);
			if (baseModel != null) {
				if ("101".equals(baseModel.getCode())) {
					// 没有已审核的房屋时，首页显示审核中
					if (!"3".equals(PrefrenceUtils.getStringUser("state", this))) {
						PrefrenceUtils.saveUser("state", "2", this);
					}
					// Set before finish, so the flag is already raised by the time the previous
					// page returns.
					MainActivity.isRefresh = true;
					ToastUtil.showMessage(getApplicationContext(), baseModel.getMsg());
					finish();
				} else {
					// On failure the form stays filled so the user can correct it and resubmit.
					ToastUtil.showMessage(getApplicationContext(), baseModel.getMsg());
				}
			}
		}
	}
}
