package com.cydevia.running;

import android.util.Log;

/**
 * Motion for one bird driven by an int state. States 0, 1, 3 and 4 move it, and 2 holds it. Speeds
 * are in units per second while delta is in milliseconds, hence the divisions by 1000. For maxX,
 * minY and maxY, -1 means no limit.
 */
public class BirdController {
	public int maxRecoveries;
	public int recoveryCount;
	public String playerId;
	public int birdType;
	public String name;
	public float x;
	public float y;
	public float width;
	public float height;
	public float verticalSpeed;
	public float horizontalSpeed;
	public float angle;
	public float startX;
	public float startY;
	public float maxX;
	public float minY;
	public float maxY;
	public long stateTime;
	public long downingTime;
	public long groundedTime;
	public boolean effectActive;
	public long effectTime;
	public long timeoutMillis;
	public boolean hovering;
	public int state;
	public StateListener stateListener;
	public long elapsedTime;
	public boolean upward;
	public boolean active;
	public int pendingAction;

	private void updateVertical(long delta, float velocity) {
		// In state 3 the bird bobs around startY. It is clamped to startY ± gravityA, and its
		// speed is reversed at each bound. For example, with startY 100 and gravityA 10, crossing
		// 110 snaps y to 110 with speed -gravityB.
		if (state == 3) {
			if (y > startY + RunnerTrack.gravityA[birdType]) {
				y = startY + RunnerTrack.gravityA[birdType];
				verticalSpeed = -RunnerTrack.gravityB[birdType];
			} else if (y < startY - RunnerTrack.gravityA[birdType]) {
				y = startY - RunnerTrack.gravityA[birdType];
				verticalSpeed = RunnerTrack.gravityB[birdType];
			}
		}

		x += (delta * horizontalSpeed) / 1000;
		if (maxX != -1 && x > maxX)
			x = maxX;

		y += (delta * velocity) / 1000;
		// calculate landing point
		if (minY != -1 && y - height / 2 < minY) {
			y = minY + height / 2;
			if (state == 1) {
				Log.d("test", "init param downing " + this.recoveryCount + " "
						+ this.maxRecoveries);
				if (maxRecoveries != -1 && recoveryCount >= maxRecoveries)
					forceStop(true);
				else
					recover(true);
			}
		} else if (maxY != -1 && y > maxY - height / 2)
			y = maxY - height / 2;
	}

	/**
	 * Going up, maxAngles acts as a floor for angle; going down, maxSpeeds is a ceiling.
	 */
	private void updateAngle(long delta, boolean up) {
		if (up) {
			angle += (delta * RunnerTrack.minAngles[birdType]) / 1000; // go up
			if (angle < RunnerTrack.maxAngles[birdType])
				angle = RunnerTrack.maxAngles[birdType];
		} else {
			angle += (delta * RunnerTrack.distanceLimits[birdType]) / 1000; // go down
			if (angle > RunnerTrack.maxSpeeds[birdType])
				angle = RunnerTrack.maxSpeeds[birdType];
		}
	}

