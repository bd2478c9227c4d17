/*
 * Shows one full-screen sprite whose tween runs once, after which ReadyTimeout posts message 1 to
 * the GameController's handler. update advances the timeline, draw sizes the sprite to the scene,
 * and render draws the group with blending. onStart rearms and schedules the tween each time, and
 * onStop clears both schedulers. getInputHandler returns null, so the scene takes no input.
 */
package com.cydevia.running;

import android.content.Context;
import android.opengl.GLES20;

import com.cydevia.core.InputEvent;
import com.cydevia.core.InputHandler;
import com.cydevia.core.Scheduler;
import com.cydevia.render.DefaultRenderer;
import com.cydevia.anim2.AnimationScheduler;
import com.cydevia.anim2.FloatTween;
import com.cydevia.anim2.FrameStore;
import com.cydevia.anim2.Scene;
import com.cydevia.gl.ProgramManager;
import com.cydevia.anim.FrustumCamera;
import com.cydevia.anim.ToggleWidget;

public class ReadyScene extends Scene {
	
	public ReadyScene(Context context, GameController controller) {
		super(context);
		
		this.controller = controller;
		
		this.timeline = new Scheduler();
		this.renderGroup = new AnimationScheduler();
		this.camera = new FrustumCamera();
		this.renderGroup.setHandler(this.camera);
		
		this.sprite = new ToggleWidget("", this,
				ProgramManager.getInstance().getProgram(2), new DefaultRenderer());
		this.sprite.setHighlight(false);
		this.sprite.setNormalState(true);
		this.sprite.setTextures(
				FrameStore.getInstance().getTexture("z"),
				FrameStore.getInstance().getTexture("z"));
		this.sprite.setColors(16711680, 16711680);

		this.effect = new FloatTween();
		this.sprite.registerAnimation(this.effect);
		this.effect.setEasing(2);
		this.effect.setRange(0, 1, 2);
		this.effect.getAction().setSpeed(0.4f);
		this.effect.forwardAll();
	}
	
	@Override
	public void init() {}
	
	@Override
	public InputHandler getInputHandler(InputEvent event) {
		return null;
	}
	
	@Override
	public int onTouch(InputEvent event) {
		return 0;
	}
	
	private Scheduler timeline;
	private AnimationScheduler renderGroup;
	private FrustumCamera camera;
	
	private ToggleWidget sprite;
	private FloatTween effect;
	
	GameController controller;
	
	@Override
	public void update(long delta) {
		this.timeline.update(delta);
	}
	
	@Override
	public void draw() {
		this.camera.setSize(width, height, true);
		this.camera.apply();
		this.camera.refresh();
		// The sprite covers the whole scene and is resized on every draw.
		this.sprite.setSizeAndPosition(width, height, 0, 0);
		this.sprite.setZOrder(0);
	}
	
	@Override
	public void render() {
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		this.renderGroup.update();
		
		GLES20.glDisable(GLES20.GL_BLEND);
	}
	
	@Override
	public void onStart() {
		// Each start replaces the tween's end callback with a fresh ReadyTimeout. The tween
		// starts (type 4) and runs once to its end before that callback runs.
		this.effect.getAction().requestUpdate(true);
		this.effect.getAction().createNextParams().reset();
		this.effect.getAction().createNextParams().type = 4;
		this.effect.getAction().createNextParams().endCallback = new ReadyTimeout(
				this);
		this.effect.getAction().requestUpdate(true);
		this.timeline.schedule(this.sprite, false, true);
		// The tween's action is scheduled beside the sprite, so update advances it toward its end
		// callback.
		this.timeline.schedule(this.effect.getAction(), false, true);
		this.renderGroup.add(this.sprite.getCallback(), true);
	}
	
	@Override
	public void onStop() {
		this.timeline.clear();
		this.renderGroup.clear();
	}
	
	@Override
	public void onPause() {}

	@Override
	public void onResume() {}

}
