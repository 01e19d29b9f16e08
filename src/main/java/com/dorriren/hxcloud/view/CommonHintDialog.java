/*
 * A confirm dialog whose title, text and confirm label depend on index: 4 asks to delete a
 * visitor, and 8 and 10 send the user to system settings. Other indexes keep the layout's own
 * texts. Confirm passes the position set through setPosition to the listener, if one is set, then
 * closes; cancel only closes.
 */
package com.dorriren.hxcloud.view;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorriren.hxcloud.R;

/**
 * 通用提示框：按 index 显示提示内容，确定时把 position 交给监听者，取消只关闭
 */
public class CommonHintDialog extends BaseDialog implements View.OnClickListener {

	private onCheckedChanged listener;
	private TextView title;
	private TextView content;
	private TextView cancel;
	private TextView sure;
	private int index;

	public CommonHintDialog(Context context, int theme, int index) {
		super(context, theme);
		// index is read only in initData, which onCreate runs, so it must be given here before the
		// dialog is shown.
		this.index = index;
	}

	public void setOnCheckedChanged(onCheckedChanged listener) {
		this.listener = listener;
	}

	public interface onCheckedChanged {
		void getChoiceData(int position);
	}

	@Override
	protected void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_common_hint);
		title = (TextView) findViewById(R.id.tv_common_hint_title);
		content = (TextView) findViewById(R.id.tv_common_hint_content);
		cancel = (TextView) findViewById(R.id.tv_common_hint_cancel);
		cancel.setOnClickListener(this);
		sure = (TextView) findViewById(R.id.tv_common_hint_sure);
		sure.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		switch (index) {
			case 4:
				title.setText("删除访客");
				content.setText("确定删除该访客吗？");
				sure.setText("删除");
				break;
			case 8:
				title.setText("通知提醒");
				content.setText("为了及时收到访客呼叫和消息提醒，请在系统设置中允许本应用显示通知。");
				sure.setText("去设置");
				break;
			case 10:
				title.setText("后台运行");
				content.setText("为了在退到后台后仍能收到访客呼叫，请在系统设置中允许本应用自启动和后台运行。");
				sure.setText("去设置");
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_common_hint_cancel:
				this.dismiss();
				break;
			case R.id.tv_common_hint_sure:
				if (listener != null) {
					// position is 0 when setPosition was never called.
					listener.getChoiceData(position);
				}
				this.dismiss();
				break;
		}
	}
}
