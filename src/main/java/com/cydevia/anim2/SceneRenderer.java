package com.cydevia.anim2;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.cydevia.core.InputDispatcher;
import com.cydevia.core.InputEvent;
import com.cydevia.gl.ProgramManager;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL view. The main thread switches, adds and removes scenes, ticks them and hands them
 * touches and keys; the GL thread lays each out at the surface size and draws them, lowest layer
 * first. Both work under the lock of the scene list.
 */
public class SceneRenderer extends GLSurfaceView implements GLSurfaceView.Renderer {
	final Context context;
	final InputSink inputSink;
	// The shown scenes, lowest layer first.
	private final ArrayList scenes;
	// Its targets are the shown scenes, asked top layer first.
	private final InputDispatcher dispatcher;
	private TouchGestureDetector detector;
	private int surfaceWidth;
	private int surfaceHeight;

	public SceneRenderer(Context context) {
		super(context);
		this.context = context;
		inputSink = new InputSink();
		scenes = new ArrayList();
		dispatcher = new InputDispatcher();
	}

	public void init() {
		setEGLContextClientVersion(2);
		// Depth for scenes that test it, stencil for clipping nodes.
		setEGLConfigChooser(8, 8, 8, 8, 16, 8);
		setRenderer(this);
		detector = new TouchGestureDetector(this);
	}

	/**
	 * Stops every shown scene, overlays too, and shows scene at layer.
	 */
	public void switchScene(Scene scene, int layer) {
		synchronized (scenes) {
			for (Object shown : scenes.toArray()) {
				((Scene) shown).onStop();
			}
			scenes.clear();
			dispatcher.clearAll();
			addScene(scene, layer, false);
		}
	}

	/**
	 * Shows scene at layer over those below it. Every change here takes effect at once, whatever
	 * now says.
	 */
	public void addScene(Scene scene, int layer, boolean now) {
		synchronized (scenes) {
			if (scenes.contains(scene)) {
				return;
			}
			scene.layer = layer;
			int i = 0;
			while (i < scenes.size() && ((Scene) scenes.get(i)).layer <= layer) {
				i++;
			}
			scenes.add(i, scene);
			dispatcher.addTarget(scene, true);
			scene.onStart();
		}
	}

	public void removeScene(Scene scene) {
		synchronized (scenes) {
			if (scenes.remove(scene)) {
				dispatcher.removeTarget(scene, true);
				scene.onStop();
			}
		}
	}

	/**
	 * Main thread: ticks the shown scenes.
	 */
	public void update(long delta) {
		synchronized (scenes) {
			for (Object shown : scenes.toArray()) {
				((Scene) shown).update(delta);
			}
		}
	}

	/**
	 * Main thread: hands a touch or key event to the scenes, top layer first, then recycles it.
	 */
	public void dispatchEvent(InputEvent event) {
		synchronized (scenes) {
			dispatcher.handleTouch(event);
		}
		event.recycle();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.handleTouch(event);
	}

	/**
	 * false pauses the view and the shown scenes; true resumes them.
	 */
	public void setActive(boolean active) {
		if (active) {
			resume();
			return;
		}
		// Outside the lock: pausing waits for the GL thread, which may be waiting for the lock.
		onPause();
		synchronized (scenes) {
			for (Object shown : scenes.toArray()) {
				((Scene) shown).onPause();
			}
		}
	}

	public void resume() {
		onResume();
		synchronized (scenes) {
			for (Object shown : scenes.toArray()) {
				((Scene) shown).onResume();
			}
		}
	}

	/**
	 * Stops and drops every scene.
	 */
	public void destroy() {
		synchronized (scenes) {
			for (Object shown : scenes.toArray()) {
				((Scene) shown).onStop();
			}
			scenes.clear();
			dispatcher.clearAll();
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// A new context: programs and textures are made again at their next use.
		ProgramManager.onContextCreated();
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		surfaceWidth = width;
		surfaceHeight = height;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
		synchronized (scenes) {
			for (Object shown : scenes.toArray()) {
				Scene scene = (Scene) shown;
				if (scene.resize(surfaceWidth, surfaceHeight)) {
					scene.draw();
				}
				// A scene may leave the depth test on; the next one starts without it.
				GLES20.glDisable(GLES20.GL_DEPTH_TEST);
				scene.render();
			}
		}
	}

	/**
	 * Where TouchGestureDetector puts the events it makes.
	 */
	final class InputSink {
		void dispatch(InputEvent event) {
			dispatchEvent(event);
		}
	}
}