	/**
	 * Each branch moves verticalSpeed by a per-second rate and clamps it so it never ends below
	 * that branch's floor. If it is already at or below the floor, it snaps to the floor.
	 */
	private void updateState(long delta) {
		if (state == 1) {
			// State 1 first waits shortDelays ms in downingTime. dropOffsets is applied once when
			// the wait ends, and stateTime counts only after that.
			if (downingTime >= RunnerTrack.shortDelays[birdType]) {
				stateTime += delta;

				if (verticalSpeed > RunnerTrack.minStops[birdType]) {
					verticalSpeed += (delta * RunnerTrack.maxStops[birdType]) / 1000;
					if (verticalSpeed < RunnerTrack.minStops[birdType])
						verticalSpeed = RunnerTrack.minStops[birdType];
				} else
					verticalSpeed = RunnerTrack.minStops[birdType];

				// go up
				updateAngle(delta, true);
			} else {
				downingTime += delta;

				if (downingTime >= RunnerTrack.shortDelays[birdType])
					verticalSpeed = RunnerTrack.dropOffsets[birdType];
			}
		} else if (state == 0 && upward) {
			stateTime += delta;

			if (effectActive) {
				effectTime += delta;
				if (effectTime > RunnerTrack.bonusDelays[birdType])
					effectActive = false;
			}

			if (verticalSpeed > RunnerTrack.slideOffsets[birdType]) {
				verticalSpeed += (delta * RunnerTrack.landOffsets[birdType]) / 1000;
				if (verticalSpeed < RunnerTrack.slideOffsets[birdType])
					verticalSpeed = RunnerTrack.slideOffsets[birdType];
			} else
				verticalSpeed = RunnerTrack.slideOffsets[birdType];

			updateAngle(delta, true);
		} else if (state == 0 && !upward) {
			// While not upward, stateTime mirrors groundedTime. After delayTimes ms the bird
			// switches to upward flight.
			groundedTime += delta;
			stateTime = groundedTime;

			if (effectActive) {
				effectTime += delta;
				if (effectTime > RunnerTrack.bonusDelays[birdType])
					effectActive = false;
			}

			if (groundedTime > RunnerTrack.delayTimes[birdType])
				startFlight(true);
			else {
				if (verticalSpeed > RunnerTrack.zeroOffsets[birdType]) {
					verticalSpeed += (RunnerTrack.turnAngles[birdType] * delta) / 1000;
					if (verticalSpeed < RunnerTrack.zeroOffsets[birdType])
						verticalSpeed = RunnerTrack.zeroOffsets[birdType];
				} else
					verticalSpeed = RunnerTrack.zeroOffsets[birdType];
				updateAngle(delta, false);
			}
		} else if (state == 3) {
		} else if (state == 4) {
			// State 4 has two phases. It holds still for longDelays ms, then gets rise speeds and
			// restarts stateTime. effectTime is not reset, so spawnDelays is measured from the
			// recovery itself.
			if (effectTime < RunnerTrack.longDelays[birdType]) {
				effectTime += delta;
				if (effectTime >= RunnerTrack.longDelays[birdType]) {
					verticalSpeed = RunnerTrack.runSpeeds[birdType];
					horizontalSpeed = RunnerTrack.ratios[birdType];
					stateTime = 0;
				}
			} else {
				effectTime += delta;
				stateTime += delta;

				if (effectTime > RunnerTrack.spawnDelays[birdType]) {
					// The state is set before startFlight and the notification so both listeners
					// observe state 0.
					state = 0;

					startFlight(true);

					notifyStateListener();
				} else {
					if (verticalSpeed > RunnerTrack.speedLimits[birdType]) {
						verticalSpeed += (delta * RunnerTrack.gapLimits[birdType]) / 1000;

						if (verticalSpeed < RunnerTrack.speedLimits[birdType])
							verticalSpeed = RunnerTrack.speedLimits[birdType];
					} else
						verticalSpeed = RunnerTrack.speedLimits[birdType];
				}

				updateAngle(delta, false);
			}
		}
	}

	private void notifyFlightListener() {
		if (flightListener != null) {
			flightListener.onFlightChanged(upward);
		}
	}

	private void startFlight(boolean flying) {
		if (flying) {
			upward = true;
			stateTime = 0;
			verticalSpeed = RunnerTrack.negZeroOffsets[birdType];

			horizontalSpeed = RunnerTrack.ratios[birdType];
		} else {
			upward = false;
			groundedTime = 0;
			stateTime = 0;
			verticalSpeed = RunnerTrack.speedScales[birdType];
			horizontalSpeed = RunnerTrack.ratios[birdType];
		}

		notifyFlightListener();
	}

	/**
	 * Returns the bird to state 3 at its start point without notifying the state listener.
	 */
	public void reset() {
		state = 3;
		verticalSpeed = RunnerTrack.gravityB[birdType];
		horizontalSpeed = 0;
		x = startX;
		y = startY;

		elapsedTime = 0;
		groundedTime = 0;
		stateTime = 0;
		downingTime = 0;

		effectTime = 0;

		recoveryCount = 0;
		angle = 0;
		effectActive = false;
		timeoutMillis = 2000;
		pendingAction = -1;
	}

	/**
	 * Ignored unless active. Message 4 stops the bird without moving it; 1 to 3 first snap
	 * position and angle. Any other value still applies the snap and only logs.
	 */
	public void trigger(float x, float y, float angle, int message) {
		if (active) {
			if (message != 4) {
				this.timeoutMillis = 2000;
				this.x = x;
				this.y = y;
				this.angle = angle;

				if (message == 1) {
					// The flight listener fires inside setFlying, before state becomes 0.
					setFlying(true);
					this.state = 0;
				} else if (message == 2) {
					hit(true);
				} else if (message == 3) {
					recover(true);
                } else {
                    Log.w("test", "triggle calcu err state " + this.state + " ");
                }
			} else {
				forceStop(true);
			}
		}
	}

