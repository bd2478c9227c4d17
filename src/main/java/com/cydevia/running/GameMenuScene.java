package com.cydevia.running;

import android.content.Context;
import android.opengl.GLES20;

import com.cydevia.core.AnimationParams;
import com.cydevia.core.Callback;
import com.cydevia.core.FloatAnimator;
import com.cydevia.core.InputDispatcher;
import com.cydevia.core.InputEvent;
import com.cydevia.core.InputHandler;
import com.cydevia.core.ProgressListener;
import com.cydevia.core.Scheduler;
import com.cydevia.game.SoundManager;
import com.cydevia.onlinene.R;
import com.cydevia.render.DefaultRenderer;
import com.cydevia.anim2.AnimationScheduler;
import com.cydevia.anim2.DualFloatTween;
import com.cydevia.anim2.FloatTween;
import com.cydevia.anim2.FrameStore;
import com.cydevia.anim2.Scene;
import com.cydevia.anim2.Vector3Tween;
import com.cydevia.gl.ProgramManager;
import com.cydevia.anim.FrustumCamera;
import com.cydevia.anim.ReleaseListener;
import com.cydevia.anim.StateComponent;
import com.cydevia.anim.ToggleWidget;

/**
 * The main menu. state 0 drops all input while a transition runs; 1 is the main panel (play,
 * online, achievements, leaderboards), 2 the online panel (quick match, invite, inbox), 3 the
 * single-player panel (bird, map, start) and 4 the bird panel (previous, next, locked, back). Only
 * one panel shows at a time. The left, right and bottom bounds slide a panel's buttons in from
 * those sides, the touch effect fades its back and start buttons, and pulseTween pulses the bird
 * panel's buttons one after another.
 */
public class GameMenuScene extends Scene implements ReleaseListener {
	
	// alpha of the overlay that covers the menu when it leaves for a run
	static float highlightAlpha = 1.0f;
	
	public GameMenuScene(Context context, GameController controller) {
		super(context);
		
		this.menuController = controller;
		this.settings = GameSettings.peekInstance();
		this.sounds = SoundManager.getInstance();
		this.renderGroup.setHandler(this.camera);
		
		this.background = createSprite("m");
		this.backgroundOverlay = createSprite(null);
		this.backgroundOverlay.setNormalState(false);
		this.backgroundOverlay.setColors(0, 0);
		
		this.mainPanel = new ToggleWidget[] { this.playButton = createSprite("p"),
				this.onlineButton = createSprite("pp"), this.achievementsButton = createSprite("aa"),
				this.leaderboardsButton = createSprite("ss") };
		this.backButton = createSprite("yy");
		this.onlinePanel = new ToggleWidget[] { this.quickButton = createSprite("qq"),
				this.inviteButton = createSprite("ww"), this.inboxButton = createSprite("ii"), this.backButton };
		this.singlePanel = new ToggleWidget[] { this.birdButton = createSprite(null),
				this.mapButton = createSprite(null), this.startButton = createSprite("uu"), this.backButton };
		this.birdPanel = new ToggleWidget[] { this.birdImage = createSprite(null),
				this.prevButton = createSprite("ee"), this.nextButton = createSprite("oo"),
				this.lockedButton = createSprite("b"), this.backButton };
		
		this.quickButton.registerAnimation(this.leftBound);
		this.birdButton.registerAnimation(this.leftBound);
		this.birdImage.registerAnimation(this.leftBound);
		this.inviteButton.registerAnimation(this.rightBound);
		this.mapButton.registerAnimation(this.rightBound);
		this.inboxButton.registerAnimation(this.bottomBound);
		this.backButton.registerAnimation(this.touchEffect);
		this.startButton.registerAnimation(this.touchEffect);
		this.prevButton.registerAnimation(this.touchEffect);
		this.nextButton.registerAnimation(this.touchEffect);
		
		// A pulse grows a button by a fifth and back in a second, then CycleFrameTask moves on.
		this.pulseTween.setRange(1, 1.2f, 3);
		this.pulseTween.getAction().setSpeed(0.4f);
		this.pulseIndex = 3;
		
		this.birdShown = this.settings.getBirdIndex();
		this.mapShown = this.settings.getMapIndex();
		updateLockStates();
	}
	
