package com.dorriren.hxcloud;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorriren.util.PrefrenceUtils;

/**
 * 关于我们：显示登录时保存的简介、公司名称、版权和电话
 */
public class SynopsisActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.synopsis_layout);
		findViewById(R.id.regis_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("关于" + getResources().getString(R.string.app_name));
		((TextView) findViewById(R.id.tv_about)).setText(PrefrenceUtils.getStringUser_("ABOUT", this));
		((TextView) findViewById(R.id.tv_companyname)).setText(PrefrenceUtils.getStringUser_("COMPANYNAME", this));
		((TextView) findViewById(R.id.tv_copyright)).setText(PrefrenceUtils.getStringUser_("COPYRIGHT", this));
		((TextView) findViewById(R.id.tv_telphone)).setText(PrefrenceUtils.getStringUser_("TELPHONE", this));
	}

	@Override
	public void onClick(View v) {
		// Only the back view is registered with this listener, so other ids fall through and are
		// ignored.
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		}
	}
}
