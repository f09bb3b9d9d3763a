/*
 * Drawable that paints its whole bounds as one antialiased rounded rectangle in the colour given
 * to the constructor. Alpha and colour filter are passed to the same single Paint.
 */
package com.miravio.translator.kmen.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Background that fills its bounds with a rounded rectangle in one colour.
 */
public class RoundCornerBitmap extends Drawable {
	/**
	 * In pixels, so the corners are not scaled by screen density.
	 */
	private static final float CORNER_RADIUS = 12f;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundCornerBitmap(int color) {
		mPaint.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {
		// The rectangle is rebuilt from the current bounds on each draw, so it follows size
		// changes.
		canvas.drawRoundRect(new RectF(getBounds()), CORNER_RADIUS, CORNER_RADIUS, mPaint);
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mPaint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// Translucent because the corners outside the rounded shape are left unpainted.
		return PixelFormat.TRANSLUCENT;
	}
}
