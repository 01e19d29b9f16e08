/*
 * Lets the user edit the landline number of one entry handed over by the calling screen, and saves
 * it to the server. onCreate builds the shared request helper before initView and initData,
 * because initData fills the EditText that initView looks up. Tapping finish checks the text and
 * posts it. The reply arrives in OnResponse, which on success closes the screen and raises the
 * list page's refresh flag.
 */
package com.dorriren.hxcloud;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.vo.BaseModel;
import com.dorriren.hxcloud.vo.RsGroundCall;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;

public class ChangeGroundCallActivity extends BaseActivity implements View.OnClickListener, HttpListener {
	
	private TextView tvFinish;
	private EditText etCall;
	private RsGroundCall.GroundCall groundCall;//从intent中获取到的电话条目实体对象

	private C2BHttpRequest c2BHttpRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_change_ground_call);
		c2BHttpRequest = new C2BHttpRequest(this, this);
		initView();
		initData();
	}
	
	/**
	 * 从intent中获到数据
	 */
	private void initData() {
		// The caller must put a serializable GroundCall under the "call" extra; the cast and the
		// getCALLNO call below both rely on it being there.
		groundCall = (RsGroundCall.GroundCall) getIntent().getSerializableExtra("call");
		etCall.setText(groundCall.getCALLNO());
	}

	private void initView() {
		findViewById(R.id.regis_back).setOnClickListener(this);
		etCall = (EditText) findViewById(R.id.et_call);
		tvFinish = (TextView) findViewById(R.id.tv_finish);
		tvFinish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.tv_finish:
			// The text is trimmed, so input of only spaces counts as empty and is rejected before
			// any request is built.
			String call = etCall.getText().toString().trim();
			if (call.equals("")) {
				Toast.makeText(this, "落地电话不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			String userUnitid = PrefrenceUtils.getStringUser("UNITID", this);
			String userId = PrefrenceUtils.getStringUser("userId", this);
			// One timestamp feeds both getKey and the TIMESTAMP field, so the FKEY sent always
			// matches the time sent with it.
			String timestamp = System.currentTimeMillis() + "";
			String key = c2BHttpRequest.getKey(userUnitid + "", timestamp);
			RequestParams params = new RequestParams();
			params.addBodyParameter("TIMESTAMP", timestamp);
			params.addBodyParameter("FKEY", key);
			params.addBodyParameter("RID", userUnitid + "");
			params.addBodyParameter("USERID", userId);
			params.addBodyParameter("CALLNO", call);
			// Request code 1 is passed back to OnResponse, which does not look at it.
			c2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/editCallNoByUnitId.do?", params, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnResponse(final String json, int reques_code) {
		if (json != null) {
			BaseModel result = DataPaser.json2Bean(json, BaseModel.class);
			if (result != null) {
				if (result.getCode().equals("101")) {
					ToastUtil.showMessage(getApplicationContext(), result.getMsg());
					finish();
					GroundCallActivity.isRefresh = true; //落地电话列表页面刷新数据
				} else {
					ToastUtil.showMessage(getApplicationContext(), result.getMsg());
				}
			}
		}
	}

}
