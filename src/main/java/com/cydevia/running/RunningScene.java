/*
 * Turns the live state of a RunnerTrack into sprites every frame. init() must run before the first
 * frame: it stores the view size and depth base, loads every texture, builds the fixed sprites,
 * then sizes the obstacle pool. start() and stop() change the running flag under this object's
 * lock, and render() holds the same lock, so they cannot interleave with a frame in progress.
 * start() also clears initialized, so the next frame reapplies style, runner variant and rivals
 * through startRun(). Each frame then moves sprites from track data, draws them and calls their
 * render().
 */
package com.cydevia.running;

import com.cydevia.anim.FrameAnimation;
import com.cydevia.anim.ToggleWidget;
import com.cydevia.anim2.FloatTween;
import com.cydevia.anim2.Frame;
import com.cydevia.anim2.Scene;
import com.cydevia.anim2.RenderContext;
import com.cydevia.anim2.FrameStore;
import com.cydevia.anim2.Vector3Tween;
import com.cydevia.core.DeltaTimer;
import com.cydevia.gl.ProgramManager;
import com.cydevia.mesh.QuadMesh;
import java.util.ArrayList;

/**
 * Draws one running scene: sky, ground, three wrapping track tiles, pooled obstacle pairs, the
 * runner, up to three rivals, a bridge and a start hint. All per-frame work happens inside
 * render() and only while running.
 */
public class RunningScene {
	/**
	 * Passed to every sprite and animation this class creates.
	 */
	private Scene glContext;
	/**
	 * Added to every z order, so the whole scene can be shifted in depth as one block.
	 */
	private float baseOffset;
	/**
	 * Slot count handed to fillObstacles each frame; the pool holds twice this many.
	 */
	private int visibleSlotCount;
	private int poolSize;
	/**
	 * Refilled by runnerTrack.fillObstacles every frame; index i drives topSprites[i] and
	 * bottomSprites[i].
	 */
	private ObstacleState[] obstacleSlots;
	private Frame[] skyFrames;
	private Frame[] trackFrames;
	private Frame[] groundFrames;
	private Frame[][] obstacleFrames;
	private Frame[][] rivalFrames;
	private Frame[][] runnerFrames;
	/**
	 * View width measured in view heights, for example 1920 / 1080 = 1.78; world x and y are
	 * multiplied by unitHeight.
	 */
	private float viewWidthUnits;
	/**
	 * True while a rival shows its two flying frames, false while it shows the single edge marker
	 * frame.
	 */
	private boolean[] rivalActive;
	private float unitWidth;
	private float unitHeight;
	/**
	 * Row index into the sky, track, ground and obstacle frame tables.
	 */
	private int mapStyle;
	/**
	 * Row index into runnerFrames, read from the player's birdType.
	 */
	private int runnerVariant;

	private ToggleWidget skySprite;
	private ToggleWidget groundSprite;
	/**
	 * Three tiles that leapfrog each other so the track scrolls without a gap.
	 */
	private ToggleWidget[] trackSprites;
	/**
	 * Parallel to bottomSprites and obstacleSlots, with one pair per pool slot.
	 */
	private ToggleWidget[] topSprites;
	private ToggleWidget[] bottomSprites;
	private ToggleWidget bridgeSprite;
	private ToggleWidget[] bridgeLegSprites;
	private ToggleWidget startHint;

	private FrameAnimation runnerAnimation;
	private FrameAnimation[] rivalAnimations;

	/**
	 * One tween registered on the ground sprite and all three track tiles, so advancing it once
	 * scrolls all of them together.
	 */
	private Vector3Tween groundBody;
	private FloatTween runnerEffect;

	private RunnerTrack runnerTrack;
	private boolean initialized;
	private DeltaTimer timer;
	/**
	 * Set after the ground sprite is first snapped into place following a start.
	 */
	private boolean groundReset;
	private int[] laneIndex;
	/**
	 * Guarded by this object's lock; render() does nothing while it is false.
	 */
	private boolean running;