	private Scheduler timeline = new Scheduler();
	private AnimationScheduler renderGroup = new AnimationScheduler();
	private InputDispatcher touchTargets = new InputDispatcher();
	private FrustumCamera camera = new FrustumCamera();
	// drives every transition: its listener moves the tweens, its end callback ends the transition
	private FloatAnimator animator = new FloatAnimator();
	
	ToggleWidget backgroundOverlay;
	FloatTween touchEffect = new FloatTween();
	Vector3Tween leftBound = new Vector3Tween();
	Vector3Tween rightBound = new Vector3Tween();
	Vector3Tween bottomBound = new Vector3Tween();
	DualFloatTween pulseTween = new DualFloatTween();
	Callback pulseStepCallback = new CycleFrameTask(this);
	
	private ToggleWidget background;
	private ToggleWidget playButton, onlineButton, achievementsButton, leaderboardsButton;
	private ToggleWidget quickButton, inviteButton, inboxButton;
	private ToggleWidget birdButton, mapButton, startButton, birdImage;
	ToggleWidget prevButton, nextButton, lockedButton, backButton;
	private ToggleWidget[] mainPanel, onlinePanel, singlePanel, birdPanel;
	
	GameController menuController;
	private GameSettings settings;
	private SoundManager sounds;
	
	int state;
	// the hint's button: 0 previous, 1 next, 2 back, 3 locked
	int pulseIndex;
	// 1 after a multiplayer round, 2 after a single-player run: the panel shown on return
	private int playMode;
	// the bird and the map shown, which are the saved ones unless they are locked
	private int birdShown;
	private int mapShown;
	
	private ToggleWidget createSprite(String texture) {
		ToggleWidget sprite = new ToggleWidget("", this,
				ProgramManager.getInstance().getProgram(2), new DefaultRenderer());
		sprite.setHighlight(false);
		sprite.setReleaseListener(this);
		sprite.setScaleOnSelect(true);
		if (texture != null) {
			setTexture(sprite, texture);
		}
		return sprite;
	}
	
	private static void setTexture(ToggleWidget sprite, String texture) {
		sprite.setTextures(FrameStore.getInstance().getTexture(texture),
				FrameStore.getInstance().getTexture(texture));
	}
	
	private void setPanelActive(ToggleWidget[] panel, boolean active) {
		for (ToggleWidget node : panel) {
			if (active) {
				this.timeline.schedule(node, false, false);
				this.renderGroup.add(node.getCallback(), false);
				this.touchTargets.addTarget(node.getHandle(), false);
			} else {
				this.timeline.unschedule(node, false);
				this.renderGroup.remove(node.getCallback(), false);
				this.touchTargets.removeTarget(node.getHandle(), false);
			}
		}
	}
	
	/**
	 * Sets the bounds to bring a panel in from the sides (true) or take it out (false), and the
	 * touch effect to fade in or out.
	 */
	private void setBounds(boolean in) {
		float from = in ? 1 : 0;
		this.leftBound.setRange(-this.width * from, 0, 0, -this.width * (1 - from), 0, 0, 2);
		this.rightBound.setRange(this.width * from, 0, 0, this.width * (1 - from), 0, 0, 2);
		this.bottomBound.setRange(0, -this.height * from, 0, 0, -this.height * (1 - from), 0, 2);
		this.touchEffect.setRange(1 - from, from, 2);
		this.leftBound.forwardAll();
		this.rightBound.forwardAll();
		this.bottomBound.forwardAll();
		this.touchEffect.forwardAll();
	}
	
