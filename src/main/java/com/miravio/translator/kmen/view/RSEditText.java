/*
 * Edit text that takes its typeface from the font attribute, like the other RS views, and reports
 * a release over its right compound drawable to an OnDrawableClickListener. onTouchEvent checks
 * where the touch is released. A hit calls only onDrawableRightClick and consumes the event;
 * everything else goes to the normal EditText handling.
 */
package com.miravio.translator.kmen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.miravio.translator.kmen.helper.FontReferences;
import com.miravio.translator.kmvi.R;

public class RSEditText extends EditText {
	/**
	 * Indices into getCompoundDrawables(), which returns left, top, right, bottom in that order.
	 */
	private final int DRAWABLE_LEFT = 0;
	private final int DRAWABLE_TOP = 1;
	private final int DRAWABLE_RIGHT = 2;
	private final int DRAWABLE_BOTTOM = 3;

	public RSEditText(Context context) {
		super(context);
	}

	public RSEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCustomAttributes(context, attrs);
	}

	public RSEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCustomAttributes(context, attrs);
	}

	public void initCustomAttributes(Context context, AttributeSet attrs) {
		TypedArray arr = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.RSTextView, 0, 0);
		initFontName(context, arr);
		arr.recycle();
	}

	public void initFontName(Context context, TypedArray attrArray) {
		String fontName = attrArray.getString(R.styleable.RSTextView_font);

		if (fontName != null) {
			Typeface typeFace = FontReferences.getTypeFace(context, fontName);
			setTypeface(typeFace);
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Example: a width of 500 and a drawable whose bounds are 48 wide give a zone of x >= 452.
		// Padding is not taken into account.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// getX() and getWidth() are both in this view's coordinates. The zone is the drawable's
			// width measured back from the right edge.
			if (getCompoundDrawables()[DRAWABLE_RIGHT] != null
					&& event.getX() >= (getWidth() - getCompoundDrawables()[DRAWABLE_RIGHT]
							.getBounds().width())) {

				if (mDrawableClickListener != null) {
					mDrawableClickListener.onDrawableRightClick(this);
				}

				// Returning true keeps the release from reaching EditText, so a tap on the
				// drawable does not also act as a normal tap on the text. This happens even when
				// no listener is set.
				return true;
			}
		}

		return super.onTouchEvent(event);
	}

	public void setOnDrawableClickListener(OnDrawableClickListener listener) {
		this.mDrawableClickListener = listener;
	}

	private OnDrawableClickListener mDrawableClickListener;

	public interface OnDrawableClickListener {
		public void onDrawableLeftClick(View targetView);

		public void onDrawableTopClick(View targetView);

		public void onDrawableRightClick(View targetView);

		public void onDrawableBottomClick(View targetView);
	}

}