	public RunningScene(Scene glContext, RunnerTrack runnerTrack) {
		// Style and variant stay -1 until startRun() reads them. Both are used as array indices, so
		// startRun() runs at the top of every frame before any lookup.
		this.mapStyle = -1;
		this.runnerVariant = -1;
		this.initialized = false;
		this.groundReset = false;
		this.running = false;
		this.timer = new DeltaTimer();
		this.glContext = glContext;
		this.runnerTrack = runnerTrack;
	}

	/**
	 * Each sprite gets program 2 from ProgramManager and its own QuadMesh, and starts disabled.
	 */
	private ToggleWidget createSprite() {
		ToggleWidget sprite = new ToggleWidget("", this.glContext, ProgramManager.getInstance().getProgram(2), new QuadMesh());
		sprite.setEnabled(false);
		return sprite;
	}

	/**
	 * Same setup as createSprite, plus the frame interval passed to setInterval.
	 */
	private FrameAnimation createAnimation(long interval) {
		FrameAnimation animation = new FrameAnimation("", this.glContext, ProgramManager.getInstance().getProgram(2),
				new QuadMesh());
		animation.setEnabled(false);
		animation.setInterval(interval);
		return animation;
	}

	/**
	 * Loads the textures for every style and variant up front, so startRun() only selects by
	 * index. It reads unitWidth, unitHeight and baseOffset, so init() sets those first.
	 */
	private void createSprites() {
		int lane;
		int idx;

		// Created before the ground and track sprites so they can register it below.
		this.groundBody = new Vector3Tween();

		this.skyFrames = new Frame[4];
		for (lane = 0; lane < 4; ++lane) {
			this.skyFrames[lane] = FrameStore.getInstance().getTexture("q" + lane);
		}

		this.trackFrames = new Frame[4];
		this.groundFrames = new Frame[4];
		for (lane = 0; lane < 4; ++lane) {
			this.trackFrames[lane] = FrameStore.getInstance().getTexture("r" + lane);
			this.groundFrames[lane] = FrameStore.getInstance().getTexture("w" + lane);
		}

		this.obstacleFrames = new Frame[4][];
		for (lane = 0; lane < 4; ++lane) {
			// Each row is sized from RunnerTrack.kindCounts, so an obstacle's kind must stay
			// below kindCounts[mapStyle] or the texture lookup overflows.
			this.obstacleFrames[lane] = new Frame[RunnerTrack.kindCounts[lane]];
			for (idx = 0; idx < RunnerTrack.kindCounts[lane]; ++idx) {
				this.obstacleFrames[lane][idx] = FrameStore.getInstance().getTexture("e" + lane + idx);
			}
		}

		// index 0 is the edge marker frame, 1 and 2 are the flying frames
		this.rivalFrames = new Frame[3][];
		for (lane = 0; lane < 3; ++lane) {
			this.rivalFrames[lane] = new Frame[3];
			this.rivalFrames[lane][0] = FrameStore.getInstance().getTexture("c" + lane);
			for (idx = 1; idx < 3; ++idx) {
				this.rivalFrames[lane][idx] = FrameStore.getInstance().getTexture("u" + lane + (idx - 1));
			}
		}

		this.runnerFrames = new Frame[4][];
		for (lane = 0; lane < 4; ++lane) {
			this.runnerFrames[lane] = new Frame[2];
			for (idx = 0; idx < 2; ++idx) {
				this.runnerFrames[lane][idx] = FrameStore.getInstance().getTexture("t" + lane + idx);
			}
		}

		this.skySprite = this.createSprite();
		this.skySprite.setSizeAndPosition(this.unitWidth, this.unitHeight, 0.0f, 0.0f);
		// Z orders relative to baseOffset are: sky -30, ground -25, obstacles -20, bridge and legs
		// -15, track -10, rivals -3 to -1, runner 0, start hint +5.
		this.skySprite.setZOrder(this.baseOffset + -30.0f);
		this.skySprite.fire();

		this.groundSprite = this.createSprite();
		this.groundSprite.setSizeAndPosition(this.unitWidth, this.unitHeight, 0.0f, 0.0f);
		this.groundSprite.setZOrder(this.baseOffset + -25.0f);
		this.groundSprite.registerAnimation(this.groundBody);

		this.trackSprites = new ToggleWidget[3];
		for (lane = 0; lane < 3; ++lane) {
			this.trackSprites[lane] = this.createSprite();
			// Tiles start at -unitWidth, 0 and +unitWidth, side by side across the view.
			this.trackSprites[lane].setSizeAndPosition(this.unitWidth, this.unitHeight, (lane - 1) * this.unitWidth, 0.0f);
			this.trackSprites[lane].setZOrder(this.baseOffset + -10.0f);
			this.trackSprites[lane].registerAnimation(this.groundBody);
		}

		// Called only after the ground and all three tiles have registered groundBody.
		this.groundBody.forwardAll();

		this.bridgeSprite = this.createSprite();
		this.bridgeSprite.setTextures(FrameStore.getInstance().getTexture("i"), FrameStore.getInstance().getTexture("i"));
		this.bridgeSprite.setSize(this.unitWidth, this.unitHeight);
		this.bridgeSprite.setZOrder(this.baseOffset + -15.0f);

		this.bridgeLegSprites = new ToggleWidget[2];
		for (lane = 0; lane < 2; ++lane) {
			this.bridgeLegSprites[lane] = this.createSprite();
			this.bridgeLegSprites[lane].setNormalState(false);
			this.bridgeLegSprites[lane].setColors(0, 0);
			this.bridgeLegSprites[lane].setSize(this.unitWidth, this.unitHeight);
			this.bridgeLegSprites[lane].setZOrder(this.baseOffset + -15.0f);
		}

		this.startHint = this.createSprite();
		this.startHint.setZOrder(this.baseOffset + 5.0f);
		// The hint is 0.235 of the view width by 0.076 of the view height.
		this.startHint.setSize(this.unitWidth * 0.235f, this.unitHeight * 0.076f);
		this.startHint.setTextures(FrameStore.getInstance().getTexture("s"), FrameStore.getInstance().getTexture("s"));

		this.runnerAnimation = this.createAnimation(100L);
		this.runnerAnimation.setZOrder(this.baseOffset);

		this.rivalActive = new boolean[3];
		this.rivalAnimations = new FrameAnimation[3];
		this.laneIndex = new int[3];
		for (lane = 0; lane < 3; ++lane) {
			this.rivalAnimations[lane] = this.createAnimation(100L);
			// Rival 0 gets -3, rival 1 gets -2 and rival 2 gets -1.
			this.rivalAnimations[lane].setZOrder(this.baseOffset + (4 - lane - 1) * -1.0f);
			this.laneIndex[lane] = -1;
		}

		// This one looping tween is shared by the runner, the rivals and the start hint. It is
		// stepped once per frame, so every sprite that enables it stays in phase.
		this.runnerEffect = new FloatTween();
		this.runnerEffect.getAction().setSpeed(3.3333335f);
		this.runnerEffect.setRange(1.0f, 0.0f, 1);
		this.runnerEffect.getAction().createNextParams().reset();
		this.runnerEffect.getAction().createNextParams().type = 4;
		this.runnerEffect.getAction().requestUpdate(true);

		this.runnerAnimation.registerAnimation(this.runnerEffect);
		for (lane = 0; lane < 3; ++lane) {
			this.rivalAnimations[lane].registerAnimation(this.runnerEffect);
		}

		this.startHint.registerAnimation(this.runnerEffect);
		// The start hint keeps the effect on permanently. The runner and rivals switch it per
		// frame.
		this.startHint.onForward(this.runnerEffect.getKind());
	}