	public void setPendingAction(int action) {
		pendingAction = action;
	}

	public void configure(int type, float startX, float startY, float maxX,
			float maxY, float minY, boolean active, boolean hovering) {
		birdType = type;
		width = RunnerTrack.birdWidths[type];
		height = RunnerTrack.birdHeights[type];
		this.startX = startX;
		this.maxX = maxX;
		this.startY = startY;
		this.maxY = maxY;
		this.minY = minY;
		this.active = active;
		maxRecoveries = RunnerTrack.maxRecoveryCounts[type];
		this.hovering = hovering;

		Log.d("test", "init param " + type + " " + maxRecoveries);

		// Configuration always ends in state 3 at the start position.
		reset();
	}

	public void configureWithRecoveries(int type, float startX, float startY, float maxX,
			float maxY, float minY, boolean active, boolean hovering, int recoveries) {
		configure(type, startX, startY, maxX, maxY, minY, active, hovering);
		// Overrides the table's recovery limit set by configure.
		maxRecoveries = recoveries;
	}

	/**
	 * States 0 and 4 move y by the mean of the speeds before and after updateState. For example,
	 * 100 falling to 80 over 16 ms moves y by 16 × 90 / 1000 = 1.44. State 1 uses only the new
	 * speed, and state 2 does not move.
	 */
	public void update(long delta) {
		if (state == 0) {
			elapsedTime += delta;
			float velocity = verticalSpeed;
			updateState(delta);
			updateVertical(delta, (velocity + verticalSpeed) / 2);
		} else if (state == 1) {
			elapsedTime += delta;
			updateState(delta);
			updateVertical(delta, verticalSpeed);
		} else if (state == 3) {
			if (!hovering)
				updateVertical(delta, verticalSpeed);
		} else if (state == 2) {
		} else if (state == 4) {
			elapsedTime += delta;

			float velocity = verticalSpeed;
			updateState(delta);
			updateVertical(delta, (velocity + verticalSpeed) / 2);
		}
	}

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public void setFlightListener(FlightListener listener) {
        flightListener = listener;
    }

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A true argument or state 0 starts the non-upward phase; otherwise state 3 lands.
	 */
	public void setFlying(boolean flying) {
		if (state == 0 || flying) {
			startFlight(false);
		} else if (state == 3) {
			land(false);
		}
	}

	public int getPendingAction() {
		return pendingAction;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
    }

	/**
	 * Allowed from state 2 unless overwrite is set. Every recovery counts toward maxRecoveries.
	 */
	public void recover(boolean overwrite) {
		if (state == 2 || overwrite) {
			state = 4;
			verticalSpeed = 0;
			horizontalSpeed = 0;
			effectTime = 0;
			stateTime = 0;
			effectActive = true;
			recoveryCount++;
			notifyStateListener();
		}
	}

	public void setMaxRecoveries(int maxRecoveries) {
		this.maxRecoveries = maxRecoveries;
    }

	public boolean isReady() {
		return state == 0 && !effectActive;
	}

	/**
	 * Allowed from state 0 unless overwrite is set.
	 */
	public void hit(boolean overwrite) {
		if (state == 0 || overwrite) {
			state = 1;
			verticalSpeed = 0;
			horizontalSpeed = 0;
			stateTime = 0;
			downingTime = 0;
			notifyStateListener();
			Log.d("test", "goto downing");
		}
	}

    public void notifyStateListener() {
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

	public void land(boolean force) {
		if (state == 3 || force) {
			state = 0;
			horizontalSpeed = RunnerTrack.ratios[birdType];
			verticalSpeed = RunnerTrack.negZeroOffsets[birdType];
			notifyStateListener();
			setFlying(false);
		}
    }

    /**
     * Unlike forceStop, this does not notify the state listener.
     */
    public void stop() {
		state = 2;
		verticalSpeed = 0;
		horizontalSpeed = 0;
	}

	/**
	 * Repeated calls in state 2 do not renotify unless force is set.
	 */
	public void forceStop(boolean force) {
		if (state != 2 || force) {
			state = 2;
			verticalSpeed = 0;
			horizontalSpeed = 0;
			notifyStateListener();
			Log.d("test", "goto stop");
		}
	}

	FlightListener flightListener;
}
