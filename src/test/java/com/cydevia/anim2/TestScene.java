/*
 * Scene subclass whose callbacks each add its name and the event to a shared list, so several
 * scenes can be ordered in one log. onStart puts the label's callback into renderGroup and onStop
 * clears it, so the label is drawn only between start and stop. draw() sizes the camera to the
 * scene and places the label, and render() runs the group.
 */
package com.cydevia.anim2;

import android.content.Context;

import com.cydevia.anim.FrustumCamera;
import com.cydevia.anim.TextWidget;
import com.cydevia.core.InputEvent;
import com.cydevia.core.InputHandler;
import com.cydevia.gl.ProgramManager;
import com.cydevia.render.DefaultRenderer;

import java.util.ArrayList;

/**
 * A scene built as the game's scenes are: a camera and a render group with a text label. It logs
 * what happens to it.
 */
public class TestScene extends Scene {
	final ArrayList<String> log;
	final String name;
	final AnimationScheduler renderGroup = new AnimationScheduler();
	final FrustumCamera camera = new FrustumCamera();
	final TextWidget label;
	public int ticks;

	public TestScene(Context context, String name, ArrayList<String> log) {
		super(context);
		this.name = name;
		this.log = log;
		renderGroup.setHandler(camera);
		label = new TextWidget("", this, ProgramManager.getInstance().getProgram(2), new DefaultRenderer());
	}

	/**
	 * Returning itself sends every event to onTouch, which logs the action and returns 0.
	 */
	@Override
	public InputHandler getInputHandler(InputEvent event) {
		return this;
	}

	@Override
	public int onTouch(InputEvent event) {
		log.add(name + " touch " + event.action);
		return 0;
	}

	@Override
	public void update(long delta) {
		// Counts update calls; the log does not record them.
		ticks++;
	}

	@Override
	public void draw() {
		log.add(name + " layout " + (int) width + "x" + (int) height);
		camera.setSize(width, height, true);
		camera.apply();
		camera.refresh();
		label.setSizeAndPosition(200, 50, 0, 200);
		label.createTextView();
		label.fire();
	}

	@Override
	public void render() {
		log.add(name + " render");
		renderGroup.update();
	}

	@Override
	public void onStart() {
		log.add(name + " start");
		renderGroup.add(label.getCallback(), true);
	}

	@Override
	public void onStop() {
		log.add(name + " stop");
		renderGroup.clear();
	}

	@Override
	public void onPause() {
		log.add(name + " pause");
	}

	@Override
	public void onResume() {
		log.add(name + " resume");
	}
}
