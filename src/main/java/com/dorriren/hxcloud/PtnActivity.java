/*
 * Shows the user's stored points total and signs in for points. Tapping the sign button sends an
 * addPoint request; OnResponse then stores and displays the new total and opens a PtnDialog with
 * the server's message. Both the screen and the "PTNADDUP" preference are updated together on
 * success.
 */
package com.dorriren.hxcloud;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.PtnDialog;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.vo.RsPtn;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;

/**
 * 我的积分：显示积分，签到
 */
public class PtnActivity extends BaseActivity implements View.OnClickListener, HttpListener {

	private TextView tv_ptn;
	private C2BHttpRequest c2BHttpRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ptn_layout);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		tv_ptn = (TextView) findViewById(R.id.tv_ptn);
		// Shows the last saved total at once, before any request, so it reflects the previous
		// sign-in until a new one succeeds.
		tv_ptn.setText(PrefrenceUtils.getStringUser("PTNADDUP", this));
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.tv_sign).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tv_sign:
			String userId = PrefrenceUtils.getStringUser("userId", this);
			String timestamp = System.currentTimeMillis() + "";
			String fkey = c2BHttpRequest.getKey(userId, timestamp);
			// This is the only request this screen sends, so OnResponse does not look at the type
			// argument.
			c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/addPoint.do?" + "USERID=" + userId
					+ "&FKEY=" + fkey + "&TIMESTAMP=" + timestamp, 1);
			break;
		}
	}

	@Override
	public void OnResponse(String json, int type) {
		if (json != null) {
			RsPtn rsPtn = DataPaser.json2Bean(json, RsPtn.class);
			if (rsPtn != null) {
				// Code "101" means success. Any other code only toasts the server's message and
				// leaves the stored total as it was; a null or unparsable body is dropped without
				// feedback.
				if ("101".equals(rsPtn.getCode())) {
					PrefrenceUtils.saveUser("PTNADDUP", rsPtn.getPTNADDUP(), this);
					tv_ptn.setText(rsPtn.getPTNADDUP());
					final PtnDialog ptnDialog = new PtnDialog(this);
					ptnDialog.setTipText(rsPtn.getMsg());
					// The dialog's button only closes it, because the points were already added by
					// the request.
					ptnDialog.setOnSignListener(new PtnDialog.OnSignListener() {
						@Override
						public void onClick() {
							ptnDialog.dismiss();
						}
					});
					ptnDialog.show();
				} else {
					ToastUtil.showMessage(getApplicationContext(), rsPtn.getMsg());
				}
			}
		}
	}
}
