/*
 * A two-state switch drawn by hand: a rounded track coloured by state, with a white knob at the
 * right end when on and the left end when off. A click flips the state, then calls the listener
 * with the new value. The default size is 50 by 30 dp plus padding.
 */
package com.dorriren.hxcloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开关状态并通知监听者；setOn只改变状态，不通知
 */
public class SwitchButton extends View {

	private static final int COLOR_ON = 0xFF4CD964;
	private static final int COLOR_OFF = 0xFFCCCCCC;
	private static final int COLOR_KNOB = 0xFFFFFFFF;

	private boolean isOn;
	private OnSwitchStateChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();

	public interface OnSwitchStateChangeListener {
		void onSwitchStateChange(boolean isOn);
	}

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setOn(boolean on) {
		isOn = on;
		invalidate();
	}

	public boolean isOn() {
		return isOn;
	}

	public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		setOn(!isOn);
		if (listener != null) {
			listener.onSwitchStateChange(isOn);
		}
		// super.performClick runs after the listener, so an OnClickListener also sees the new
		// state.
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = (int) (50 * density) + getPaddingLeft() + getPaddingRight();
		int height = (int) (30 * density) + getPaddingTop() + getPaddingBottom();
		// resolveSize keeps the preferred size unless the parent's spec limits or fixes it.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getWidth() - getPaddingRight();
		float bottom = getHeight() - getPaddingBottom();
		float height = bottom - top;
		// Nothing is drawn when the padding leaves no room.
		if (right <= left || height <= 0) {
			return;
		}
		float radius = height / 2f;
		track.set(left, top, right, bottom);
		paint.setColor(isOn ? COLOR_ON : COLOR_OFF);
		canvas.drawRoundRect(track, radius, radius, paint);

		// E.g. a track 30 px high has radius 15 and gap 2, so the knob has radius 13 and sits 2 px
		// inside the track edge.
		float gap = height / 15f;
		float knobRadius = radius - gap;
		float cx = isOn ? right - radius : left + radius;
		paint.setColor(COLOR_KNOB);
		canvas.drawCircle(cx, top + radius, knobRadius, paint);
	}
}
