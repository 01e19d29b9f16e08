/*
 * Edits one field of a UserInfo passed in the intent. The index extra decides the initial text,
 * which setter onClick calls and which preference OnResponse saves. The whole UserInfo is posted,
 * so the server gets every profile field with one value replaced.
 */
package com.dorriren.hxcloud;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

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
 * 修改用户名（index 1）、个性签名（index 2）或真实姓名（index 3，见 UpdateRealNameActivity）
 */
public class UpdateUserInfoActivity extends BaseActivity implements View.OnClickListener, HttpListener {

	private EditText et_value;
	private UserInfo userInfo;
	private String title;
	/**
	 * 1 is user name, 2 is signature, and any other value is real name; it defaults to 1 when the
	 * extra is missing.
	 */
	private int index;
	/**
	 * Trimmed text from the last finish click, saved to preferences only when the server reports
	 * success.
	 */
	private String value;
	private C2BHttpRequest c2bHttpRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update_user_info_layout);
		c2bHttpRequest = new C2BHttpRequest(this, this);
		// The intent must carry "userInfo", because its getters are called a few lines below.
		userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
		title = getIntent().getStringExtra("title");
		index = getIntent().getIntExtra("index", 1);
		((TextView) findViewById(R.id.tv_title)).setText(title);
		et_value = (EditText) findViewById(R.id.et_value);
		et_value.setHint("请输入" + title);
		et_value.setText(index == 1 ? userInfo.getUserName() : index == 2 ? userInfo.getSignature() : userInfo.getRealName());
		// Puts the cursor after the existing text.
		et_value.setSelection(et_value.getText().length());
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
			value = et_value.getText().toString().trim();
			// The text is trimmed first, so input made only of spaces counts as empty.
			if (value.equals("")) {
				ToastUtil.showMessage(this, title + "不能为空");
				return;
			}
			// The local userInfo is changed before the request, so after a failed request this
			// object still holds the edited value while the preference does not.
			if (index == 1) {
				userInfo.setUserName(value);
			} else if (index == 2) {
				userInfo.setSignature(value);
			} else {
				userInfo.setRealName(value);
			}
			updateUserInfo(userInfo);
			break;
		}
	}

	private void updateUserInfo(UserInfo userInfo) {
		RequestParams params = new RequestParams();
		String now = System.currentTimeMillis() + "";
		// The user ID is turned into a string by concatenation before being passed to getKey.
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
		params.addBodyParameter("TIMESTAMP", now);
		// This is the only request the screen sends, so OnResponse does not look at the type.
		c2bHttpRequest.postHttpResponse(Http.UPDATEUSERINFO, params, 1);
	}

	@Override
	public void OnResponse(String json, int type) {
		if (json != null) {
			BaseModel baseModel = DataPaser.json2Bean(json, BaseModel.class);
			if (baseModel != null) {
				if ("101".equals(baseModel.getCode())) {
					// Example: index 2 saves value under "SIGNATURE"; index 3, or any value other
					// than 1 and 2, saves it under "REALNAME".
					PrefrenceUtils.saveUser(index == 1 ? "USERNAME" : index == 2 ? "SIGNATURE" : "REALNAME", value, this);
					ToastUtil.showMessage(getApplicationContext(), baseModel.getMsg());
					finish();
				} else {
					ToastUtil.showMessage(getApplicationContext(), baseModel.getMsg());
				}
			}
		}
	}
}
