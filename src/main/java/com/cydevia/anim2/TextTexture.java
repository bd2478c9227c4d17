package com.cydevia.anim2;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.cydevia.core.BitmapCache;
import com.cydevia.core.BitmapUtils;
import com.cydevia.gl.ProgramManager;

/**
 * Text drawn into a texture of a fixed pixel size. The texture is redrawn on the GL thread only
 * when the text or its style changed.
 */
public class TextTexture {
	private final TextPaint paint = new TextPaint();
	private final int width;
	private final int height;
	private String text;
	private int alignX = 1;
	private int alignY = 1;
	private boolean dirty = true;
	private int textureId;
	private int generation;

	public TextTexture(String text, int width, int height, String fontName) {
		this.text = text;
		this.width = width;
		this.height = height;
	}

	public void setText(String text) {
		if (!text.equals(this.text)) {
			this.text = text;
			dirty = true;
		}
	}

	public void setBold(boolean bold) {
		paint.setFakeBoldText(bold);
		dirty = true;
	}

	public void setTextSize(float size) {
		paint.setTextSize(size);
		dirty = true;
	}

	public void setTypeface(Typeface typeface) {
		paint.setTypeface(typeface);
		dirty = true;
	}

	public void setColor(int color) {
		paint.setColor(color);
		dirty = true;
	}

	/**
	 * As BitmapUtils.drawText: x 1 centre, 2 left, otherwise right; y 1 centre, 3 top, otherwise
	 * bottom.
	 */
	public void setAlign(int x, int y) {
		alignX = x;
		alignY = y;
		dirty = true;
	}

	public int getTextureId(long time) {
		if (generation != ProgramManager.getGeneration()) {
			generation = ProgramManager.getGeneration();
			textureId = 0;
			dirty = true;
		}
		if (dirty) {
			dirty = false;
			// The bitmap is shared by every text of this size, so it is cleared first.
			Bitmap bitmap = BitmapCache.getInstance().getIndexedBitmap(width, height);
			bitmap.eraseColor(0);
			BitmapUtils.drawText(bitmap, text, alignX, alignY, paint);
			textureId = Frame.upload(textureId, bitmap);
		}
		return textureId;
	}
}
