package com.cydevia.anim2;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.cydevia.core.BitmapCache;
import com.cydevia.gl.ProgramManager;

/**
 * One bitmap texture, read from the asset data/<assetId> through BitmapCache and loaded on the GL
 * thread at its first use, and again in a new context.
 */
public class Frame {
	private final String name;
	private final String assetId;
	private final Context context;
	private int textureId;
	private int generation;

	public Frame(String name, String assetId, Context context) {
		this.name = name;
		this.assetId = assetId;
		this.context = context;
	}

	public String getName() {
		return name;
	}

	public int getTextureId(long time) {
		if (textureId == 0 || generation != ProgramManager.getGeneration()) {
			generation = ProgramManager.getGeneration();
			textureId = upload(0, BitmapCache.getInstance().getNamedBitmap(assetId, context.getResources()));
		}
		return textureId;
	}

	/**
	 * Puts the bitmap into the texture, first making one when textureId is 0, and returns it.
	 */
	static int upload(int textureId, Bitmap bitmap) {
		if (textureId == 0) {
			int[] ids = new int[1];
			GLES20.glGenTextures(1, ids, 0);
			textureId = ids[0];
		}
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		return textureId;
	}
}
