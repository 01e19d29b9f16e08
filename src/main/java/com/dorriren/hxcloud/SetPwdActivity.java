/*
 * Changes the user's password. onClick validates the three fields, then posts the old and new
 * password with the user ID and a timestamped FKEY to editPassword.do, and OnResponse handles the
 * result. The new password is kept in pwd1 from the click until the response, so the remembered
 * login password can be replaced on success.
 */
package com.dorriren.hxcloud;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.lidroid.xutils.http.RequestParams;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;

/**
 * 修改密码
 */
public class SetPwdActivity extends BaseActivity implements View.OnClickListener, HttpListener {

	/**原密码*/
	private EditText et_old_pwd;
	/**新密码*/
	private EditText et_new_pwd;
	/**确认密码*/
	private EditText et_new_pwd2;
	/**
	 * Set on every submit click, even when validation then fails; OnResponse saves it as the login
	 * password.
	 */
	private String pwd1;
	private C2BHttpRequest c2BHttpRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_pwd_layout);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		et_new_pwd2 = (EditText) findViewById(R.id.et_new_pwd2);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tv_submit:
			String oldPwd = et_old_pwd.getText().toString();
			pwd1 = et_new_pwd.getText().toString();
			String pwd2 = et_new_pwd2.getText().toString();
			// Checks run in order and stop at the first failure: empty old, empty new, empty
			// confirm, mismatch, then length. Example: "abc" entered twice reaches the length
			// message, since 3 is below 6; 13 characters fail the same way.
			if ("".equals(oldPwd)) {
				ToastUtil.showMessage1(this, "原密码不能为空", ToastUtil.LENGTH_LONG);
			} else if ("".equals(pwd1)) {
				ToastUtil.showMessage1(this, "密码不能为空", ToastUtil.LENGTH_LONG);
			} else if ("".equals(pwd2)) {
				ToastUtil.showMessage1(this, "确认密码不能为空", ToastUtil.LENGTH_LONG);
			} else if (pwd2.equals(pwd1) == false) {
				ToastUtil.showMessage1(this, "两次密码输入不一样", ToastUtil.LENGTH_LONG);
			} else if (pwd1.length() < 6 || pwd1.length() > 12) {
				ToastUtil.showMessage1(this, "密码长度应为6-12位", ToastUtil.LENGTH_LONG);
			} else {
				String userId = PrefrenceUtils.getStringUser("userId", this);
				String timestamp = System.currentTimeMillis() + "";
				RequestParams params = new RequestParams();
				// FKEY and TIMESTAMP share one timestamp string, as in the other requests.
				params.addBodyParameter("FKEY", c2BHttpRequest.getKey(userId, timestamp));
				params.addBodyParameter("TIMESTAMP", timestamp);
				params.addBodyParameter("USERID", userId);
				params.addBodyParameter("OLDPASSWORD", oldPwd);
				params.addBodyParameter("NEWPASSWORD", pwd1);
				c2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/editPassword.do", params, 1);
			}
			break;
		}
	}

	@Override
	public void OnResponse(String json, int type) {
		if (json != null) {
			BaseModel baseModel = DataPaser.json2Bean(json, BaseModel.class);
			if (baseModel != null) {
				if ("101".equals(baseModel.getCode())) {
					// 登录时记住了密码，则更新记住的密码
					if (!"".equals(PrefrenceUtils.getStringUser_("LOGIN_PWD", this))) {
						PrefrenceUtils.saveUser("LOGIN_PWD", pwd1, this);
					}
					ToastUtil.showMessage1(getApplicationContext(), baseModel.getMsg(), ToastUtil.LENGTH_LONG);
					// The screen closes only on success; after a failure it stays open with the
					// input kept.
					finish();
				} else {
					ToastUtil.showMessage1(getApplicationContext(), baseModel.getMsg(), ToastUtil.LENGTH_LONG);
				}
			}
		}
	}
}
