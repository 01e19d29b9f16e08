/*
 * Shows the signed-in user's profile fields, read from user preferences, and sends each row to an
 * editor: another activity, a popup, a date dialog or an image picker for the portrait. initData
 * reloads the fields and rebuilds the shared userInfo on every onResume, so values saved to
 * preferences elsewhere appear on return. Birthday edits are posted by updateUserInfo as response
 * type 2, and portrait uploads by sendProt as type 1. OnResponse writes accepted values back to
 * preferences and calls initData to redraw. The portrait path first needs storage and camera
 * permission, requested through checkPermission.
 */
package com.dorriren.hxcloud;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.http.RequestParams;
import com.dorriren.cropimage.ImageConfig;
import com.dorriren.cropimage.ImageSelector;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.popuwindow.UpdateUserInfoPW;
import com.dorriren.hxcloud.view.CircleImageView;
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.hxcloud.vo.MemberInfoModel;
import com.dorriren.hxcloud.vo.UserInfo;
import com.dorriren.util.DataPaser;
import com.dorriren.util.GlideLoader;
import com.dorriren.util.PrefrenceUtils;
import com.dorriren.util.Util;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * 个人信息
 * 
 */
@SuppressLint("NewApi")
public class MemberInfoActivity extends BaseActivity implements View.OnClickListener ,HttpListener {

	/**
	 * Each row and its value text share one case in onClick, so tapping either one opens the same
	 * editor.
	 */
	private RelativeLayout rlUserName, rlSex, rlBirthday, rlSchool,
			rlProfessional, rlRealName, rlPhoneNumber, rlSignature,rlPtn,rlQrcode;
	private TextView tvUserName, tvSex, tvBirthday, tvSchool, tvProfessional,
			tvRealName, tvPhoneNumber, tvSignature,tvPtn;
	private CircleImageView civHeadPort;
	private RelativeLayout illPortreait;
	private ImageView ivBack;
	
	/**
	 * Shared by updateUserInfo and sendProt; replies come back to OnResponse because this activity
	 * is passed in as the listener.
	 */
	private C2BHttpRequest c2bHttpRequest;

