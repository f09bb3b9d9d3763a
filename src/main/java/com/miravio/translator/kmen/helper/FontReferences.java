package com.miravio.translator.kmen.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each font asset once and hands the same Typeface on later calls.
 */
public class FontReferences {
    private static final HashMap<String, Typeface> sTypefaces = new HashMap<String, Typeface>();

    public static synchronized Typeface getTypeFace(Context context, String fontName) {
        Typeface typeface = sTypefaces.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            sTypefaces.put(fontName, typeface);
        }
        return typeface;
    }
}
