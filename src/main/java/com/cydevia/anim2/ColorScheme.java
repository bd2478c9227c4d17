/*
 * Holds per-state RGBA colours (pressed, normal, hover, disabled) plus mode, blend, texture,
 * intensity and ratio for drawing. Each instance clones the static defaults, so only its own
 * copies change. The colour getters return those live arrays rather than copies, so a caller
 * writing into one changes this scheme.
 */
package com.cydevia.anim2;

public class ColorScheme {
	private static final float[] pressedColorDefault = new float[] {.7f, .2f, .5f, 1.f};
	private static final float[] normalColorDefault = new float[] { .2f, .2f, .2f, 1.f };
	private static final float[] hoverColorDefault = new float[] { .3f, .3f, .3f, 1.f };
	private static final float[] disabledColorDefault = new float[] { .5f, .5f, .5f, 1.f };

	private float[] pressedColor;
	private float[] normalColor;
	private float[] hoverColor;
	private float[] disabledColor;	
	private int mode, blend;
	private int texture;
	private float intensity;
	private float ratio;
	
	public ColorScheme() {
		// Cloning leaves the shared default arrays untouched when setPressedColor writes into this
		// instance's copy.
		pressedColor = pressedColorDefault.clone();
		normalColor = normalColorDefault.clone();
		hoverColor = hoverColorDefault.clone();
		disabledColor = disabledColorDefault.clone();
		intensity = 10.f;
		ratio = 1.f;
		blend = 1;
	}
	
	public float getRatio() {
		return ratio;
	}
	
	/**
	 * Stores ratio divided by ceil, capped at 1. For example, setRatio(3, 4) stores 0.75,
	 * setRatio(6, 4) stores 1, and negative results are kept.
	 */
	public void setRatio(float ratio, float ceil) {
		this.ratio = ratio / ceil;
		if(this.ratio > 1) {
			this.ratio = 1;
		}
	}
	
	public void setPressedColor(float r, float g, float b, float a) {
		pressedColor[0] = r;
		pressedColor[1] = g;
		pressedColor[2] = b;
		pressedColor[3] = a;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public int getMode() {
		return mode;
	}

	/**
	 * The GL texture drawn in mode 2.
	 */
	public void setTexture(int texture) {
		this.texture = texture;
	}

	public int getTexture() {
		return texture;
	}

	public void setBlend(int mode) {
		blend = mode;
	}
	
	public float getIntensity() {
		return intensity;
	}

	public int getBlend() {
		return blend;
	}
	
	public float[] getNormalColor() {
		return normalColor;
	}
	
	public float[] getHoverColor() {
		return hoverColor;
	}
	
	public float[] getDisabledColor() {
		return disabledColor;
	}
	
	public float[] getPressedColor() {
		return pressedColor;
	}
}