	private void startTransition(float duration, ProgressListener listener, Callback callback) {
		this.animator.animateTo(duration, 2);
		AnimationParams trigger = this.animator.getInterpolator().createNextParams();
		trigger.reset();
		trigger.type = 4;
		trigger.listener = listener;
		trigger.endCallback = callback;
		this.animator.getInterpolator().requestUpdate(true);
	}
	
	void setOverlayActive(boolean active) {
		if (active) {
			this.timeline.schedule(this.backgroundOverlay, false, false);
			this.renderGroup.add(this.backgroundOverlay.getCallback(), false);
		} else {
			this.timeline.unschedule(this.backgroundOverlay, false);
			this.renderGroup.remove(this.backgroundOverlay.getCallback(), false);
		}
	}
	
	void setOnlinePanelActive(boolean active) {
		setPanelActive(this.onlinePanel, active);
	}
	
	void setSinglePanelActive(boolean active) {
		setPanelActive(this.singlePanel, active);
	}
	
	/**
	 * The bird panel takes the single-player panel's place while it shows. The panel going is
	 * taken off first, so the back button both have stays.
	 */
	void setBirdPanelActive(boolean active) {
		setPanelActive(active ? this.singlePanel : this.birdPanel, false);
		setPanelActive(active ? this.birdPanel : this.singlePanel, true);
	}
	
	void applyEnterProgress(float ratio) {
		for (ToggleWidget node : this.mainPanel) {
			node.setAlpha(ratio);
		}
	}
	
	void applyOverlayProgress(float ratio) {
		applyEnterProgress(ratio);
	}
	
	void clearTransition() {
		this.state = 1;
	}
	
	void fadeOutOverlay() {
		setOverlayActive(false);
	}
	
	void startPulse() {
		this.pulseStepCallback.onEnd();
	}
	
	/**
	 * Shows the saved bird, the bird and the map chosen, and marks the locked ones: a locked bird
	 * shows the locked button, a locked map its locked picture.
	 */
	void updateLockStates() {
		setTexture(this.birdButton, "a" + this.settings.getBirdIndex());
		setTexture(this.birdImage, "a" + this.birdShown);
		this.lockedButton.setHidden(this.settings.isBirdUnlocked(this.birdShown));
		setTexture(this.mapButton, (this.settings.isMapUnlocked(this.mapShown) ? "o" : "tt") + this.mapShown);
	}
	
	/**
	 * Steps to the next bird or map. An unlocked one is chosen and saved; a locked one is shown
	 * but refused.
	 */
	private void choose(boolean bird, int step) {
		int index;
		boolean unlocked;
		if (bird) {
			index = this.birdShown = (this.birdShown + step) % 4;
			unlocked = this.settings.isBirdUnlocked(index);
			this.settings.setBirdIndex(index);
		} else {
			index = this.mapShown = (this.mapShown + step) % 4;
			unlocked = this.settings.isMapUnlocked(index);
			this.settings.setMapIndex(index);
		}
		this.sounds.playSound(unlocked ? R.raw.select : R.raw.locked);
		updateLockStates();
	}
	
	private void openPanel(ToggleWidget[] panel, ProgressListener listener, Callback callback) {
		this.state = 0;
		this.sounds.playSound(R.raw.movein);
		setPanelActive(this.mainPanel, false);
		setPanelActive(panel, true);
		setBounds(true);
		startTransition(600, listener, callback);
	}
	
	private void closePanel(ProgressListener listener, Callback callback) {
		this.state = 0;
		this.sounds.playSound(R.raw.moveout);
		applyEnterProgress(0);
		setPanelActive(this.mainPanel, true);
		setBounds(false);
		startTransition(600, listener, callback);
	}
	
	/**
	 * Leaves the menu behind the overlay; callback sends the controller its start message.
	 */
	private void leave(Callback callback) {
		this.state = 0;
		this.backgroundOverlay.setAlpha(0);
		setOverlayActive(true);
		startTransition(600, new EaseInTween(this), callback);
	}
	
