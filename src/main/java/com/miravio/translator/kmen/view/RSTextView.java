/*
 * Text view that sets its typeface from the font attribute of the RSTextView styleable and reports
 * a release over its right compound drawable to an OnDrawableClickListener. Construction reads and
 * recycles the attributes. On each release, onTouchEvent decides whether the touch hit the
 * drawable; hits call only onDrawableRightClick and are consumed.
 */
package com.miravio.translator.kmen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.miravio.translator.kmen.helper.FontReferences;
import com.miravio.translator.kmvi.R;

public class RSTextView extends TextView {
	/**
	 * Indices into getCompoundDrawables(), ordered left, top, right, bottom.
	 */
	private final int DRAWABLE_LEFT = 0;
	private final int DRAWABLE_TOP = 1;
	private final int DRAWABLE_RIGHT = 2;
	private final int DRAWABLE_BOTTOM = 3;

	public RSTextView(Context context) {
		super(context);
	}

	public RSTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCustomAttributes(context, attrs);
	}

	public RSTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCustomAttributes(context, attrs);
	}

	public void initCustomAttributes(Context context, AttributeSet attrs) {
		// Default style attribute and resource are 0, so the font comes from the XML attributes or
		// the theme. The array is recycled only after it has been read.
		TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RSTextView, 0, 0);
		initFontName(context, arr);
		arr.recycle();
	}

	public void initFontName(Context context, TypedArray attrArray) {
		// If the attribute is absent the default typeface is kept.
		String fontName = attrArray.getString(R.styleable.RSTextView_font);

		if (fontName != null) {
			Typeface typeFace = FontReferences.getTypeFace(context, fontName);
			setTypeface(typeFace);
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The X of the release is compared with this view's width, both in the view's own
			// coordinates. The zone is the drawable's width measured back from the right edge.
			if (getCompoundDrawables()[DRAWABLE_RIGHT] != null && event.getX() >= (getWidth() - getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

				if (mDrawableClickListener != null) {
					mDrawableClickListener.onDrawableRightClick(this);
				}

				// The release is consumed even without a listener, so TextView's own click
				// handling does not run for taps on the drawable. Example: with width 300 and a
				// drawable 40 wide, a release hits when x >= 260.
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
