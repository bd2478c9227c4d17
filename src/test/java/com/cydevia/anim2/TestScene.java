package com.cydevia.anim2;

import android.content.Context;

import com.cydevia.anim.FrustumCamera;
import com.cydevia.anim.TextWidget;
import com.cydevia.anim.ToggleWidget;
import com.cydevia.core.InputDispatcher;
import com.cydevia.core.InputEvent;
import com.cydevia.core.InputHandler;
import com.cydevia.core.Scheduler;
import com.cydevia.gl.ViewManager;
import com.cydevia.render.DefaultRenderer;

import java.util.ArrayList;

/**
 * A scene built as the game's scenes are: a camera, a render group and a timeline, a textured
 * button reached through an InputDispatcher and a text label. It logs what happens to it.
 */
public class TestScene extends Sprite {
	final ArrayList<String> log;
	final String name;
	final Scheduler timeline = new Scheduler();
	final AnimationScheduler renderGroup = new AnimationScheduler();
	final InputDispatcher inputDispatcher = new InputDispatcher();
	final FrustumCamera camera = new FrustumCamera();
	final ToggleWidget button;
	final TextWidget label;
	long ticked;
	public int ticks;

	public TestScene(Context context, String name, ArrayList<String> log) {
		super(context);
		this.name = name;
		this.log = log;
		renderGroup.setHandler(camera);
		button = new ToggleWidget("", this, ViewManager.getInstance().getView(2), new DefaultRenderer());
		button.setTextures(SecureStore.getInstance().getTexture("z"), SecureStore.getInstance().getTexture("z"));
		label = new TextWidget("", this, ViewManager.getInstance().getView(2), new DefaultRenderer());
	}

	@Override
	public InputHandler getInputHandler(InputEvent event) {
		return event.action == 8 ? this : inputDispatcher.dispatchEvent(event);
	}

	@Override
	public int onTouch(InputEvent event) {
		log.add(name + " touch " + event.action);
		return 0;
	}

	@Override
	public void update(long delta) {
		ticked += delta;
		ticks++;
		timeline.update(delta);
	}

	@Override
	public void draw() {
		log.add(name + " layout " + (int) width + "x" + (int) height);
		camera.setSize(width, height, true);
		camera.apply();
		camera.refresh();
		// 100 x 60 at (50, -100): pixels 240..340 across, 470..530 down on a 480 x 800 surface.
		button.setPosAndScale(100, 60, 50, -100);
		label.setPosAndScale(200, 50, 0, 200);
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
		timeline.schedule(button, false, true);
		renderGroup.add(button.getCallback(), true);
		renderGroup.add(label.getCallback(), true);
		inputDispatcher.removeTarget(button.getHandle(), false);
	}

	@Override
	public void onStop() {
		log.add(name + " stop");
		timeline.clear();
		renderGroup.clear();
		inputDispatcher.clearAll();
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
