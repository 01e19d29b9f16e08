/*
 * Resets a password through a phone verification code in three requests. Tapping ctv_verify sends
 * the code request (type 2) and starts a 60-second countdown that keeps the button unclickable.
 * Tapping next sends the phone and the entered code for checking (type 3). Only a "101" reply to
 * that check makes OnResponse post an empty message to handler, which validates the two password
 * fields and then POSTs the new password (type 1). A "101" reply to the POST closes the screen.
 * user_phone, pwd1 and pwd2 are captured in onClick and read later by the handler.
 */
package com.dorriren.hxcloud;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.util.DataPaser;
import com.dorriren.widget.ClearEditText;

public class ResetPwd_Activity extends BaseActivity implements HttpListener,View.OnClickListener {

	/**确认密码*/
	private ClearEditText login_editText3;
	/**设置密码*/
	private ClearEditText login_editText2;
	/**手机验证码*/
	private ClearEditText et_verification_code;
	/**返回键*/
	private ImageView regis_back;
	/**下一步*/
	private TextView regis_next;
	/**手机号码*/
	private ClearEditText regis_putphone;
	/**手机号码*/
	private String user_phone;
	/**验证码*/
	private String verification_code;
	
	/**
	 * These are snapshots of the new and confirm fields taken on the last next tap. The handler
	 * validates these values, not the live fields.
	 */
	private String pwd1;
	private String pwd2;

	/**获取验证码*/
	private TextView ctv_verify;
	