	private void setupPlaceholder() {
	}

	/**
	 * Sizes the obstacle pool from the narrowest lane width. It also builds the top and bottom
	 * sprite arrays at the same length, so slot i and sprite pair i always line up.
	 */
	private void computeLayout() {
	    int i;
		// This ratio also sets where a rival counts as off screen in updateFrame.
		this.viewWidthUnits = this.unitWidth / this.unitHeight;
		// Index 0 seeds the minimum, so RunnerTrack.laneWidths must not be empty.
		float min = RunnerTrack.laneWidths[0];
		for (i = 1; i < RunnerTrack.laneWidths.length; ++i) {
		    if (RunnerTrack.laneWidths[i] < min) {
		        min = RunnerTrack.laneWidths[i];
		    }
		}
		// With viewWidthUnits 1.78 and a narrowest lane width of 0.5, this gives (int)3.56 + 2 = 5
		// visible slots and a pool of 10.
		this.visibleSlotCount = (int) (this.viewWidthUnits / min) + 2;
		this.poolSize = this.visibleSlotCount * 2;
		this.obstacleSlots = new ObstacleState[this.poolSize];
		for (i = 0; i < this.poolSize; ++i) {
		    this.obstacleSlots[i] = new ObstacleState();
		}
		this.topSprites = new ToggleWidget[this.poolSize];
		this.bottomSprites = new ToggleWidget[this.poolSize];
		for (i = 0; i < this.topSprites.length; ++i) {
		    this.topSprites[i] = this.createSprite();
		    this.bottomSprites[i] = this.createSprite();
		    this.topSprites[i].setZOrder(this.baseOffset + -20.0f);
		    this.bottomSprites[i].setZOrder(this.baseOffset + -20.0f);
		}
	}

