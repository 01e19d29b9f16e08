/*
 * Pops up under a given view to edit one field of a UserInfo. Index 1 shows male and female
 * choices, 2 edits the school and 3 the job as text. The constructor builds the window and shows
 * it at once. A choice or the confirm button writes into the same UserInfo object, hands it to the
 * activity and closes. That activity must be a MemberInfoActivity. Cancel or a touch outside
 * closes without touching the UserInfo.
 */
package com.dorriren.hxcloud.popuwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorriren.hxcloud.MemberInfoActivity;
import com.dorriren.hxcloud.R;
import com.dorriren.hxcloud.vo.UserInfo;

/**
 * 修改个人信息弹窗：1 性别（选择男/女），2 学校，3 工作单位（输入）
 */
public class UpdateUserInfoPW extends PopupWindow implements View.OnClickListener {

	private Activity activity;
	private int index;
	private UserInfo userInfo;
	private EditText etValue;

	public UpdateUserInfoPW(Activity activity, View parent, int index, UserInfo userInfo) {
		super(activity);
		this.activity = activity;
		this.index = index;
		this.userInfo = userInfo;

		View view = LayoutInflater.from(activity).inflate(R.layout.popup_update_user_info, null);
		TextView title = (TextView) view.findViewById(R.id.tv_pw_title);
		View sexLayout = view.findViewById(R.id.ll_pw_sex);
		etValue = (EditText) view.findViewById(R.id.et_pw_value);
		View sure = view.findViewById(R.id.tv_pw_sure);
		view.findViewById(R.id.tv_pw_male).setOnClickListener(this);
		view.findViewById(R.id.tv_pw_female).setOnClickListener(this);
		view.findViewById(R.id.tv_pw_cancel).setOnClickListener(this);
		sure.setOnClickListener(this);

		// Stays null for index 1 and for unknown indexes, so the text field is not prefilled.
		String value = null;
		switch (index) {
			case 1:
				title.setText("性别");
				etValue.setVisibility(View.GONE);
				sure.setVisibility(View.GONE);
				break;
			case 2:
				title.setText("学校");
				etValue.setHint("请输入学校");
				sexLayout.setVisibility(View.GONE);
				value = userInfo.getSchool();
				break;
			case 3:
				title.setText("工作单位");
				etValue.setHint("请输入工作单位");
				sexLayout.setVisibility(View.GONE);
				value = userInfo.getJob();
				break;
			default:
				break;
		}
		// A stored "0" counts as empty and is not shown; otherwise the cursor is placed after the
		// prefilled text.
		if (value != null && !value.equals("0")) {
			etValue.setText(value);
			etValue.setSelection(value.length());
		}

		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focus is needed for the EditText to take keyboard input, and the transparent background
		// lets a touch outside dismiss the window.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		showAsDropDown(parent);
	}

	private void saveUserInfo() {
		((MemberInfoActivity) activity).updateUserInfo(userInfo);
		dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_pw_male:
				userInfo.setSex("男");
				saveUserInfo();
				break;
			case R.id.tv_pw_female:
				userInfo.setSex("女");
				saveUserInfo();
				break;
			case R.id.tv_pw_sure:
				// The trimmed text is stored as it is, an empty string included; an index other
				// than 2 or 3 saves the UserInfo unchanged.
				String value = etValue.getText().toString().trim();
				if (index == 2) {
					userInfo.setSchool(value);
				} else if (index == 3) {
					userInfo.setJob(value);
				}
				saveUserInfo();
				break;
			case R.id.tv_pw_cancel:
				dismiss();
				break;
			default:
				break;
		}
	}
}
