package com.cydevia.anim2;

import android.content.Context;

import com.cydevia.core.InputEvent;
import com.cydevia.core.InputHandler;
import com.cydevia.core.OrderedHandler;

/**
 * A scene shown by SceneRenderer, and the viewport of its nodes. The main thread starts, stops,
 * pauses, ticks it and hands it input; the GL thread lays it out (draw) when the surface size
 * changes and renders it every frame. Its layer orders it among the shown scenes.
 */
public abstract class Scene implements OrderedHandler {
	protected Context context;
	protected float width;
	protected float height;
	protected boolean sizeInitialized;
	int layer;

	public Scene(Context context) {
		this.context = context;
		init();
	}

	/**
	 * Takes the surface size; true when it differs from the size the scene was laid out at.
	 */
	boolean resize(int width, int height) {
		if (sizeInitialized && this.width == width && this.height == height) {
			return false;
		}
		this.width = width;
		this.height = height;
		sizeInitialized = true;
		return true;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getFrameWidth() {
		return width;
	}

	public float getFrameHeight() {
		return height;
	}

	@Override
	public float getOrderKey() {
		return layer;
	}

	@Override
	public InputHandler dispatchEvent(InputEvent event) {
		return getInputHandler(event);
	}

	@Override
	public int handleTouch(InputEvent event) {
		return onTouch(event);
	}

	@Override
	public void reset() {
	}

	/**
	 * The handler that takes the event (this scene, one of its nodes), or null to pass it to the
	 * scene below.
	 */
	public abstract InputHandler getInputHandler(InputEvent event);

	public abstract int onTouch(InputEvent event);

	public abstract void update(long delta);

	/**
	 * Lays the scene out at width × height.
	 */
	public abstract void draw();

	public abstract void render();

	public void init() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
