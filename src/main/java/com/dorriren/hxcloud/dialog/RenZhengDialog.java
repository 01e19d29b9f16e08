/*
 * Lets the user pick a reason for rejecting a housing certification and hands it, with the record
 * under review, back to the owning RenZhengHouseActivity. onCreate binds the layout and shows the
 * current reason. Tapping the reason row or its text opens a single-choice list whose pick
 * replaces that reason. The confirm button sends renZheng and the reason to cancelHousing before
 * closing, while cancel just closes.
 */
package com.dorriren.hxcloud.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorriren.hxcloud.R;
import com.dorriren.hxcloud.RenZhengHouseActivity;
import com.dorriren.hxcloud.vo.RsRenZhengVO;

public class RenZhengDialog extends Dialog implements View.OnClickListener {
	private TextView cancel, sure;
	private RenZhengHouseActivity context;
	private RelativeLayout relReason;
	private TextView tvReason;
	private final int index;
	/**
	 * Rejection reasons offered in the chooser, in display order; the last one means "other".
	 */
	private String[] list = { "非真实姓名", "身份证号码无效", "房号不正确", "非本栋住户",
			"打入黑名单", "其他" };
	private RsRenZhengVO.RenZheng renZheng;

	public RenZhengDialog(RenZhengHouseActivity context, int theme, int index,RsRenZhengVO.RenZheng renZheng) {
		super(context, theme);
		this.index = index;
		this.context = context;
		this.renZheng=renZheng;
	}

	/**
	 * Starts as the first list entry, matching the item the chooser pre-checks.
	 */
	private String reason = "非真实姓名";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_input_layout);
		relReason = (RelativeLayout) findViewById(R.id.rel_reason);
		tvReason = (TextView) findViewById(R.id.tv_reason);
		cancel = (TextView) findViewById(R.id.cancel);
		relReason.setOnClickListener(this);
		tvReason.setOnClickListener(this);
		cancel.setOnClickListener(this);
		sure = (TextView) findViewById(R.id.sure);
		sure.setOnClickListener(this);
		switch (index) {
		case -1:
			break;

		default:
			break;
		}
		tvReason.setText(reason);
		Log.i("1234", reason);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		case R.id.sure:
			// With no activity the confirm tap does nothing and the dialog stays open.
			if (context != null) {
				context.cancelHousing(renZheng,reason);
				Log.i("123",reason);
				dismiss();
			}
			break;
		case R.id.rel_reason:
		case R.id.tv_reason:
			// 选择拒绝认证理由
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("拒绝认证理由");
			builder.setSingleChoiceItems(list, 0,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// which is the tapped index, so picking the third item sets the reason
							// to the "room number incorrect" entry.
							reason = list[which];
							tvReason.setText(reason);
							Log.i("234", reason);
							dialog.dismiss();
						}
					});
			builder.create().show();
			break;
		}

	}

}
