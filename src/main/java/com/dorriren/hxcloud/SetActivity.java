/*
 * Settings screen that shows cache size, app version and a hotline number, and lets the user
 * toggle do-not-disturb, check for upgrades, clear the cache, call support, send feedback or log
 * out. Every network call goes through one C2BHttpRequest, and replies come back to OnResponse
 * tagged 1 for the upgrade check, 2 for loading the do-not-disturb state and 3 for saving it.
 * Confirmation dialogs pass an index from 1 to 3 into dialogDisspose. Cache work runs on a
 * CacheThread that reports through cachehandler, and timestamps plus the last size are kept in the
 * "cache" preferences to limit both actions to once an hour.
 */
package com.dorriren.hxcloud;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.base.MyActivityManager;
import com.dorriren.hxcloud.update.CacheThread;
import com.dorriren.hxcloud.update.DataCleanManager;
import com.dorriren.hxcloud.view.CommonHintDialog;
import com.dorriren.hxcloud.view.SwitchButton;
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.hxcloud.vo.NoDisturb;
import com.dorriren.hxcloud.vo.ReUpdateVO;
import com.dorriren.util.DataPaser;
import com.dorriren.util.DownloadUtils;
import com.dorriren.util.PrefrenceUtils;
import com.dorriren.util.Util;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 设置
 */