	public void setPlayMode(int mode) {
		this.playMode = mode;
	}
	
	public void onMatchReady() {
		leave(new SendMessageFourTask(this));
	}
	
	/**
	 * The round will not start: a transition still heading for message 4 is replaced, and the
	 * online panel takes input again as the overlay fades.
	 */
	public void onMatchAborted() {
		this.state = 2;
		startTransition(600, new FadeDownTween(this), new RestoreOverlayTask(this));
	}
	
	public void onMatchCancelled() {
		this.state = 0;
		setBounds(true);
		startTransition(600, new FadeSequenceTween(this), new SetStateTwoFinishTask(this));
	}
	
	private void back() {
		if (this.state == 1) {
			((RunningActivity) this.context).getHandler().sendEmptyMessage(1);
		} else if (this.state == 2) {
			closePanel(new FadeInSequenceTween(this), new OnlinePanelClosedTask(this));
		} else if (this.state == 3) {
			closePanel(new FadeInThenOutTween(this), new HideAndResetTask(this));
		} else if (this.state == 4) {
			this.state = 0;
			this.sounds.playSound(R.raw.moveout);
			startTransition(500, new FadeOutAllTween(this), new BirdPanelClosedTask(this));
		}
	}
	
	@Override
	public void onRelease(StateComponent sender, InputEvent event, boolean b) {
		if (sender == this.backButton && this.state > 1) {
			back();
		} else if (this.state == 1) {
			if (sender == this.playButton) {
				this.birdShown = this.settings.getBirdIndex();
				this.mapShown = this.settings.getMapIndex();
				updateLockStates();
				openPanel(this.singlePanel, new FadeOutPartialTween(this), new SetStateThreeTask(this));
			} else if (sender == this.onlineButton) {
				// Online play unlocks with a forest score of 5 or more.
				if (!this.settings.isOnlineMaps()) {
					this.sounds.playSound(R.raw.locked);
				} else {
					openPanel(this.onlinePanel, new FadeSequenceTween(this), new SetStateTwoTask(this));
				}
			} else if (sender == this.achievementsButton) {
				if (this.menuController.ensureSignedIn()) {
					this.menuController.showAchievementsUi();
				}
			} else if (sender == this.leaderboardsButton) {
				if (this.menuController.ensureSignedIn()) {
					this.menuController.showLeaderboardsUi();
				}
			}
		} else if (this.state == 2) {
			if (this.menuController.ensureSignedIn()) {
				if (sender == this.quickButton) {
					this.menuController.startQuickGame();
				} else if (sender == this.inviteButton) {
					this.menuController.selectPlayers();
				} else if (sender == this.inboxButton) {
					this.menuController.seeInvitations();
				}
			}
		} else if (this.state == 3) {
			if (sender == this.birdButton) {
				this.state = 0;
				this.birdShown = this.settings.getBirdIndex();
				updateLockStates();
				this.sounds.playSound(R.raw.movein);
				setBirdPanelActive(true);
				setBounds(true);
				// the map keeps its place under the bird panel
				this.rightBound.cancelAll();
				startTransition(500, new FadeInAllTween(this), new SetStateFourTask(this));
			} else if (sender == this.mapButton) {
				choose(false, 1);
			} else if (sender == this.startButton) {
				if (!this.settings.isMapUnlocked(this.mapShown)) {
					this.sounds.playSound(R.raw.locked);
				} else {
					this.sounds.playSound(R.raw.start);
					leave(new SendMessageThreeTask(this));
				}
			}
		} else if (this.state == 4) {
			if (sender == this.prevButton) {
				choose(true, 3);
			} else if (sender == this.nextButton) {
				choose(true, 1);
			} else if (sender == this.lockedButton && !this.lockedButton.isHidden()) {
				this.sounds.playSound(R.raw.locked);
			}
		}
	}
	