	/**
	 * The one-time setup for a run. The initialized flag makes every later call return at once
	 * until start() clears it again.
	 */
	private void startRun() {
		int i;
		if (!this.initialized) {
			this.initialized = true;
			// Resets the timer so the first delta of the run is measured from here.
			this.timer.reset();
			int style = this.runnerTrack.getStyle();
			int variant = this.runnerTrack.getPlayer().birdType;
			this.mapStyle = style;
			this.runnerVariant = variant;
			this.skySprite.setTextures(this.skyFrames[this.mapStyle], this.skyFrames[this.mapStyle]);
			// This starting speed lasts only until updateFrame sets the player's speed.
			this.groundBody.getAction().setSpeed(0.13f * this.unitWidth);
			this.groundBody.setRange(0.0f, 0.0f, 0.0f, -1.0f, 0.0f, 0.0f, 4);
			this.groundBody.getAction().createNextParams().reset();
			this.groundBody.getAction().createNextParams().type = 4;
			this.groundBody.getAction().requestUpdate(true);
			// Style 2 hides the ground and shows the bridge and its legs instead; every other
			// style does the reverse.
			if (this.mapStyle != 2) {
				this.groundSprite.setHidden(false);
				this.groundSprite.setTextures(this.groundFrames[this.mapStyle], this.groundFrames[this.mapStyle]);
			} else {
				this.groundSprite.setHidden(true);
			}

			this.groundReset = false;
			this.groundSprite.setPosition(0.0f, 0.0f);
			this.groundSprite.fire();
			// Styles 0 and 2 rotate the top obstacle sprites 180 on axis 0, while styles 1 and 3
			// leave them unrotated.
			if (style != 1 && style != 3) {
				for (i = 0; i < this.topSprites.length; ++i) {
					this.topSprites[i].setRotationAndAxis(180.0f, 0);
				}
			} else {
				for (i = 0; i < this.topSprites.length; ++i) {
					this.topSprites[i].setRotationAndAxis(0.0f, 0);
				}
			}

			for (i = 0; i < 3; ++i) {
				this.trackSprites[i].setTextures(this.trackFrames[this.mapStyle], this.trackFrames[this.mapStyle]);
				// Puts the tiles back at their starting offsets, undoing any wrapping from an
				// earlier run.
				this.trackSprites[i].setPosition(this.unitWidth * (i - 1), 0.0f);
			}

			if (this.mapStyle == 2) {
				this.bridgeSprite.setHidden(false);
				for (i = 0; i < 2; ++i) {
					this.bridgeLegSprites[i].setHidden(false);
				}
			} else {
				this.bridgeSprite.setHidden(true);
				for (i = 0; i < 2; ++i) {
					this.bridgeLegSprites[i].setHidden(true);
				}
			}

			// Player width and height are in view heights, so they are scaled by unitHeight.
			this.runnerAnimation.setSize(this.runnerTrack.getPlayer().width * this.unitHeight,
					this.runnerTrack.getPlayer().height * this.unitHeight);
			this.runnerAnimation.clearItems();

			for (i = 0; i < 2; ++i) {
				// Style 1 with variant 0 borrows rival set 0's flying frames instead of its own
				// runner frames.
				if (this.mapStyle == 1 && this.runnerVariant == 0) {
					this.runnerAnimation.addItem(this.rivalFrames[0][i + 1]);
				} else {
					this.runnerAnimation.addItem(this.runnerFrames[this.runnerVariant][i]);
				}
			}

			// Variant 2 switches frames at 300, three times slower than the 100 used for the
			// others.
			if (this.runnerVariant == 2) {
				this.runnerAnimation.setInterval(300L);
			} else {
				this.runnerAnimation.setInterval(100L);
			}

			// Rivals exist only in multiplayer. At most three runners are shown, a runner in state 5
			// is hidden, and any slots past runners.size() are hidden too.
			if (this.runnerTrack.isMultiplayer()) {
				ArrayList runners = this.runnerTrack.getRunners();

				for (i = 0; i < 3 && i < runners.size(); ++i) {
					if (((BirdController) runners.get(i)).state != 5) {
						this.rivalAnimations[i].clearItems();

						for (int frame = 1; frame < 3; ++frame) {
							this.rivalAnimations[i].addItem(this.rivalFrames[i][frame]);
						}

						this.rivalAnimations[i].setHidden(false);
						this.rivalActive[i] = true;
					} else {
						this.rivalActive[i] = false;
						this.rivalAnimations[i].setHidden(true);
					}
				}

				// Starts at runners.size(): with one runner, slots 1 and 2 are hidden; with three
				// or more, the loop does nothing.
				for (i = runners.size(); i < 3; ++i) {
					this.rivalAnimations[i].setHidden(true);
					this.rivalActive[i] = false;
				}
			} else {
				for (i = 0; i < 3; ++i) {
					this.rivalAnimations[i].setHidden(true);
					this.rivalActive[i] = false;
				}
			}

			// Stays hidden until updateFrame sees the player in state 3.
			this.startHint.setHidden(true);
		}

	}