	private String userId;// 用户ID
	private String realName;// 真名
	private String userPhone;// 手机号
	private String sex;// 性别
	private String signature;// 签名
	private String birthday;// 生日
	private String school;// 学校或者学区
	private String job;// 工作单位
	private String headImgUrl;// 头像
	private String userName;// 用户名;
	private String userPtn;
	/**
	 * Built from preferences in initData and handed to every editor; the birthday dialog changes
	 * it before posting. Since initData rebuilds it, a change that never reached preferences is
	 * lost on the next resume or on a failed save.
	 */
	private UserInfo userInfo;
	/**
	 * Used for runtime permission requests, and kept apart from the image selector's request code
	 * 1 that onActivityResult checks.
	 */
	private static final int REQUEST_CODE = 100;
	private ImageConfig imageConfig;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_activity_infomation);
		c2bHttpRequest = new C2BHttpRequest(this, this);
		initView();
		initEvent();
	}

	protected void initView() {
		ivBack = (ImageView) findViewById(R.id.regis_back);
		illPortreait = (RelativeLayout) findViewById(R.id.ill_head_portrait);
		civHeadPort = (CircleImageView) findViewById(R.id.civ_head_portrait);
		rlUserName = (RelativeLayout) findViewById(R.id.rl_username);
		tvUserName = (TextView) findViewById(R.id.tv_username);
		rlSex = (RelativeLayout) findViewById(R.id.rl_sex);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		rlBirthday = (RelativeLayout) findViewById(R.id.rl_birthday);
		tvBirthday = (TextView) findViewById(R.id.tv_birthday);
		rlSchool = (RelativeLayout) findViewById(R.id.rl_school);
		tvSchool = (TextView) findViewById(R.id.tv_school);
		rlProfessional = (RelativeLayout) findViewById(R.id.rl_professional);
		tvProfessional = (TextView) findViewById(R.id.tv_professional);
		rlRealName = (RelativeLayout) findViewById(R.id.rl_realname);
		tvRealName = (TextView) findViewById(R.id.tv_relname);
		rlPhoneNumber = (RelativeLayout) findViewById(R.id.rl_number);
		tvPhoneNumber = (TextView) findViewById(R.id.tv_number);
		rlSignature = (RelativeLayout) findViewById(R.id.rl_signature);
		tvSignature = (TextView) findViewById(R.id.tv_signature);
		rlPtn = (RelativeLayout) findViewById(R.id.rl_ptn);
		tvPtn= (TextView) findViewById(R.id.tv_ptn);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloading here rather than in onCreate picks up any values saved to preferences while
		// this screen was paused.
		initData();
	}

	private void initData() {
		headImgUrl = PrefrenceUtils.getStringUser("photo",
				this);
		userId = PrefrenceUtils.getStringUser("userId",
				this);
		realName = PrefrenceUtils.getStringUser("REALNAME",
				this);
		userPhone = PrefrenceUtils.getStringUser("MOBILE",
				this);
		sex = PrefrenceUtils.getStringUser("SEX",
				this);
		birthday = PrefrenceUtils.getStringUser("BIRTHDATE",
				this);
		school = PrefrenceUtils.getStringUser("EDUCATION",
				this);
		job = PrefrenceUtils.getStringUser("JOB",
				this);
		signature = PrefrenceUtils.getStringUser("SIGNATURE",
				this);
		userName = PrefrenceUtils.getStringUser("USERNAME",
				this);
		userPtn = PrefrenceUtils.getStringUser("PTNADDUP",
				this);
		
		// userPtn is shown but is not part of userInfo, so updateUserInfo never posts it.
		userInfo = new UserInfo(userId, realName, userName, headImgUrl, sex, birthday, school, job, signature, userPhone);
		
		// A stored photo value of "0" skips loading and leaves the view as laid out; any other
		// value is appended to the image path as a file name.
		if(!headImgUrl.equals("0")){
			Glide.with(this).load("http://203.0.113.10:8080/images/" + headImgUrl).into(civHeadPort);
		}
		tvUserName.setText(userName);
		tvSchool.setText(school);
		tvSex.setText(sex);
		tvBirthday.setText(birthday);
		tvSignature.setText(signature);
		tvPhoneNumber.setText(userPhone);
		tvProfessional.setText(job);
		tvRealName.setText(realName);
		tvPtn.setText(userPtn);
	}

	private void initEvent() {
		ivBack.setOnClickListener(this);
		civHeadPort.setOnClickListener(this);
		illPortreait.setOnClickListener(this);
		rlUserName.setOnClickListener(this);
		tvUserName.setOnClickListener(this);
		rlSex.setOnClickListener(this);
		tvSex.setOnClickListener(this);
		rlBirthday.setOnClickListener(this);
		tvBirthday.setOnClickListener(this);
		rlSchool.setOnClickListener(this);
		tvSchool.setOnClickListener(this);
		rlProfessional.setOnClickListener(this);
		tvProfessional.setOnClickListener(this);
		rlRealName.setOnClickListener(this);
		tvRealName.setOnClickListener(this);
		rlPhoneNumber.setOnClickListener(this);
		tvPhoneNumber.setOnClickListener(this);
		rlSignature.setOnClickListener(this);
		tvSignature.setOnClickListener(this);
		rlPtn.setOnClickListener(this);
		tvPtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_ptn:
		case R.id.tv_ptn:
			openActivity(PtnActivity.class);
			
			break;
		case R.id.regis_back:
			this.finish();
			break;
		case R.id.tv_relname:
		case R.id.rl_realname:
			Intent intent = new Intent(this, UpdateRealNameActivity.class);
			intent.putExtra("userInfo", userInfo);
			startActivity(intent);
			break;
		case R.id.tv_number:
		case R.id.rl_number:
			Toast.makeText(this, "暂不支持修改手机号码", Toast.LENGTH_SHORT).show();
			break;
		case R.id.tv_signature:
		case R.id.rl_signature:
			Intent signatureIntent = new Intent(this, UpdateUserInfoActivity.class);
			signatureIntent.putExtra("title", "个性签名");
			// Passes index 2, versus 1 in the user name case below, together with the title and
			// the current userInfo.
			signatureIntent.putExtra("index", 2);
			signatureIntent.putExtra("userInfo", userInfo);
			startActivity(signatureIntent);
			break;
		case R.id.tv_professional:
		case R.id.rl_professional:
			// UpdateUserInfoPW is given the tapped view and a number: 3 here for job, 2 for
			// school, 1 for sex.
			new UpdateUserInfoPW(this, v, 3, userInfo);
			break;
		case R.id.tv_school:
		case R.id.rl_school:
			new UpdateUserInfoPW(this, v, 2, userInfo);
			break;
		case R.id.tv_birthday:
		case R.id.rl_birthday:
			showDateDialog();
			break;
		case R.id.tv_sex:
		case R.id.rl_sex:
			new UpdateUserInfoPW(this, v, 1, userInfo);
			break;
		case R.id.tv_username:
		case R.id.rl_username:
			Intent userNameIntent = new Intent(this, UpdateUserInfoActivity.class);
			userNameIntent.putExtra("title", "用户名");
			userNameIntent.putExtra("index", 1);
			userNameIntent.putExtra("userInfo", userInfo);

			startActivity(userNameIntent);
			break;
		case R.id.civ_head_portrait:
		case R.id.ill_head_portrait:
			// Each failed check requests the missing permission and returns at once, so the user
			// has to tap again after granting. Storage is checked before camera, so granting both
			// can take more than one tap.
			if (!checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				return;
			}
			if (!checkPermission(Manifest.permission.CAMERA)) {
				return;
			}
			// Single selection with a camera option and crop(1, 1, 200, 200); requestCode 1 must
			// match the check in onActivityResult.
			imageConfig
					= new ImageConfig.Builder(new GlideLoader())
					.steepToolBarColor(getResources().getColor(R.color.theme_color))
					.titleBgColor(getResources().getColor(R.color.theme_color))
					.titleSubmitTextColor(getResources().getColor(R.color.white))
					.titleTextColor(getResources().getColor(R.color.white))
					.singleSelect()

					.crop(1, 1, 200, 200)
					.showCamera()
					.requestCode(1)

					.build();


			ImageSelector.open(MemberInfoActivity.this, imageConfig);

			break;
		default:
			break;
		}
	}

	/**
	 * 检查权限
	 *
	 * @param permission
	 * @return 如果有权限，就返回true，否则false
	 */
	private boolean checkPermission(String permission) {
		// On a miss the method shows a toast, starts the system request with REQUEST_CODE and
		// still returns false straight away; the user's answer arrives later in
		// onRequestPermissionsResult.
		int checkPermission = getPackageManager().checkPermission(permission, getPackageName());
		if (checkPermission == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		Toast.makeText(this, R.string.no_permission_camera, Toast.LENGTH_SHORT).show();
		requestPermissions(new String[]{permission}, REQUEST_CODE);
		return false;
	}

	/**
	 * 检查权限结果回调
	 *
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only a denial of camera or storage is reported. A grant triggers nothing, so the
		// portrait tap has to be repeated.
		if (requestCode == REQUEST_CODE) {
			for (int i = 0; i < permissions.length; i++) {
				if (permissions[i].equals(Manifest.permission.CAMERA)
						|| permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
						Toast.makeText(this, R.string.permission_error, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

	}
	/**
	 * 显示生日选择Dialog
	 */
	@SuppressLint("InflateParams")
	private void showDateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View dateLayout = inflater.inflate(R.layout.dialog_date, null);
		final DatePicker datePicker = (DatePicker) dateLayout
				.findViewById(R.id.datePicker);
		// A missing or empty birthday starts the picker at 1 January 1990, with month index 0.
		// Otherwise the text is split on runs of non-digits, so "1995年3月8日" gives 1995, 3, 8 and
		// sets month index 2. Any other piece count leaves the picker at its default date.
		if (userInfo.getBirthday() == null || userInfo.getBirthday().equals("")) {
			datePicker.updateDate(1990, 0, 1);
		} else if (userInfo.getBirthday().split("\\D+").length == 3) {
			String[] ymd = userInfo.getBirthday().split("\\D+");
			datePicker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
		}

		// Limits the choice to the current moment, so a future date can't be picked.
		datePicker.setMaxDate(new Date().getTime());
		builder.setView(dateLayout);
		builder.setTitle("生日选择");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Writes the date in the same year-month-day form that the parser above splits.
				// The text is shown before the server answers; a rejected save reaches initData,
				// which restores the stored value.
				tvBirthday.setText(""
						+ datePicker.getYear() + "年" + (datePicker.getMonth()+1) + "月" + datePicker.getDayOfMonth() + "日");
				userInfo.setBirthday("" + datePicker.getYear() + "年" + (datePicker.getMonth()+1) + "月" + datePicker.getDayOfMonth() + "日");
				updateUserInfo(userInfo);
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
	
	/**
	 * Posts every editable field of the given userInfo, not only the changed one. FKEY comes from
	 * getKey over the user ID and a millisecond timestamp, and the same timestamp is sent as
	 * TIMESTAMP. The reply returns to OnResponse as type 2.
	 */
	public void  updateUserInfo(UserInfo userInfo) {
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
		params.addBodyParameter("TIMESTAMP", now);
		c2bHttpRequest.postHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/perfectAppUser", params, 2);
	}

	@Override
	public void OnResponse(String responseInfo, int type) {
		// Dismisses the loading dialog that sendProt shows, for both portrait replies and profile
		// saves.
		Util.dismissLoadDialog();
		if (responseInfo != null) {
			switch (type) {
			case 1:
				MemberInfoModel vo = DataPaser.json2Bean(responseInfo, MemberInfoModel.class);
				if(vo != null) {
					// With code "101", the returned rid is stored as the photo name and initData
					// reloads the image.
					if("101".equals(vo.getCode())) {
						PrefrenceUtils.saveUser("photo", vo.getRid(), this);
						ToastUtil.showMessage(this, vo.getMsg());
						initData();
					}else {
						ToastUtil.showMessage(this, vo.getMsg());
					}
				}
				break;
			case 2:
				BaseModel result = DataPaser.json2Bean(responseInfo, BaseModel.class);
				// A failed parse or any other code shows a toast and reloads from preferences,
				// which drops the unsaved change from the screen.
				if (result == null || !"101".equals(result.getCode())) {
					ToastUtil.showMessage(this, result == null ? "保存失败" : result.getMsg());
					initData();
					break;
				}
				// Only here do the edited values reach preferences; the photo and mobile keys keep
				// their stored values.
				PrefrenceUtils.saveUser("REALNAME",
						userInfo.getRealName(), this);
				PrefrenceUtils.saveUser("USERNAME",
						userInfo.getUserName(), this);
				PrefrenceUtils.saveUser("SEX",
						userInfo.getSex(), this);
				PrefrenceUtils.saveUser("BIRTHDATE",
						userInfo.getBirthday(), this);
				PrefrenceUtils.saveUser("EDUCATION",
						userInfo.getSchool(), this);
				PrefrenceUtils.saveUser("JOB",
						userInfo.getJob(), this);
				PrefrenceUtils.saveUser("SIGNATURE",
						userInfo.getSignature(), this);
				initData();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode 1 is the code set in ImageConfig; only the first path is used because
		// selection is single.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			List<String> pathList = data.getStringArrayListExtra(ImageSelector.EXTRA_RESULT);
			File file = new File(pathList.get(0));
			if (file.exists()) {
				sendProt(file);
			}
		}
	}

	@SuppressLint("NewApi")
	private void sendProt(final File file) {
		// Dismissed in OnResponse. The upload runs on a new thread and calls setShow(false) before
		// posting as type 1.
		Util.showLoadDialog(this, "请求中,请稍候...");
		new Thread() {
			public void run() {
				final String uid = PrefrenceUtils.getStringUser("userId", MemberInfoActivity.this);
				String now = System.currentTimeMillis() + "";
				String fkey = c2bHttpRequest.getKey("" + uid, now);
				RequestParams params = new RequestParams();
				params.addBodyParameter("FKEY", fkey);
				params.addBodyParameter("TIMESTAMP", now);
				params.addBodyParameter("file", file, "image/jpg");
				params.addBodyParameter("USERID", uid);
				c2bHttpRequest.setShow(false);
				c2bHttpRequest.postHttpResponse(
						"http://203.0.113.10:8080/hzccloud/appcity/addUserHeader.do", params, 1);
			}
		}.start();
	}
}
