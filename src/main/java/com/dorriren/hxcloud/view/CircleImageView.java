/*
 * Draws the image cropped to the largest circle that fits inside the padding. onDraw lets
 * ImageView draw the center-cropped image into an offscreen layer. It then clears everything
 * outside the circle with a CLEAR-mode paint before the layer is merged back.
 */
package com.dorriren.hxcloud.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：把图片裁成内容区内最大的圆
 */
public class CircleImageView extends ImageView {

	private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path outside = new Path();

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setScaleType(ScaleType.CENTER_CROP);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no drawable nothing is drawn at all, so the view stays blank.
		if (getDrawable() == null) {
			return;
		}
		int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// E.g. 200×120 content gives a radius of 60, centred in the content area.
		float radius = Math.min(contentWidth, contentHeight) / 2f;
		float cx = getPaddingLeft() + contentWidth / 2f;
		float cy = getPaddingTop() + contentHeight / 2f;

		// The layer makes CLEAR erase only the image just drawn, not what lies behind the view in
		// the window.
		int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		super.onDraw(canvas);
		// 擦掉圆以外的部分
		outside.reset();
		outside.addCircle(cx, cy, radius, Path.Direction.CW);
		outside.setFillType(Path.FillType.INVERSE_WINDING);
		canvas.drawPath(outside, maskPaint);
		canvas.restoreToCount(layer);
	}
}