	/**
	 * Draws back to front in a fixed order: sky, ground, obstacles, track, bridge, runner, rivals,
	 * then hint.
	 */
	private void drawSprites(RenderContext visitor) {
		this.skySprite.draw(visitor);
		if (!this.groundSprite.isHidden()) {
			this.groundSprite.draw(visitor);
		}

		// drawing stops at the first hidden obstacle slot
		for (int i = 0; i < this.bottomSprites.length && !this.topSprites[i].isHidden(); ++i) {
			this.topSprites[i].draw(visitor);
			this.bottomSprites[i].draw(visitor);
		}

		for (int i = 0; i < 3; ++i) {
			this.trackSprites[i].draw(visitor);
		}

		if (!this.bridgeSprite.isHidden()) {
			this.bridgeSprite.draw(visitor);

			for (int i = 0; i < 2; ++i) {
				this.bridgeLegSprites[i].draw(visitor);
			}
		}

		this.runnerAnimation.draw(visitor);

		for (int i = 0; i < 3; ++i) {
			this.rivalAnimations[i].draw(visitor);
		}

		if (!this.startHint.isHidden()) {
			this.startHint.draw(visitor);
		}

	}

	/**
	 * Applies one frame of track state. The delta from the timer drives both the ground scroll and
	 * the shared effect tween. The player is pinned 0.5 view heights from the left edge, so every
	 * x is computed relative to player x.
	 */
	private void updateFrame() {
		this.startRun();
		this.timer.update();
		long time = this.timer.getTime(DeltaTimer.DELTA_STATE);
		// In state 3 the ground keeps its previous speed; otherwise it follows horizontalSpeed
		// scaled by unitHeight.
		if (this.runnerTrack.getPlayer().state != 3) {
			this.groundBody.getAction().setSpeed(this.runnerTrack.getPlayer().horizontalSpeed * this.unitHeight);
		}

		this.groundBody.getAction().advance(time);
		// The first frame outside state 3 snaps the ground sprite to -groundBody.getX() once.
		// After that only fire() is called, and in state 3 the ground is not fired at all.
		if (!this.groundReset && this.runnerTrack.getPlayer().state != 3) {
			this.groundSprite.setPosition(-this.groundBody.getX(), 0.0f);
			this.groundSprite.fire();
			this.groundReset = true;
		} else if (this.runnerTrack.getPlayer().state != 3) {
			this.groundSprite.fire();
		}

		float playerX = this.runnerTrack.getPlayer().x;
		// Every slot that fillObstacles leaves with kind below 0 is hidden by the loop below.
		this.runnerTrack.fillObstacles(playerX, this.runnerTrack.getPlayer().elapsedTime, this.obstacleSlots,
				this.visibleSlotCount);

		for (int i = 0; i < this.obstacleSlots.length; ++i) {
			ToggleWidget topSprite = this.topSprites[i];
			ToggleWidget bottomSprite = this.bottomSprites[i];
			ObstacleState slot = this.obstacleSlots[i];
			if (slot.kind < 0) {
				topSprite.setHidden(true);
				bottomSprite.setHidden(true);
			} else {
				// For example, with unitWidth 1920 and unitHeight 1080, an obstacle 1 unit ahead
				// of the player lands at 1.5 × 1080 - 960 = 660.
				float obstacleX = (slot.x - playerX + 0.5f) * this.unitHeight - this.unitWidth / 2;
				float topY;
				float topHeight;
				float bottomHeight;
				float extra;
				float bottomY;
				// In style 3, kind 0 keeps the top at thickness and grows the bottom from reach
				// toward thickness by growth. Kind 1 does the reverse, and any other kind is a
				// plain symmetric pair. For example, kind 0 with reach 0.2, thickness 0.6 and
				// growth 0.5 gives a bottom height of 0.4.
				if (this.mapStyle == 3) {
					if (slot.kind == 0) {
						topHeight = slot.thickness;
						bottomHeight = slot.reach + (slot.thickness - slot.reach) * slot.growth;
						// For kind 0, the top piece's lower edge sits at slot.y and the bottom
						// piece's upper edge at slot.y - gap.
						topY = (slot.y + slot.thickness / 2) * this.unitHeight - this.unitHeight / 2;
						bottomY = (slot.y - slot.gap - bottomHeight / 2) * this.unitHeight - this.unitHeight
								/ 2;
					} else if (slot.kind == 1) {
						extra = (slot.thickness - slot.reach) * slot.growth;
						topHeight = slot.reach + extra;
						bottomHeight = slot.thickness;
						topY = (slot.y + slot.gap + topHeight / 2) * this.unitHeight - this.unitHeight
								/ 2;
						bottomY = (slot.y - slot.thickness / 2) * this.unitHeight - this.unitHeight / 2;
					} else {
						topHeight = slot.thickness;
						bottomHeight = slot.thickness;
						topY = (slot.y + slot.gap / 2 + slot.thickness / 2) * this.unitHeight
								- this.unitHeight / 2;
						bottomY = (slot.y - slot.gap / 2 - slot.thickness / 2) * this.unitHeight
								- this.unitHeight / 2;
					}
				} else {
					// The gap is centred on slot.y. With y 0.5, gap 0.3 and thickness 0.4, the
					// centres are 0.85 and 0.15 view heights.
					topHeight = slot.thickness;
					bottomHeight = slot.thickness;
					topY = (slot.y + slot.gap / 2 + slot.thickness / 2) * this.unitHeight
							- this.unitHeight / 2;
					bottomY = (slot.y - slot.gap / 2 - slot.thickness / 2) * this.unitHeight
							- this.unitHeight / 2;
				}

				topSprite.setHidden(false);
				bottomSprite.setHidden(false);
				topSprite.setSizeAndPosition(slot.width * this.unitHeight, topHeight * this.unitHeight, obstacleX, topY);
				bottomSprite.setSizeAndPosition(slot.width * this.unitHeight, bottomHeight * this.unitHeight, obstacleX, bottomY);
				topSprite.setTextures(this.obstacleFrames[this.mapStyle][slot.kind],
						this.obstacleFrames[this.mapStyle][slot.kind]);
				bottomSprite.setTextures(this.obstacleFrames[this.mapStyle][slot.kind],
						this.obstacleFrames[this.mapStyle][slot.kind]);
				topSprite.fire();
				bottomSprite.fire();
			}
		}

		// a track tile that scrolled off the left edge moves behind the previous tile
		for (int i = 0; i < 3; ++i) {
			this.trackSprites[i].fire();
			// The threshold is -1.5 × unitWidth, for example -2880 at width 1920. Tile 0 follows
			// tile 2, so the three tiles stay contiguous.
			if (this.trackSprites[i].getAbsX(false) < (-this.unitWidth) * 1.5f) {
				int previous = (i + 3 - 1) % 3;
				this.trackSprites[i].setPosition(this.trackSprites[previous].getAbsX(true) + this.unitWidth, 0.0f);
				this.trackSprites[i].fire();
			}
		}

		this.runnerEffect.getAction().advance(time);
		this.runnerAnimation.setPosition(0.5f * this.unitHeight - this.unitWidth / 2,
				this.runnerTrack.getPlayer().y * this.unitHeight - this.unitHeight / 2);
		this.runnerAnimation.setRotationAndAxis(this.runnerTrack.getPlayer().angle, 0);
		// The animation advances by the delta and obeys effectActive only while running and not in
		// state 2. Otherwise the effect is switched off and the frames hold.
		if (this.runnerTrack.getPlayer().state != 2 && this.runnerTrack.isRunning()) {
			if (this.runnerTrack.getPlayer().effectActive) {
				this.runnerAnimation.onForward(this.runnerEffect.getKind());
			} else {
				this.runnerAnimation.onCancel(this.runnerEffect.getKind());
			}

			this.runnerAnimation.onTick(time);
		} else {
			this.runnerAnimation.onCancel(this.runnerEffect.getKind());
		}

		this.runnerAnimation.fire();
		// Hidden rivals are skipped. A rival that reaches state 5 stays hidden until start() makes
		// startRun() run again.
		if (this.runnerTrack.isMultiplayer()) {
			for (int i = 0; i < 3; ++i) {
				if (!this.rivalAnimations[i].isHidden()) {
					// Slot i is visible only if startRun() saw at least i + 1 runners.
					BirdController rival = this.runnerTrack.getRunners().get(i);
					if (rival.state == 5) {
						this.rivalAnimations[i].setHidden(true);
					} else {
						// Places the rival in view heights from the left edge. For example, a
						// rival 0.8 ahead of the player sits at 1.3, which is on screen.
						float rivalX = rival.x + 0.5f - this.runnerTrack.getPlayer().x;
						// A rival counts as on screen for 0.1 <= rivalX <= viewWidthUnits - 0.1, which
						// is 0.1 to 1.68 for viewWidthUnits 1.78.
						if (!(rivalX < 0.1f) && !(rivalX > this.viewWidthUnits - 0.1f)) {
							// Frames are reloaded only on a change of side, tracked by
							// rivalActive, not on every frame.
							if (!this.rivalActive[i]) {
								this.rivalAnimations[i].clearItems();

								for (int frame = 1; frame < 3; ++frame) {
									this.rivalAnimations[i].addItem(this.rivalFrames[i][frame]);
								}

								this.rivalActive[i] = true;
							}

							this.rivalAnimations[i].setSize(rival.width * this.unitHeight, rival.height * this.unitHeight);
							this.rivalAnimations[i].setPosition(rivalX * this.unitHeight - this.unitWidth / 2,
									rival.y * this.unitHeight - this.unitHeight / 2);
						} else {
							// off-screen rivals are shown as a small marker at the screen edge
							if (this.rivalActive[i]) {
								this.rivalAnimations[i].clearItems();
								this.rivalAnimations[i].addItem(this.rivalFrames[i][0]);
								this.rivalActive[i] = false;
							}

							// The marker is 0.016 of the view width by 0.063 of the view height.
							// It sits 0.08 view heights in from whichever edge the rival went
							// past, at the rival's height.
							if (rivalX < 0.1f) {
								this.rivalAnimations[i].setSize(0.016f * this.unitWidth, 0.063f * this.unitHeight);
								this.rivalAnimations[i].setPosition(0.08f * this.unitHeight - this.unitWidth / 2,
										rival.y * this.unitHeight - this.unitHeight / 2);
							} else {
								this.rivalAnimations[i].setSize(0.016f * this.unitWidth, 0.063f * this.unitHeight);
								this.rivalAnimations[i].setPosition((this.viewWidthUnits - 0.08f) * this.unitHeight - this.unitWidth / 2,
										rival.y * this.unitHeight - this.unitHeight / 2);
							}
						}

						this.rivalAnimations[i].setRotationAndAxis(rival.angle, 0);
						if (this.runnerTrack.isRunning() && rival.effectActive) {
							this.rivalAnimations[i].onForward(this.runnerEffect.getKind());
						} else {
							this.rivalAnimations[i].onCancel(this.runnerEffect.getKind());
						}

						// Rival frames advance only while the track is running.
						if (this.runnerTrack.isRunning()) {
							this.rivalAnimations[i].onTick(time);
						}

						this.rivalAnimations[i].fire();
					}
				}
			}
		}

		// In state 3 the hint is shown to the right of the runner, offset by 0.08 view heights
		// plus half its own width.
		if (this.runnerTrack.getPlayer().state == 3 && this.runnerTrack.isRunning()) {
			this.startHint.setHidden(false);
			this.startHint.setPosition(
					this.runnerAnimation.getAbsX(true) + 0.08f * this.unitHeight + this.startHint.getWidth(true) / 2,
					this.runnerAnimation.getAbsY(true));
			this.startHint.fire();
		} else {
			this.startHint.setHidden(true);
		}

		if (!this.bridgeSprite.isHidden()) {
			this.bridgeSprite.setPosition(0.0f, this.runnerAnimation.getAbsY(true));
			this.bridgeSprite.fire();

			for (int i = 0; i < 2; ++i) {
				// (i × 2 - 1) gives -1 and +1, so the legs sit one view height below and above the
				// runner's y.
				this.bridgeLegSprites[i].setPosition(0.0f, this.runnerAnimation.getAbsY(true) + (i * 2 - 1) * this.unitHeight);
				this.bridgeLegSprites[i].fire();
			}
		}

	}

