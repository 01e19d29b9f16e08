/*
 * Base for dialogs: onCreate runs the superclass setup, then the subclass builds its views in
 * initView and fills them in initData, in that order.
 */
package com.dorriren.hxcloud.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 对话框基类：创建时依次调用 initView、initData
 */
public abstract class BaseDialog extends Dialog {

	protected int position;

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	public void setPosition(int position) {
		this.position = position;
	}

	protected abstract void initView();

	protected abstract void initData();
}
