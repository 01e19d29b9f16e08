/*
 * Opens UpdateUserInfoActivity's editor on the real name by setting title and index 3 in its
 * intent before super.onCreate reads them.
 */
package com.dorriren.hxcloud;

import android.os.Bundle;

/**
 * 修改真实姓名：UpdateUserInfoActivity 的第 3 项
 */
public class UpdateRealNameActivity extends UpdateUserInfoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("title", "真实姓名").putExtra("index", 3);
		super.onCreate(savedInstanceState);
	}
}
