/*
 * Adds a clear mark at the end of an edit text. After every focus or text change it recomputes
 * whether the mark should show, and it swaps only the right-hand compound drawable, keeping the
 * other three. A touch that ends within the mark's horizontal span empties the text.
 */
package com.dorriren.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dorriren.hxcloud.R;

/**
 * 带清除标记的输入框：有内容且有焦点时在末尾显示清除标记，点击标记清空内容
 */
public class ClearEditText extends AppCompatEditText {

	/**
	 * Its bounds are set once in init; onTouchEvent uses their width as the tap area.
	 */
	private Drawable clearMark;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * setBounds is required because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
	 * draws using the drawable's own bounds.
	 */
	private void init(Context context) {
		clearMark = ContextCompat.getDrawable(context, R.drawable.clear_edit_mark);
		clearMark.setBounds(0, 0, clearMark.getIntrinsicWidth(), clearMark.getIntrinsicHeight());
		updateClearMark();
	}

	private void updateClearMark() {
		// This guard covers calls made during the superclass constructor, where setting the
		// initial text triggers onTextChanged before init has run and clearMark is still null.
		if (clearMark == null) {
			return;
		}
		boolean show = hasFocus() && length() > 0;
		Drawable[] drawables = getCompoundDrawables();
		Drawable wanted = show ? clearMark : null;
		// The drawables are reset only when the mark's state actually changes, which avoids a
		// relayout on every keystroke.
		if (drawables[2] != wanted) {
			setCompoundDrawables(drawables[0], drawables[1], wanted, drawables[3]);
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearMark();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		updateClearMark();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP is tested, and only while the mark is shown, so down and move events
		// reach the superclass unchanged.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearMark
				&& clearMark != null) {
			// The hit area runs from the mark's left edge to the right padding edge, and any y
			// position counts. For example, with width 500, right padding 20 and a mark 48 wide, x
			// from 432 to 480 clears the text.
			int right = getWidth() - getPaddingRight();
			int left = right - clearMark.getBounds().width();
			if (event.getX() >= left && event.getX() <= right) {
				// The event still goes on to the superclass afterwards, so the tap also places the
				// cursor and keeps focus.
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}
}