	/**倒计时*/
	private TimeCount time;
	private C2BHttpRequest c2BHttpRequest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpwd);
		c2BHttpRequest=new C2BHttpRequest(this, this);
		initView();
	}
	/*
	 * 初始化布局
	 */
	private void initView() {
		login_editText3= (ClearEditText) findViewById(R.id.login_editText3);
		login_editText2= (ClearEditText) findViewById(R.id.login_editText2);
		// 验证码
		et_verification_code = (ClearEditText) findViewById(R.id.et_verification_code);
		regis_putphone = (ClearEditText) findViewById(R.id.regis_putphone);
		regis_next = (TextView) findViewById(R.id.regis_next);
		ctv_verify = (TextView) findViewById(R.id.ctv_verify);
		regis_back = (ImageView) findViewById(R.id.regis_back);
		
		regis_next.setOnClickListener(this);
		regis_back.setOnClickListener(this);
		ctv_verify.setOnClickListener(this);
	}

	/*
	 * 点击事件
	 */
	@SuppressLint({ "NewApi", "ShowToast" })
	@Override
	public void onClick(View v) {
		// This is read on every click, including back, so the handler signs its POST with the
		// phone as of the latest click.
		user_phone = regis_putphone.getText().toString().trim();
		switch (v.getId()) {
		// 获取验证码
		case R.id.ctv_verify:
			if (TextUtils.isEmpty(user_phone)) {
				ToastUtil.showMessage1(this, "电话号码不能为空", ToastUtil.LENGTH_LONG);
			}else {
				String phone="";
				phone+=user_phone;
				String timestamp = System.currentTimeMillis()+"";
				String Fkey = c2BHttpRequest.getKey(phone, timestamp);
				c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/sendAliyunSmsCode.do"+"?MOBILE="+Uri.encode(phone)+"&TYPE=W"+
						"&FKEY="+Fkey+"&TIMESTAMP="+timestamp,2);
				// The timer runs 60000 ms with 1000 ms ticks, showing the remaining seconds about
				// once per second. The button is made clickable again only in onFinish. The
				// countdown starts whatever the send request returns.
				time = new TimeCount(60000, 1000);
				time.start();
				ctv_verify.setClickable(false);
			}
			break;
		// 下一步
		case R.id.regis_next:
			pwd1 = login_editText2.getText().toString();
			pwd2 = login_editText3.getText().toString();
			verification_code = et_verification_code.getText().toString();

			// user_phone comes from trim(), so it is never null here, and the empty check is the
			// one that decides.
			if (!"".equals(user_phone) && user_phone != null) {
				if (!TextUtils.isEmpty(verification_code)) {
					String phone="";
					phone+=user_phone;
					String timestamp = System.currentTimeMillis()+"";
					String Fkey = c2BHttpRequest.getKey(phone, timestamp);
					// The passwords are not checked yet; their checks wait until this code check
					// replies.
					c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/checkAliyunSmsCode.do"+"?MOBILE="+Uri.encode(phone)+
							"&RANDOMCODE="+Uri.encode(verification_code)+
							"&FKEY="+Fkey+"&TIMESTAMP="+timestamp,3); // 验证码通过后才请求修改
				} else {
					ToastUtil.showMessage1(this, "验证码不能为空", ToastUtil.LENGTH_LONG);
					return;
				}
			
			}else {
				ToastUtil.showMessage1(this, "手机号码不能为空", ToastUtil.LENGTH_LONG);
				return;
			}
			break;

				// 返回上一层
		case R.id.regis_back:
			finish();
			break;
		}

	}
		/*
		 * 判断在什么情况下请求修改接口
		 */
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if ("".equals(pwd1) || pwd1 == null) {
					ToastUtil.showMessage1(ResetPwd_Activity.this,
							"密码不能为空", ToastUtil.LENGTH_LONG);
				} else if ("".equals(pwd2) || pwd2 == null) {
					ToastUtil.showMessage1(ResetPwd_Activity.this,
							"确认密码不能为空", ToastUtil.LENGTH_LONG);
				} else if (pwd2.equals(pwd1) == false) {
					ToastUtil.showMessage1(ResetPwd_Activity.this,
							"两次密码输入不一样", ToastUtil.LENGTH_LONG);
				} else if (pwd1.length() < 6 || pwd1.length() > 12) {
					ToastUtil.showMessage1(ResetPwd_Activity.this,
							"密码长度应为6-12位", ToastUtil.LENGTH_LONG);
				} else {

					// 1.new一个RequestParams 对象用于设置请求参数
					// MOBILE=手机号&NEWPASSWORD=新密码&TYPE=A&FKEY=key&TIMESTAMP=时间戳
					RequestParams params = new RequestParams();
					// The new password goes in the POST body rather than the URL. The key is
					// computed over the phone and a fresh timestamp, as with the GET requests.
					String timestamp = System.currentTimeMillis()+"";
					String Fkey = c2BHttpRequest.getKey(user_phone, timestamp);
					params.addBodyParameter("FKEY",Fkey);
					params.addBodyParameter("TIMESTAMP", timestamp);
					params.addBodyParameter("NEWPASSWORD", pwd1);
					params.addBodyParameter("MOBILE", user_phone);
					params.addBodyParameter("TYPE", "A"); // 找回密码（app使用）
					c2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/resetPassword.do", params, 1);
				}
			}

		};

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from updating ctv_verify after the activity is
		// destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@SuppressLint({ "ResourceAsColor", "NewApi" })
		@Override
		public void onFinish() {// 计时完毕时触发
			ctv_verify.setClickable(true);
			ctv_verify.setText("重新获取");
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates, so 45300 ms remaining shows as 45.
			ctv_verify.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	public void OnResponse(String json, int requestState) {
		if (json != null) {
			switch (requestState) {
			case 1:
				BaseModel baseModel = DataPaser.json2Bean(json, BaseModel.class);
				if (null!=baseModel) {
					// On "101" the server's message is shown and the screen closes. Any other code
					// keeps the screen open so the user can retry.
					if (baseModel.getCode().equals("101")) {
						ToastUtil.showMessage1(getApplicationContext(), baseModel.getMsg(), ToastUtil.LENGTH_LONG);
						finish();
					}else {
						ToastUtil.showMessage1(getApplicationContext(), baseModel.getMsg(), ToastUtil.LENGTH_LONG);
					}
				}
				break;
			case 2:
				BaseModel sendCodeResult = DataPaser.json2Bean(json, BaseModel.class);
				if (null!=sendCodeResult) {
					// Both branches show the server's message. The countdown was already started
					// in onClick either way.
					if (sendCodeResult.getCode().equals("101")) {
						ToastUtil.showMessage1(getApplicationContext(), sendCodeResult.getMsg(), ToastUtil.LENGTH_LONG);
					}else {
						ToastUtil.showMessage1(getApplicationContext(), sendCodeResult.getMsg(), ToastUtil.LENGTH_LONG);
					}
				}
				break;
			case 3:
				BaseModel checkCodeResult = DataPaser.json2Bean(json, BaseModel.class);
				if (null!=checkCodeResult) {
					// A "204" reply shows its message and stops, and "101" triggers the password
					// checks. Any other code does nothing visible.
					if (checkCodeResult.getCode().equals("204")) {
						ToastUtil.showMessage(getApplicationContext(), checkCodeResult.getMsg());
						return;
					} else if (checkCodeResult.getCode().equals("101")) {
						handler.sendEmptyMessage(1);
					}
				}
				break;
			}
		}
	}


}
