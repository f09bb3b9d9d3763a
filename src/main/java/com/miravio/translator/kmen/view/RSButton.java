/*
 * Button whose typeface can be set from the font attribute of the RSTextView styleable, resolved
 * through FontReferences.getTypeFace. Only the constructors that receive attributes apply it; the
 * context-only constructor keeps the default typeface.
 */
package com.miravio.translator.kmen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.miravio.translator.kmen.helper.FontReferences;
import com.miravio.translator.kmvi.R;

public class RSButton extends Button {
	
	public RSButton(Context context) {
		super(context);
	}

	public RSButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCustomAttributes(context, attrs);
    }

	public RSButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomAttributes(context, attrs);
    }

    public void initCustomAttributes(Context context, AttributeSet attrs)
    {
    	 // Default style attribute and resource are both 0, so only the XML attributes and the
    	 // theme supply the value. The array must be read before recycle returns it to the pool,
    	 // so initFontName runs first.
    	 TypedArray arr = context.getTheme().obtainStyledAttributes(attrs,
                 R.styleable.RSTextView, 0, 0);
    	 initFontName(context, arr);
    	 arr.recycle();
    }

    public void initFontName(Context context, TypedArray attrArray)
    {
    	// If the attribute is absent this gives null, and the typeface stays untouched.
    	String fontName = attrArray.getString(R.styleable.RSTextView_font);

        if (fontName != null) {
            Typeface typeFace = FontReferences.getTypeFace(context, fontName);
            setTypeface(typeFace);
        }
    }
}
