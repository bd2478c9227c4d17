/*
 * Shows a full-screen dim layer, a spinning sprite and a text label. update advances the timeline
 * Scheduler, draw rebuilds the layout from the scene size, and render draws the renderGroup with
 * alpha blending. onStart schedules spinner and its tween and adds all three widgets' callbacks;
 * onStop clears both schedulers. The label gets its text from a TextSupplier that returns the text
 * field, so setText changes what it supplies without rebuilding widgets.
 */
package com.cydevia.running;

import android.content.Context;
import android.opengl.GLES20;

import com.cydevia.game.PlayServicesHelper;
import com.cydevia.core.FontManager;
import com.cydevia.core.InputEvent;
import com.cydevia.core.InputHandler;
import com.cydevia.core.Scheduler;
import com.cydevia.render.DefaultRenderer;
import com.cydevia.anim2.AnimationScheduler;
import com.cydevia.anim2.IntFloatTween;
import com.cydevia.anim2.FrameStore;
import com.cydevia.anim2.Scene;
import com.cydevia.gl.ProgramManager;
import com.cydevia.anim.FrustumCamera;
import com.cydevia.anim.TextWidget;
import com.cydevia.anim.ToggleWidget;

public class LoadingScene extends Scene {
	
	public LoadingScene(Context context) {
		super(context);
		
		this.camera = new FrustumCamera();
		this.renderGroup.setHandler(this.camera);
		
		// This tween drives spinner's state. It is scheduled in onStart and advanced by update
		// through the timeline.
		this.spinTween = new IntFloatTween();
		this.spinTween.getAction().setSpeed(80);
		this.spinTween.setRange(0, -1, 0, 4);
		
		this.spinTween.getAction().createNextParams().reset();
		this.spinTween.getAction().createNextParams().type = 4;
		this.spinTween.getAction().requestUpdate(true);
		
		this.label = new TextWidget("", this,
				ProgramManager.getInstance().getProgram(2), new DefaultRenderer());
		this.label.setHighlight(false);
		this.label.setZOrder(2);
		
		this.spinner = new ToggleWidget("", this,
				ProgramManager.getInstance().getProgram(2), new DefaultRenderer());
		this.spinner.setHighlight(false);
		this.spinner.setAlpha(0.6f);
		this.spinner.setZOrder(1);
		// Registering the tween and forwarding its current state lets spinner show it before the
		// first timeline update.
		this.spinner.registerAnimation(this.spinTween);
		this.spinner.onForward(this.spinTween.getKind());
		
		this.spinner.setTextures(
				FrameStore.getInstance().getTexture("y"),
				FrameStore.getInstance().getTexture("y"));
		
		this.dimmer = new ToggleWidget("", this,
				ProgramManager.getInstance().getProgram(2), new DefaultRenderer());
		this.dimmer.setHighlight(false);
		this.dimmer.setNormalState(false);
		this.dimmer.setColors(0, 0);
		this.dimmer.setZOrder(0);
		this.dimmer.setAlpha(0.5f);
	}
	
	@Override
	public void init() {}
	
	private Scheduler timeline = new Scheduler();
	private AnimationScheduler renderGroup = new AnimationScheduler();
	private FrustumCamera camera;
	
	private ToggleWidget dimmer;
	private ToggleWidget spinner;
	private TextWidget label;
	
	private IntFloatTween spinTween;
	
	String text;
	
	public void setText(String text) {
		this.text = text;
	}
	
	@Override
	public InputHandler getInputHandler(InputEvent event) {
		return this;
	}
	
	@Override
	public int onTouch(InputEvent event) {
		return 0;
	}
	
	@Override
	public void update(long delta) {
		this.timeline.update(delta);
	}
	
	@Override
	public void draw() {
		// Layout is rebuilt on every draw from the scene size, so positions scale with the
		// surface. For example, width 1000 puts spinner's x at 348.
		this.camera.setSize(width, height, true);
		this.camera.apply();
		this.camera.refresh();
		
		this.spinner.setSizeAndTopLeft(0.348f * width, 0.588f * height,
				-0.17500001f * width, 0.36900002f * height);
		this.label.setSize(0.68f * width, 0.235f * height);
		// With height 1000 and a label height of 235, y is -229 - 117.5 = -346.5.
		this.label.setPosition(0, -0.22899997f * this.height - this.label.getHeight(true) / 2.0f);
		
		this.label.createTextView();
		this.label.getTextView().setBold(true);
		// A label height of 235 gives a text size of about 52.2.
		this.label.getTextView().setTextSize(this.label.getHeight(true) / 4.5f);
		this.label
				.getTextView()
				.setTypeface(
						FontManager.getInstance()
								.getFont("carter.ttf")
								.getTypeface(context));
		this.label.getTextView().setColor(GameColors.CREAM_COLOR);
		// A new supplier is attached on every draw, and each one reads the same text field.
		this.label.setTextSource(new TextSupplier(this));
		this.label.fire();
		
		this.dimmer.setSizeAndPosition(width, height, 0, 0);
		this.dimmer.fire();
	}
	
	@Override
	public void render() {
		// Blending is on only around the group draw and is turned off after it, so later GL
		// drawing is not blended.
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		this.renderGroup.update();
		
		GLES20.glDisable(GLES20.GL_BLEND);
	}
	
	@Override
	public void onStart() {
		// Both the widget and the tween's action go on the timeline, so update advances them
		// together.
		this.timeline.schedule(this.spinner, false, true);
		this.timeline.schedule(this.spinTween.getAction(), false, true);
		this.renderGroup.add(this.dimmer.getCallback(), true);
		this.renderGroup.add(this.spinner.getCallback(), true);
		this.renderGroup.add(this.label.getCallback(), true);
		PlayServicesHelper.setKeepScreenOn((RunningActivity) context, true);
	}
	
	@Override
	public void onStop() {
		// The keep-screen-on flag stays: the activity holds it for its whole life.
		this.timeline.clear();
		this.renderGroup.clear();
	}
	
	@Override
	public void onPause() {}

	@Override
	public void onResume() {}
	
}
