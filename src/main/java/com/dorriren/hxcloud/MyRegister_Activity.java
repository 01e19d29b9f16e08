/*
 * Registers a new account through three requests on one listener, told apart by request code: 2
 * asks the server to text a verification code, 3 checks the code typed, and 1 posts the
 * registration. The verify button needs RECEIVE_SMS first; when it is missing, the send happens in
 * onRequestPermissionsResult after the grant. Either way a 60-second TimeCount disables the
 * button. "Next" stores all fields, checks username, phone and code, then sends the check. Only a
 * "101" reply to that check runs checkAndCommit, which validates the remaining stored fields and
 * posts them.
 */
package com.dorriren.hxcloud;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.util.DataPaser;

public class MyRegister_Activity extends BaseActivity implements HttpListener, View.OnClickListener{
	
	private C2BHttpRequest c2BHttpRequest;
	private EditText et_verification_code;
	private TextView ctv_verify;
	private EditText et_realname;
	private EditText login_editText1;
	private EditText login_editText2;
	private EditText login_editText3;
	private EditText regis_putphone;
	private TextView regis_next;
	private ImageView regis_back;
	/**
	 * Cancelled in onDestroy so its ticks stop touching ctv_verify once the activity is gone.
	 */
	private TimeCount time;
	/**
	 * These values are captured when "next" is tapped and read later in checkAndCommit, so edits
	 * made while the code check is pending are not seen.
	 */
	private String uName;
	private String verification_code;
	private String user_phone;
	private String realName;
	private String pwd1;
	private String pwd2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		initView();
	}

	private void initView() {
		login_editText1 = (EditText) findViewById(R.id.login_username);
		et_realname = (EditText) findViewById(R.id.realname);
		login_editText3 = (EditText) findViewById(R.id.login_editText3);
		login_editText2 = (EditText) findViewById(R.id.login_editText2);
		et_verification_code= (EditText)findViewById(R.id.et_verification_code);
		regis_putphone = (EditText) findViewById(R.id.regis_putphone);
		regis_next = (TextView) findViewById(R.id.regis_next);
		ctv_verify = (TextView) findViewById(R.id.ctv_verify);
		regis_back= (ImageView)findViewById(R.id.regis_back);
		regis_next.setOnClickListener(this);
		regis_back.setOnClickListener(this);
	    ctv_verify.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Read on every click, so the send path, the check path and the permission callback all
		// use the phone value from the latest click.
		user_phone = regis_putphone.getText().toString().trim();

		switch(v.getId()){
		case R.id.regis_next:
			uName = login_editText1.getText().toString();
			realName = et_realname.getText().toString();
			pwd1 = login_editText2.getText().toString();
			pwd2 = login_editText3.getText().toString();
			verification_code = et_verification_code.getText().toString();
			// The username is not trimmed, unlike the phone, so a name of only spaces passes this
			// check.
			if ("".equals(uName) || uName == null) {
				ToastUtil.showMessage1(MyRegister_Activity.this, "用户名不能为空", Toast.LENGTH_LONG);
				return;
			}
			if ("".equals(user_phone) || user_phone == null) {
				ToastUtil.showMessage1(MyRegister_Activity.this, "手机号码不能为空", Toast.LENGTH_LONG);
				return;
			}
			if(TextUtils.isEmpty(verification_code)){
				ToastUtil.showMessage1(MyRegister_Activity.this, "验证码不能为空", Toast.LENGTH_LONG);
				return;
			}else{
				String mobile = ""+user_phone;
				String timestamp = ""+System.currentTimeMillis();
				String fkey = c2BHttpRequest.getKey(mobile, timestamp);
				// Phone and code are URI-encoded; fkey and timestamp are appended as they are.
				String checkcodeUrl ="http://203.0.113.10:8080/hzccloud/appcity/checkAliyunSmsCode.do?MOBILE="+Uri.encode(mobile)+"&RANDOMCODE="+Uri.encode(verification_code)+"&FKEY="+fkey+"&TIMESTAMP="
						+timestamp;
				// Request code 3 routes the reply to the code-check case in OnResponse.
				c2BHttpRequest.getHttpResponse(checkcodeUrl,3); // 验证码通过后才提交注册
			}
			break;
		case R.id.regis_back:
			finish();
			break;
		case R.id.ctv_verify:
			// Android 6.0 以下安装时已授予，ContextCompat 直接答已获取
			int checkPermission = ContextCompat.checkSelfPermission(MyRegister_Activity.this, Manifest.permission.RECEIVE_SMS);
			if (checkPermission != PackageManager.PERMISSION_GRANTED) {// Android 6.0 需要动态获取权限
				// This 1 is the permission request code handled in onRequestPermissionsResult,
				// separate from HTTP request code 1.
				ActivityCompat.requestPermissions(MyRegister_Activity.this, new String[] { Manifest.permission.RECEIVE_SMS }, 1);
			} else {// 已经获取了短信接收权限
				if (TextUtils.isEmpty(user_phone)) {
					ToastUtil.showMessage1(MyRegister_Activity.this, "电话号码不能为空", Toast.LENGTH_LONG);
					return;
				}
				String mobile = ""+user_phone;
				String timestamp = ""+System.currentTimeMillis();
				String fkey = c2BHttpRequest.getKey(mobile, timestamp);
				// Same request as in onRequestPermissionsResult, including TYPE=Z; the two copies
				// must be kept alike.
				String url = "http://203.0.113.10:8080/hzccloud/appcity/sendAliyunSmsCode.do?MOBILE="+Uri.encode(mobile)+"&TYPE=Z"+"&FKEY="+fkey+"&TIMESTAMP="+timestamp;
				c2BHttpRequest.getHttpResponse(url,2);

				// A 60 s total with 1 s ticks; the button stays disabled until onFinish, whatever
				// the send reply is.
				time = new TimeCount(60000, 1000);
				time.start();
				ctv_verify.setClickable(false);
			}
			break;
		default:
			break;
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1:
				// Below API 23 this callback sends nothing, since the request above is only made
				// when the permission is missing.
				if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
					if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 获取权限后
						if(TextUtils.isEmpty(user_phone)){
							ToastUtil.showMessage1(MyRegister_Activity.this, "手机号码不能为空", Toast.LENGTH_LONG);
							return;
						}
						String mobile = ""+user_phone;
						String timestamp = ""+System.currentTimeMillis();
						String fkey = c2BHttpRequest.getKey(mobile, timestamp);
						String url = "http://203.0.113.10:8080/hzccloud/appcity/sendAliyunSmsCode.do?MOBILE="+Uri.encode(mobile)+"&TYPE=Z"+"&FKEY="+fkey+"&TIMESTAMP="+timestamp;
						c2BHttpRequest.getHttpResponse(url,2);

						time = new TimeCount(60000, 1000);
						time.start();
						ctv_verify.setClickable(false);
					} else {
						// When the permission is denied no code is sent, and the button stays
						// clickable.
						Toast.makeText(MyRegister_Activity.this, R.string.permission_error, Toast.LENGTH_SHORT).show();
					}
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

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
			// Integer division, so 45999 ms shows as "45秒".
			ctv_verify.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	public void OnResponse(String response, int requestCode) {
		if(response!= null){
			switch(requestCode){
				// Reply to the registration post: "101" shows success and closes the screen; any
				// other code shows the server's message.
				case 1:
					BaseModel baseModel = DataPaser.json2Bean(response, BaseModel.class);
					if(baseModel != null){
						if(baseModel.getCode().equals("101")){
							ToastUtil.showMessage(getApplicationContext(), "注册成功");
							finish(); 
						}else if(baseModel.getCode().equals("308")){
							ToastUtil.showMessage(getApplicationContext(), baseModel.getMsg());
						}else{
							ToastUtil.showMessage(getApplicationContext(), baseModel.getMsg());
						}
					}
					break;
				case 2:
					BaseModel sendCodeResult = DataPaser.json2Bean(response, BaseModel.class);
					if(sendCodeResult != null){
						// Both branches show the server's message; they differ only in the code
						// compared.
						if(sendCodeResult.getCode().equals("101")){
							ToastUtil.showMessage1(getApplicationContext(), sendCodeResult.getMsg(),Toast.LENGTH_LONG);
						}else{
							ToastUtil.showMessage1(getApplicationContext(), sendCodeResult.getMsg(),Toast.LENGTH_LONG);
						}
					}
					break;
				case 3:
					BaseModel checkCodeResult = DataPaser.json2Bean(response, BaseModel.class);
					if(checkCodeResult != null ){
						// "204" shows the server's message; codes other than "204" and "101"
						// produce no feedback.
						if(checkCodeResult.getCode().equals("204")){
							ToastUtil.showMessage(getApplicationContext(), checkCodeResult.getMsg());
						}else if(checkCodeResult.getCode().equals("101")){
							checkAndCommit();
						}
					}
					break;
			}

		}
	}

	/**
	 * The checks run in order: name, password, confirmation, equality, then a length of 6 to 12
	 * inclusive; the first failure shows a toast and stops.
	 */
	private void checkAndCommit() {
		if ("".equals(realName) || realName == null) {
			ToastUtil.showMessage1(MyRegister_Activity.this, "真实姓名不能为空", Toast.LENGTH_LONG);
			return;
		}
		if ("".equals(pwd1) || pwd1 == null) {
			ToastUtil.showMessage1(MyRegister_Activity.this, "密码不能为空", Toast.LENGTH_LONG);
			return;
		}
		if ("".equals(pwd2) || pwd2 == null) {
			ToastUtil.showMessage1(MyRegister_Activity.this, "确认密码不能为空", Toast.LENGTH_LONG);
			return;
		}
		if (!pwd2.equals(pwd1)) {
			ToastUtil.showMessage1(MyRegister_Activity.this, "两次密码输入不一样", Toast.LENGTH_LONG);
			return;
		}
		if(pwd1.length()<6 || pwd1.length()>12){
			ToastUtil.showMessage1(MyRegister_Activity.this, "密码长度应为6-12位", Toast.LENGTH_LONG);
			return;
		}

        RequestParams rp = new RequestParams();
        String timestamp = ""+System.currentTimeMillis();
		// The key for this post is derived from the username, whereas the SMS requests derive it
		// from the phone.
		String fkey = c2BHttpRequest.getKey(""+uName, timestamp);
		rp.addBodyParameter("FKEY", fkey);
		rp.addBodyParameter("TIMESTAMP", timestamp);
		rp.addBodyParameter("USERNAME", uName);
		rp.addBodyParameter("PASSWORD", pwd1);
		rp.addBodyParameter("MOBILE", user_phone);
		rp.addBodyParameter("REALNAME", realName);
		// Request code 1 sends the reply to the registration case in OnResponse.
		c2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/register.do", rp, 1);
	}

}
