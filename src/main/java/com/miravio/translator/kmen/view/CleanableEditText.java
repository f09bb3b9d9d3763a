/*
 * Text field that shows its right compound drawable as a clear button only while it has focus and
 * holds text. Releasing a touch over that drawable empties the field. The drawable is captured
 * once in init; after that the text watcher and the focus listener show or hide it through
 * setClearDrawableVisible. The handler must be set before the first focus change or clearing tap,
 * because both paths call it directly. setShakeAnimation attaches a short diagonal shake to the
 * field.
 */
package com.miravio.translator.kmen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

public class CleanableEditText extends EditText {
	/**
	 * Drawable of delete button
	 */
	private Drawable mRightDrawable;

	public interface OnTextClearHandler {
		void onTextClear();

		void onGetFocusIn();

		void onGetFocusOut();
	}

	private OnTextClearHandler handler;

	private boolean isHasFocus;

	public void setHandler(OnTextClearHandler handler) {
		this.handler = handler;
	}

	public CleanableEditText(Context context) {
		super(context);
		init();
	}

	public CleanableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CleanableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Index 2 is the right slot (the order is left, top, right, bottom). It must be read
		// before setClearDrawableVisible(false) below empties that slot.
		mRightDrawable = getCompoundDrawables()[2];

		setOnFocusChangeListener(new FocusChangeListenerImpl());

		addTextChangedListener(new TextWatcherImpl());

		setClearDrawableVisible(false);
		setCursorVisible(true);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The zone lies between the text area and the right padding. With width 400, padding 12
		// and a 40 px drawable plus 8 px drawable padding, total right padding is 60, so x must
		// fall in (340, 388). While the drawable is hidden, total padding equals padding, so the
		// range is empty and no tap clears.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// touch released inside the right drawable area
			boolean isClear = event.getX() > getWidth() - getTotalPaddingRight()
					&& (event.getX() < getWidth() - getPaddingRight());
			if (isClear) {
				setText("");
				handler.onTextClear();
			}
		}
		// The event is still passed on, so the field also handles the tap normally after clearing.
		return super.onTouchEvent(event);
	}

	protected void setClearDrawableVisible(boolean isVisible) {
		Drawable rightDrawable;
		if (isVisible) {
			rightDrawable = mRightDrawable;
		} else {
			rightDrawable = null;
		}

		// Slots 0, 1 and 3 are read back and passed in again so that only the right drawable
		// changes.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], rightDrawable,
				getCompoundDrawables()[3]);
	}

	private class TextWatcherImpl implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence sequence, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence sequence, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Any non-empty text shows the button. Clearing through setText("") comes back here
			// and hides it.
			boolean isVisible = getText().toString().length() >= 1;
			setClearDrawableVisible(isVisible);
		}

	}

	private class FocusChangeListenerImpl implements OnFocusChangeListener {

		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			isHasFocus = hasFocus;
			if (isHasFocus) {
				boolean isVisible = getText().toString().length() >= 1;
				setClearDrawableVisible(isVisible);
				handler.onGetFocusIn();
			} else {
				setClearDrawableVisible(false);
				handler.onGetFocusOut();
			}
		}

	}

	/**
	 * Set shake animation
	 */
	public void setShakeAnimation() {
		this.setAnimation(shakeAnimation(5));
	}

	/**
	 * Create shake animation
	 * @param counts
	 *            cycles of the interpolator
	 */
	public Animation shakeAnimation(int counts) {
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 10);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		// CycleInterpolator repeats the 10 px move as a sine wave, so 5 cycles over 1000 ms give
		// one back-and-forth every 200 ms.
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}
}
