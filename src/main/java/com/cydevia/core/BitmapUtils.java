/*
 * Creates blank ARGB bitmaps, loads bitmaps from assets, and draws wrapped text into a bitmap with
 * a chosen alignment. Asset loading tries a language-specific folder before the default one.
 */
package com.cydevia.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
	public static Bitmap createBlank(int pixelWidth, int pixelHeight) {
		return Bitmap.createBitmap(pixelWidth, pixelHeight,
				Bitmap.Config.ARGB_8888);
	}

	public static Bitmap loadAsset(Resources res, String name) {
		// getInstance is null until LocaleConfig.createInstance has run, so that call must happen
		// before any asset load.
		LocaleConfig config = LocaleConfig.getInstance();
		String lang = config.getLanguage();
		InputStream in = null;
		String path = null;
		// With language "fr" and name "a.png", the lookup tries data-fr/a.png and falls back to
		// data/a.png; a null or empty language goes straight to data/.
		if (lang == null || lang.equals("")) {
			path = "data/" + name;
		} else {
			path = "data-" + lang + "/" + name;
			try {
				in = res.getAssets().open(path);
			} catch (IOException e1) {
				path = "data/" + name;
			}
		}
		try {
			if (in == null)
				in = res.getAssets().open(path);
		} catch (IOException e) {
			// If neither path opens, this throws an unchecked exception rather than returning
			// null.
			throw new RuntimeException("load resource fail " + name + " "
					+ lang);
		}
		byte[] buffer = null;
		try {
			int size = in.available();
			buffer = new byte[size];
			in.read(buffer);
		} catch (IOException e1) {
			throw new RuntimeException("read file " + name + " " + lang);
		} finally {
			try {
				in.close();
			} catch (IOException e2) {
			}
		}
		// The raw bytes pass through ByteXor.xorRangeView before BitmapFactory decodes them.
		buffer = ByteXor.xorRangeView(buffer, 0, buffer.length);
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length,
				options);
		return bitmap;
	}

	// alignX: 1 center, 2 left, otherwise right; alignY: 1 center, 3 top, otherwise bottom
	public static void drawText(Bitmap bitmap, String text, int alignX, int alignY,
			TextPaint paint) {
		Canvas canvas = new Canvas(bitmap);
		if (alignX == 1)
			paint.setTextAlign(Paint.Align.CENTER);
		else if (alignX == 2)
			paint.setTextAlign(Paint.Align.LEFT);
		else
			paint.setTextAlign(Paint.Align.RIGHT);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// The layout wraps at the bitmap width, and the translate below moves its origin to the
		// chosen anchor.
		StaticLayout layout = new StaticLayout(text, paint, bitmap.getWidth(),
				Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
		float y = 0;
		if (alignY == 1) {
			// For centering, a 100-pixel-high canvas with a 40-pixel-high layout starts drawing at
			// y = 30.
			y = (canvas.getHeight() - layout.getHeight()) / 2;
		} else if (alignY == 3)
			y = 0;
		else
			y = canvas.getHeight() - layout.getHeight();
		float x = 0;
		if (alignX == 1)
			x = canvas.getWidth() / 2;
		else if (alignX == 2)
			x = 0;
		else
			x = canvas.getWidth();
		canvas.translate(x, y);
		layout.draw(canvas);
	}
}
