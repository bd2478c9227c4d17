/*
 * Pairs a key with a font file under font/ in the assets. The Typeface is loaded on the first
 * request and cached after that, so the Context is only used that first time.
 */
package com.cydevia.core;

import android.content.Context;
import android.graphics.Typeface;

public class FontEntry {
	private String key;
	private String fileName;
	private Typeface typeface;
	public FontEntry(String key, String fileName) {
		this.key = key;
		this.fileName = fileName;
	}

	public Typeface getTypeface(Context context) {
		if (typeface != null)
			return typeface;
		typeface = Typeface.createFromAsset(context.getAssets(),"font/" + fileName);
		return typeface;
	}

    public String getKey() {
        return key;
    }
	
	
	
}