	@Override
	public InputHandler getInputHandler(InputEvent event) {
		// Input is dropped during transitions; the back key is this scene's, taps go to the
		// buttons of the panel shown.
		if (this.state == 0) {
			return null;
		}
		if (event.action == 8) {
			return this;
		}
		return this.touchTargets.dispatchEvent(event);
	}
	
	@Override
	public int onTouch(InputEvent event) {
		if (event.action == 8) {
			back();
		}
		return 0;
	}
	
	@Override
	public void update(long delta) {
		this.timeline.update(delta);
	}
	
	private void place(ToggleWidget node, float x, float y, float w, float h) {
		node.setSizeAndPosition(w * this.width, h * this.height, x * this.width, y * this.height);
		node.setZOrder(1);
		node.fire();
	}
	
	/**
	 * Positions are fractions of the scene size around its centre, y upwards.
	 */
	@Override
	public void draw() {
		this.camera.setSize(width, height, true);
		this.camera.apply();
		this.camera.refresh();
		
		this.background.setSizeAndPosition(width, height, 0, 0);
		this.background.fire();
		this.backgroundOverlay.setSizeAndPosition(width, height, 0, 0);
		this.backgroundOverlay.setZOrder(3);
		this.backgroundOverlay.fire();
		
		place(this.playButton, -0.2f, 0.15f, 0.3f, 0.2f);
		place(this.onlineButton, 0.2f, 0.15f, 0.3f, 0.2f);
		place(this.achievementsButton, -0.2f, -0.15f, 0.3f, 0.2f);
		place(this.leaderboardsButton, 0.2f, -0.15f, 0.3f, 0.2f);
		
		place(this.quickButton, -0.25f, 0.15f, 0.3f, 0.2f);
		place(this.inviteButton, 0.25f, 0.15f, 0.3f, 0.2f);
		place(this.inboxButton, 0, -0.15f, 0.3f, 0.2f);
		place(this.backButton, -0.38f, -0.38f, 0.2f, 0.2f);
		
		place(this.birdButton, -0.2f, 0.1f, 0.3f, 0.4f);
		place(this.mapButton, 0.2f, 0.1f, 0.3f, 0.4f);
		place(this.startButton, 0.25f, -0.35f, 0.3f, 0.2f);
		
		place(this.birdImage, 0, 0.1f, 0.3f, 0.4f);
		place(this.prevButton, -0.3f, 0.1f, 0.15f, 0.2f);
		place(this.nextButton, 0.3f, 0.1f, 0.15f, 0.2f);
		place(this.lockedButton, 0, -0.25f, 0.3f, 0.15f);
	}
	
	@Override
	public void render() {
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		this.renderGroup.update();
		
		GLES20.glDisable(GLES20.GL_BLEND);
	}
	
	/**
	 * The first time the main panel shows, after a run the panel of its mode; either way the
	 * overlay fades off them.
	 */
	@Override
	public void onStart() {
		this.timeline.schedule(this.animator.getInterpolator(), false, true);
		this.timeline.schedule(this.pulseTween.getAction(), false, true);
		this.timeline.schedule(this.background, false, true);
		this.renderGroup.add(this.background.getCallback(), true);
		this.backgroundOverlay.setAlpha(highlightAlpha);
		setOverlayActive(true);
		if (this.playMode == 0) {
			this.state = 0;
			setPanelActive(this.mainPanel, true);
			startTransition(600, new FadeDownTween(this), new MainPanelShownTask(this));
		} else {
			this.state = this.playMode == 1 ? 2 : 3;
			setPanelActive(this.playMode == 1 ? this.onlinePanel : this.singlePanel, true);
			startTransition(600, new FadeDownTween(this), new RestoreOverlayTask(this));
		}
	}
	
	@Override
	public void onStop() {
		this.timeline.clear();
		this.renderGroup.clear();
		this.touchTargets.clearAll();
	}
	
}
