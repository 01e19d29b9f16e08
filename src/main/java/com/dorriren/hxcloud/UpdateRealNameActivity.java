package com.dorriren.hxcloud;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.lidroid.xutils.http.RequestParams;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.Http;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.hxcloud.vo.UserInfo;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;

/**
 * 修改真实姓名
 */
public class UpdateRealNameActivity extends BaseActivity implements View.OnClickListener, HttpListener {

	private EditText et_realname;
	private UserInfo userInfo;
	private C2BHttpRequest c2bHttpRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update_realname_layout);
		c2bHttpRequest = new C2BHttpRequest(this, this);
		userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
		et_realname = (EditText) findViewById(R.id.et_realname);
		et_realname.setText(userInfo.getRealName());
		et_realname.setSelection(et_realname.getText().length());
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_finish).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tv_finish:
			String realName = et_realname.getText().toString().trim();
			if (realName.equals("")) {
				ToastUtil.showMessage(this, "真实姓名不能为空");
				return;
			}
			userInfo.setRealName(realName);
			updateUserInfo(userInfo);
			break;
		}
	}

	private void updateUserInfo(UserInfo userInfo) {
		RequestParams params = new RequestParams();
		String now = System.currentTimeMillis() + "";
		String fkey = c2bHttpRequest.getKey("" + userInfo.getUserId(), now);
		params.addBodyParameter("USERID", userInfo.getUserId());
		params.addBodyParameter("USERNAME", userInfo.getUserName());
		params.addBodyParameter("HEADIMGURL", userInfo.getHeadImgUrl());
		params.addBodyParameter("SEX", userInfo.getSex());
		params.addBodyParameter("BIRTHDATE", userInfo.getBirthday());
		params.addBodyParameter("EDUCATION", userInfo.getSchool());
		params.addBodyParameter("JOB", userInfo.getJob());
		params.addBodyParameter("SIGNATURE", userInfo.getSignature());
		params.addBodyParameter("REALNAME", userInfo.getRealName());
		params.addBodyParameter("FKEY", fkey);
		params.addBodyParameter("TIMESTAMP", now + "");
		c2bHttpRequest.postHttpResponse(Http.UPDATEUSERINFO, params, 1);
	}

	@Override
	public void OnResponse(String json, int type) {
		if (json != null) {
			BaseModel baseModel = DataPaser.json2Bean(json, BaseModel.class);
			if (baseModel != null) {
				if ("101".equals(baseModel.getCode())) {
					PrefrenceUtils.saveUser("REALNAME", userInfo.getRealName(), this);
					ToastUtil.showMessage(getApplicationContext(), baseModel.getMsg());
					finish();
				} else {
					ToastUtil.showMessage(getApplicationContext(), baseModel.getMsg());
				}
			}
		}
	}
}
