/*
 * Shows the community's property contacts in a pull-to-refresh list and lets the user phone one of
 * them. initData signs a GET with the stored community id and a fresh timestamp, and OnResponse
 * parses the reply into rsContact and builds the adapter. Tapping a row stores its index in pos
 * and opens a confirm dialog. The call button either dials at once or first asks for CALL_PHONE,
 * in which case onRequestPermissionsResult dials after a grant. Both paths read rsContact and pos
 * as the last tap left them.
 */
package com.dorriren.hxcloud;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dorriren.hxcloud.adapter.ContactPropertyAdapter;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.vo.RsContact;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;

/**
 * @Description: 物业联系方式
 */
@SuppressLint("NewApi")
public class ContactPropertyList extends MBaseActivity implements View.OnClickListener, HttpListener {
	private SwipeRefreshLayout main_srl_view;
	private ListView message_listView1;
	private ContactPropertyList mContext;
	RsContact rsContact;
	private C2BHttpRequest c2BHttpRequest;

	/**
	 * Index of the last tapped row. callPhone reads it, possibly only after the permission prompt
	 * returns, so it must stay in step with rsContact.
	 */
	private int pos = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.contact_property_laout);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		mContext = this;
		initView();
		initData();
	}

	private void initData() {
		String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
		String timestamp = System.currentTimeMillis() + "";
		// The key is built from the same community id and timestamp that go into the query string.
		String key = c2BHttpRequest.getKey(COMMUNITYID, timestamp);
		String baseUrl = "http://203.0.113.10:8080/hzccloud/appcity/getContact.do?COMMUNITYID=" + COMMUNITYID + "&FKEY="
				+ key + "&TIMESTAMP=" + timestamp;
		c2BHttpRequest.getHttpResponse(baseUrl, 1);
	}

	private void initView() {
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		findViewById(R.id.regis_back).setOnClickListener(this);
		message_listView1.setOnItemClickListener(new myOnitemClick());
		main_srl_view = (SwipeRefreshLayout) findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// The spinner shows for 2000 ms, then it is cleared and a fresh request is sent.
				// The isDestroyed check stops the delayed run from touching views after the screen
				// has closed.
				main_srl_view.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (isDestroyed()) {
							return;
						}
						main_srl_view.setRefreshing(false);
						ContactPropertyList.this.initData();
					}
				}, 2000);
			}
		});

		main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);

	}

	public class myOnitemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The row position indexes straight into rsContact.getData(), the same list the
			// adapter was built from.
			pos = position;
			showDialog("拨打电话", rsContact.getData().get(position).getDEPARTMENT() + ":"
					+ rsContact.getData().get(position).getTEL(), rsContact.getData().get(position).getTEL());
		}
	}

	public void showDialog(String title, String msg, final String action) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ContactPropertyList.this);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					int checkCallPhonePermission = ContextCompat.checkSelfPermission(ContactPropertyList.this,
							Manifest.permission.CALL_PHONE);
					if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
						// Request code 1 must match the check in onRequestPermissionsResult.
						// Returning here leaves the dialling to that callback once the user
						// answers.
						ActivityCompat.requestPermissions(ContactPropertyList.this,
								new String[] { Manifest.permission.CALL_PHONE }, 1);
						return;
					} else {
						callPhone();
					}
				} else {
					// 低版本在安装时已授予权限，直接呼叫
					callPhone();
				}

			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.create().show();
	}

	private void callPhone() {
		try {
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + rsContact.getData().get(pos).getTEL()));
			startActivity(intent);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 1) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// An empty grantResults, as when the prompt is cancelled, counts as a denial and
				// shows the permission error.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					callPhone();
				} else {
					Toast.makeText(this, R.string.permission_error, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void OnResponse(String json, int reques_code) {
		if (json != null) {
			rsContact = DataPaser.json2Bean(json, RsContact.class);
			// The old adapter is cleared first, so a failed or empty reply leaves the list blank
			// instead of showing stale rows.
			message_listView1.setAdapter(null);
			if (rsContact != null) {
				if ("101".equals(rsContact.getCode())) {
					if (rsContact.getData().size() == 0) {
						// 此时，没有物业联系方式
						ToastUtil.showMessage1(this, "当前没有物业联系方式！", 300);
						return;
					}
					// The adapter is built only when the code is "101" and there is at least one
					// entry.
					message_listView1.setAdapter(new ContactPropertyAdapter(mContext, rsContact.getData()));
				}
			}
		}
	}

}