	/**
	 * The obstacle loop stops at the first hidden pair, as in drawSprites. The bridge and its legs
	 * get render() even while hidden, which drawSprites does not do for them.
	 */
	private void recycleSprites() {
		this.skySprite.render();
		this.groundSprite.render();

		int i = 0;
		for (i = 0; i < this.bottomSprites.length && !this.topSprites[i].isHidden(); ++i) {
			this.topSprites[i].render();
			this.bottomSprites[i].render();
		}

		this.bridgeSprite.render();

		for (i = 0; i < 2; ++i) {
			this.bridgeLegSprites[i].render();
		}

		for (i = 0; i < 3; ++i) {
			this.trackSprites[i].render();
		}

		for (i = 0; i < 3; ++i) {
			this.rivalAnimations[i].render();
		}

		this.runnerAnimation.render();
		this.startHint.render();
	}

	/**
	 * Only forwards to timer.mark(); updateFrame reads its deltas from the same timer.
	 */
	public void markTime() {
		this.timer.mark();
	}

	/**
	 * Sizes are stored before createSprites and computeLayout, because both read them.
	 */
	public void init(float width, float height, float offset) {
		this.baseOffset = offset;
		this.unitWidth = width;
		this.unitHeight = height;
		this.createSprites();
		this.computeLayout();
		this.setupPlaceholder();
	}

	/**
	 * updateFrame runs before drawing, so every sprite is drawn at this frame's positions.
	 */
	public void render(RenderContext visitor) {
		synchronized (this) {
			if (this.running) {
				this.updateFrame();
				this.drawSprites(visitor);
				this.recycleSprites();
			}

		}
	}

	/**
	 * Clearing initialized makes the next frame reapply style, runner variant and rivals.
	 */
	public void start() {
		synchronized (this) {
			this.running = true;
			this.initialized = false;
		}
	}

	/**
	 * Leaves sprites as they are; start() reconfigures them on the next run.
	 */
	public void stop() {
		synchronized (this) {
			this.running = false;
		}
	}
}