@SuppressLint("NewApi")
public class SetActivity extends BaseActivity implements
		View.OnClickListener, HttpListener, CommonHintDialog.onCheckedChanged {
	private RelativeLayout rel_exit;
	/**
	 * Shared by every request in this class; the integer passed to getHttpResponse comes back as
	 * the type argument of OnResponse.
	 */
	private C2BHttpRequest c2BHttpRequest;
	private TextView tv_clean_cache, tv_current_versions, tv_new_versions;
	private RelativeLayout  rlBg,rlNotice;
	private SwitchButton sb_msg_remind,sb_msg_voice,sb_msg_shake,sbDND;
	private TextView tvhotPhone;
	/**
	 * Number shown on screen and dialled by callPhone; set in initData from the stored TELPHONE
	 * value, or a built-in default when that value is empty.
	 */
	private String tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_activity_layout);
		// Must be created before initView, because the switch listener registered there and
		// getDndStatus both use it.
		c2BHttpRequest = new C2BHttpRequest(this, this);
		initView();
		initData();
		initEvent();
		// Loads the saved do-not-disturb state so the switch matches the server; the reply is
		// handled as type 2.
		getDndStatus();
	}

	private void getDndStatus() {
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String timestamp = System.currentTimeMillis() + "";
		// FKEY is derived from the same userId and timestamp that are sent with it, so all three
		// come from this one call.
		String fkey = c2BHttpRequest.getKey(userId, timestamp);
		c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/getMyNoDisturbTime.do?" + "USERID="
				+ userId + "&" + "FKEY=" + fkey + "&TIMESTAMP=" + timestamp, 2);
	}

	protected void initView() {
		rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
		rlNotice = (RelativeLayout) findViewById(R.id.rl_notice);
		sbDND = (SwitchButton) findViewById(R.id.sb_dnd);
		sb_msg_remind = (SwitchButton) findViewById(R.id.sb_msg_remind);
		sb_msg_voice = (SwitchButton) findViewById(R.id.sb_msg_voice);
		sb_msg_shake = (SwitchButton) findViewById(R.id.sb_msg_shake);

		tv_clean_cache = (TextView) findViewById(R.id.tv_clean_cache);
		tv_current_versions = (TextView) findViewById(R.id.tv_current_versions);
		tv_new_versions = (TextView) findViewById(R.id.tv_new_versions);
		rel_exit = (RelativeLayout) findViewById(R.id.rel_exit);
		findViewById(R.id.rel_synopsis).setOnClickListener(this);
		findViewById(R.id.rel_phone).setOnClickListener(this);
		findViewById(R.id.rel_feedback).setOnClickListener(this);
		findViewById(R.id.rel_clean_cache).setOnClickListener(this);
		rel_exit.setOnClickListener(this);
		findViewById(R.id.rel_versions).setOnClickListener(this);
		tvhotPhone = (TextView) findViewById(R.id.tv_hotPhone);
		TextView tvAppName = ((TextView) findViewById(R.id.tv_app_name));
		tvAppName.setText("关于"+getResources().getString(R.string.app_name));

        findViewById(R.id.regis_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SetActivity.this.finish();
                    }
                });
        // All three message switches are turned on each time the screen is built.
        sb_msg_remind.setOn(true);
        sb_msg_voice.setOn(true);
        sb_msg_shake.setOn(true);


		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);

			String versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Builds the version row label, e.g. versionName 2.1 gives 版本升级(当前V2.1); if the package is
		// not found, the layout's default text stays.
		try {
			String versionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			tv_current_versions.setText("版本升级(当前V" + versionName + ")");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Fires on each toggle and sends the new state at once; the reply is handled as type 3.
		sbDND.setOnSwitchStateChangeListener(new SwitchButton.OnSwitchStateChangeListener() {
			@Override
			public void onSwitchStateChange(boolean isOn) {
				// 请求免打扰开关,T是开，F是关
				String status = sbDND.isOn() ? "T" : "F";
				// The status comes from sbDND.isOn() rather than the callback argument, and the
				// type 3 handler reads the switch again to choose its toast.
				String userId = PrefrenceUtils.getStringUser("userId",
						SetActivity.this);
				String timestamp = System.currentTimeMillis() + "";
				String fkey = c2BHttpRequest.getKey(userId, timestamp);
				c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/addMyNoDisturbTime.do?"
						+ "USERID=" + userId + "&" + "STATUS=" + status + "&FKEY="
						+ fkey + "&TIMESTAMP=" + timestamp, 3);
			}
		});
	}

	/**
	 * Both rows open the same CommonHintDialog and differ only in the int passed to it (8 or 10);
	 * the user's choice comes back through getChoiceData.
	 */
	private void initEvent() {
		rlNotice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CommonHintDialog commonDialog = new CommonHintDialog(SetActivity.this,
						R.style.dialog, 8);
				// 设置弹出框的位置
				commonDialog.setPosition(0);
				commonDialog.setOnCheckedChanged(SetActivity.this);
				commonDialog.show();
			}
		});
		rlBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CommonHintDialog commonDialog = new CommonHintDialog(SetActivity.this,
						R.style.dialog, 10);
				// 设置弹出框的位置
				commonDialog.setPosition(0);
				commonDialog.setOnCheckedChanged(SetActivity.this);
				commonDialog.show();
			}
		});
	}

	protected void initData() {
		getCacheSize();
		// The stored value is compared with equals, so an empty TELPHONE falls back to the default
		// number.
		tel = PrefrenceUtils.getStringUser_("TELPHONE", this).equals("") ? "051200000000"
				: PrefrenceUtils.getStringUser_("TELPHONE", this);
		tvhotPhone.setText(tel);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume rather than once, so a change to the stored state made on
		// another screen shows when the user comes back.
		if (PrefrenceUtils.getStringUser("state", SetActivity.this).equals("0")) {
			rel_exit.setVisibility(View.GONE);
		} else {
			rel_exit.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rel_synopsis:
				openActivity(SynopsisActivity.class);
				break;
			case R.id.rel_phone:
				showDialog("拨打电话", "客服热线:" + tel, 1);
				break;
			case R.id.rel_feedback:
				// Same state check as onResume: when the state is "0", the feedback row opens the
				// login screen instead.
				if (PrefrenceUtils
						.getStringUser("state", SetActivity.this)
						.equals("0")) {
					openActivity(Login_Activity.class);
				} else {
					openActivity(FeedbackActivity.class);
				}
				break;
			case R.id.rel_clean_cache:
				showDialog("清楚缓存", "确定清除缓存吗？", 2);
				break;
			case R.id.rel_exit:
				showDialog("退出", "确定退出吗？", 3);
				break;
			case R.id.rel_versions:
				// The upgrade query signs the fixed TYPE 3 with the timestamp instead of a user
				// id; OPERID is added only when one is stored, and the reply is handled as type 1.
				String Timestamps = System.currentTimeMillis() + "";
				String para = "3";
				String fkeys = c2BHttpRequest.getKey(para, Timestamps);
				String OPERID = PrefrenceUtils.getStringUser_("OPERID", this);
				if (!TextUtils.isEmpty(OPERID)){
					c2BHttpRequest.getHttpResponse(
							"http://203.0.113.10:8080/hzccloud/appcity/getUpgrade.do?" + "TYPE=" + para + "&OPERID="+OPERID+"&FKEY=" + fkeys
									+ "&TIMESTAMP=" + Timestamps, 1);
				}else {
					c2BHttpRequest.getHttpResponse(
							"http://203.0.113.10:8080/hzccloud/appcity/getUpgrade.do?" + "TYPE=" + para + "&FKEY=" + fkeys
									+ "&TIMESTAMP=" + Timestamps, 1);
				}

				break;
			default:
				break;
		}
	}

	/**
	 * index reaches dialogDisspose only when the positive button is pressed; the negative button
	 * just closes the dialog.
	 */
	public void showDialog(String title, String message, final int index) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialogDisspose(index);
			}

		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.create().show();
	}

	protected void dialogDisspose(int index) {
		switch (index) {
			case 1:
				// CALL_PHONE is a runtime permission from API 23; below that it is granted at
				// install, so the call starts directly. Request code 1 is the one
				// onRequestPermissionsResult checks.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (ContextCompat.checkSelfPermission(this,
							Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(this,
								new String[] { Manifest.permission.CALL_PHONE }, 1);
					} else {
						callPhone();
					}
				} else {
					callPhone();
				}
				break;
			case 2:
				clearCache();
				break;
			case 3:
				// Util.exit runs first, then every tracked activity is finished, and only then is
				// the login screen opened, so that call does not close it.
				Util.exit(SetActivity.this);
				MyActivityManager.killAllActivity();
				openActivity(Login_Activity.class);
				break;
		}
	}

	private void callPhone() {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
		// ACTION_CALL throws SecurityException when the permission is missing; catching it means a
		// refused permission is only logged.
		try {
			startActivity(intent);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		// Only request code 1 is handled; an empty grantResults, which happens when the request is
		// interrupted, counts as a refusal and shows permission_error.
		if (requestCode == 1) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					callPhone();
				} else {
					Toast.makeText(SetActivity.this, R.string.permission_error,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	// 清理缓存
	public void clearCache() {
		// Clearing is limited to once an hour. E.g. a second tap 30 minutes later gives 1,800,000
		// ms, which is not above 3,600,000, so only the success toast shows and no thread runs.
		// The new timestamp is saved before the thread starts.
		SharedPreferences sp = getSharedPreferences("cache", Context.MODE_PRIVATE);
		long lastcleartime = sp.getLong("lastcleartime", 0);
		// 上次清理缓存是否超过1小时
		if (lastcleartime == 0
				|| System.currentTimeMillis() - lastcleartime > 60 * 60 * 1000) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong("lastcleartime", System.currentTimeMillis());
			editor.apply();
			// The true flag asks CacheThread to clear; it is given cachehandler, which updates the
			// label from whatever message arrives.
			new CacheThread(this, cachehandler, true).start();
		} else {
			Toast.makeText(this, "成功清除缓存", Toast.LENGTH_SHORT).show();
		}
	}

	// 获取缓存大小
	public void getCacheSize() {
		// Same hourly limit as clearCache, but with its own timestamp. Within the hour the label
		// uses the lastgetsize stored by cachehandler, which is 0 until a first report arrives.
		SharedPreferences sp = getSharedPreferences("cache", Context.MODE_PRIVATE);
		long lastgettime = sp.getLong("lastgettime", 0);
		long lastgetsize = sp.getLong("lastgetsize", 0);
		// 上次获取缓存大小是否超过1小时
		if (lastgettime == 0
				|| System.currentTimeMillis() - lastgettime > 60 * 60 * 1000) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong("lastgettime", System.currentTimeMillis());
			editor.apply();
			// false asks only for the size; the label is set later in cachehandler and keeps its
			// layout text until then.
			new CacheThread(this, cachehandler, false).start();
		} else {
			tv_clean_cache.setText("清除缓存("
					+ DataCleanManager.getFormatSize(lastgetsize) + ")");
		}
	}

	@Override
	public void OnResponse(String data, int type) {
		// A null reply is ignored for every type, and one that fails to parse returns early, so
		// failures leave the screen unchanged.
		if (data != null) {
			switch (type) {
				case 1:
					ReUpdateVO versionVO = DataPaser.json2Bean(data,
							ReUpdateVO.class);
					if (versionVO == null) {
						return;
					}
					// Only code 101 is acted on. VERSIONNUMBER is compared with the installed
					// versionCode, not versionName: server 12 against installed 11 offers the
					// download, while 11 or lower shows the up-to-date toast.
					if (versionVO.getCode().equals("101")) {
						int newversions = Integer.parseInt(versionVO.getData().getVERSIONNUMBER());
						if (newversions > getVersion(getApplicationContext())) {

							final String url = versionVO.getData().getURL();
							new AlertDialog.Builder(this).setTitle("系统提示").setMessage("有新版本是否更新？")
									.setNegativeButton("取消",null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The reply carries a relative path, which is joined here to
									// the fixed image host.
									downLoadApk("http://203.0.113.10:8080/images/"+url);
								}
							}).show();

						}else {
							Toast.makeText(this, "当前已是最新版本了", Toast.LENGTH_LONG).show();
						}
					}
					break;
				case 2:

					NoDisturb noDisturb = DataPaser.json2Bean(data, NoDisturb.class);
					if (noDisturb == null) {
						return;
					}
					// Code 101 with a first entry of T turns the switch on, and any other status
					// turns it off. An empty list leaves the switch as it is, while code 204
					// forces it off.
					if ("101".equals(noDisturb.getCode())){
						if (noDisturb.getData().size()>0) {
							if(noDisturb.getData().get(0).getSTATUS().equals("T"))
							    sbDND.setOn(true);
							else sbDND.setOn(false);
						}
					}else if ("204".equals(noDisturb.getCode())){
						sbDND.setOn(false);
					}
					break;
				case 3:
					BaseModel baseModel = DataPaser.json2Bean(data,BaseModel.class);
					if (baseModel == null) {
						return;
					}
					// Only a 101 reply produces a toast; other codes leave the switch in its new
					// position with no notice.
					if ("101".equals(baseModel.getCode())){
						if (sbDND.isOn())
							Toast.makeText(SetActivity.this, "勿扰模式已开启", Toast.LENGTH_SHORT).show();
						else Toast.makeText(SetActivity.this, "勿扰模式已关闭", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	}

	/**
	 * 获取版本号
	 *
	 * @return 当前应用的版本号
	 */
	private static int getVersion(Context context) {

		// Returns 0 when the package cannot be found, so any positive server version then counts
		// as newer.
		try {

			PackageManager manager = context.getPackageManager();

			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);

			return info.versionCode;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();

			return 0;

		}

	}
	private void downLoadApk(String url) {
		// 下载新版本
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File mFile = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath(), "jyws.apk");
			if (mFile.exists()) {
				mFile.delete();
			}
			Toast.makeText(this, "通知栏下载中", Toast.LENGTH_SHORT).show();
			DownloadUtils downloadUtils = new DownloadUtils(this);
			downloadUtils.downloadAPK(url, "jyws.apk");
		}
	}
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	private boolean isNotificationEnabled(Context context) {
		AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		ApplicationInfo appInfo = context.getApplicationInfo();
		String pkg = context.getApplicationContext().getPackageName();
		int uid = appInfo.uid;

		// Reflection reads the OP_POST_NOTIFICATION op code and calls checkOpNoThrow with it, this
		// app's uid and its package name; a result of 0 is AppOpsManager.MODE_ALLOWED. Any
		// reflection failure is logged and reported as false.
		Class appOpsClass = null;
		try {
			appOpsClass = Class.forName(AppOpsManager.class.getName());
			Method checkOpNoThrowMethod =
					appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
			Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
			int value = (Integer) opPostNotificationValue.get(Integer.class);
			return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Start of a fallback chain: each vendor permission editor is tried in turn, and when
	 * startActivity throws, the next one is tried, ending with the standard app details settings
	 * screen.
	 */
	private void gotoMiuiPermission() {
		Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
		intent.putExtra("extra_pkgname", getPackageName());
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			gotoMeizuPermission();
		}
	}
	private void gotoMeizuPermission() {
		Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("packageName", "com.jingouyun.tech");
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			gotoHuaweiPermission();
		}
	}

	private void gotoHuaweiPermission() {
		try {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理，跳转到本app的权限管理页面
			intent.setComponent(comp);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			// Last step of the chain: the system details page for this package.
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri uri = Uri.fromParts("package", getPackageName(), null);
			intent.setData(uri);
			startActivity(intent);
		}

	}

	@Override
	public void getChoiceData(int choice) {
		// Whatever option was chosen, the permission-settings chain is started.
		gotoMiuiPermission();
	}

	// 创建一个消息Handler对象，并实现消息处理函数
	Handler cachehandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			long cacheSize = 0;
			// CacheThread reports with what 101 and a Long in obj; any other what is treated as
			// size 0. The value is stored as lastgetsize so getCacheSize can reuse it within the
			// hour. The handler is built with the no-argument constructor while the activity is
			// created, so it runs on the main thread.
			if (msg.what == 101) {
				cacheSize = (long) msg.obj;
			} else {
				cacheSize = 0;
			}
			SharedPreferences sp = getSharedPreferences("cache", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong("lastgetsize", cacheSize);
			editor.apply();
			tv_clean_cache.setText("清除缓存("
					+ DataCleanManager.getFormatSize(cacheSize) + ")");
		}

	};

}
