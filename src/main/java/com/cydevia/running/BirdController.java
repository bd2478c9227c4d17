/*
 * Simulates one bird's flight as a small state machine driven by update(delta), with delta in
 * milliseconds since every speed is divided by 1000. The int state picks the branch: 3 hovers at
 * the start point, 0 is free flight with a rising and a descending phase, 1 is the fall after a
 * hit, 4 is a hold-then-rise recovery, and 2 is stopped and never moves. update calls updateState
 * to change speeds and angle from per-type tables in RunnerTrack indexed by birdType, then
 * updateVertical to move x and y and clamp them to the bounds. land, startFlap, hit, recover and
 * forceStop switch states and report to stateListener, and setDescending reports to
 * flightListener. configure must run before update because it sets birdType, the size and the
 * bounds, then calls reset.
 */
package com.cydevia.running;

import android.util.Log;

public class BirdController {
	/**
	 * A value of -1 means no limit; otherwise a landing in state 1 with recoveryCount at or above
	 * it stops the bird instead of recovering it.
	 */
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
	/**
	 * For maxX, minY and maxY, a value of -1 turns that bound off in updateVertical.
	 */
	public float maxX;
	public float minY;
	public float maxY;
	/**
	 * Time in the current state or phase; every state switch and setDescending sets it back to 0.
	 */
	public long stateTime;
	/**
	 * Time since hit, counted only until it reaches hitPauses.
	 */
	public long downingTime;
	public long riseElapsed;
	public boolean effectActive;
	public long effectTime;
	public long timeoutMillis;
	/**
	 * When true, a bird in state 3 skips updateVertical and stays exactly where it is.
	 */
	public boolean hovering;
	public int state;
	public StateListener stateListener;
	public long elapsedTime;
	public boolean descending;
	public boolean active;
	/**
	 * Set to -1 by reset; the shown code only stores and returns it.
	 */
	public int pendingAction;

	private void updateVertical(long delta, float velocity) {
		// In state 3 the bird bobs around startY. It is clamped to startY ± hoverAmplitudes, and its
		// speed is reversed at each bound. For example, with startY 100 and hoverAmplitudes 10, crossing
		// 110 snaps y to 110 with speed -hoverSpeeds.
		if (state == 3) {
			if (y > startY + RunnerTrack.hoverAmplitudes[birdType]) {
				y = startY + RunnerTrack.hoverAmplitudes[birdType];
				verticalSpeed = -RunnerTrack.hoverSpeeds[birdType];
			} else if (y < startY - RunnerTrack.hoverAmplitudes[birdType]) {
				y = startY - RunnerTrack.hoverAmplitudes[birdType];
				verticalSpeed = RunnerTrack.hoverSpeeds[birdType];
			}
		}

		// Speeds are per second, so delta 16 at horizontalSpeed 250 adds 4 to x.
		x += (delta * horizontalSpeed) / 1000;
		if (maxX != -1 && x > maxX)
			x = maxX;

		// The caller passes velocity; for states 0 and 4 it is the mean of the speed before and
		// after updateState.
		y += (delta * velocity) / 1000;
		// calculate landing point
		if (minY != -1 && y - height / 2 < minY) {
			// y is the centre, so the bottom edge rests on minY: with minY 0 and height 40, y ends
			// at 20.
			y = minY + height / 2;
			// Only the hit fall reacts to the floor; recover gets overwrite true because the state
			// here is 1, not 2.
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
	 * Diving, lowestAngles acts as a floor for angle; climbing, highestAngles is a ceiling.
	 */
	private void updateAngle(long delta, boolean diving) {
		if (diving) {
			angle += (delta * RunnerTrack.diveTurnRates[birdType]) / 1000; // dive
			if (angle < RunnerTrack.lowestAngles[birdType])
				angle = RunnerTrack.lowestAngles[birdType];
		} else {
			angle += (delta * RunnerTrack.climbTurnRates[birdType]) / 1000; // climb
			if (angle > RunnerTrack.highestAngles[birdType])
				angle = RunnerTrack.highestAngles[birdType];
		}
	}

	/**
	 * Changes speeds, angle and timers for the current state; it makes no change in state 2 or 3
	 * and is called only from update, before updateVertical.
	 */
	private void updateState(long delta) {
		if (state == 1) {
			// State 1 first waits hitPauses ms in downingTime. hitDropSpeeds is applied once when
			// the wait ends, and stateTime counts only after that.
			if (downingTime >= RunnerTrack.hitPauses[birdType]) {
				stateTime += delta;

				// Gravity moves the speed toward hitFallSpeeds and clamps there: from 0 with
				// gravity -900 and delta 100 it becomes -90, and if hitFallSpeeds is -60 it stops
				// at -60.
				if (verticalSpeed > RunnerTrack.hitFallSpeeds[birdType]) {
					verticalSpeed += (delta * RunnerTrack.hitGravities[birdType]) / 1000;
					if (verticalSpeed < RunnerTrack.hitFallSpeeds[birdType])
						verticalSpeed = RunnerTrack.hitFallSpeeds[birdType];
				} else
					verticalSpeed = RunnerTrack.hitFallSpeeds[birdType];

				// dive
				updateAngle(delta, true);
			} else {
				downingTime += delta;

				// The frame in which the wait ends sets the drop speed once; the next frame takes
				// the branch above.
				if (downingTime >= RunnerTrack.hitPauses[birdType])
					verticalSpeed = RunnerTrack.hitDropSpeeds[birdType];
			}
		} else if (state == 0 && descending) {
			stateTime += delta;

			// The blink flag set by recover clears after blinkTimes ms of effectTime.
			if (effectActive) {
				effectTime += delta;
				if (effectTime > RunnerTrack.blinkTimes[birdType])
					effectActive = false;
			}

			if (verticalSpeed > RunnerTrack.fallSpeeds[birdType]) {
				verticalSpeed += (delta * RunnerTrack.fallGravities[birdType]) / 1000;
				if (verticalSpeed < RunnerTrack.fallSpeeds[birdType])
					verticalSpeed = RunnerTrack.fallSpeeds[birdType];
			} else
				verticalSpeed = RunnerTrack.fallSpeeds[birdType];

			updateAngle(delta, true);
		} else if (state == 0 && !descending) {
			// While not descending, stateTime mirrors riseElapsed. After riseTimes ms the bird
			// switches to descending flight.
			riseElapsed += delta;
			stateTime = riseElapsed;

			if (effectActive) {
				effectTime += delta;
				if (effectTime > RunnerTrack.blinkTimes[birdType])
					effectActive = false;
			}

			// setDescending resets stateTime and the speeds, so this frame skips the rise gravity
			// and the angle update.
			if (riseElapsed > RunnerTrack.riseTimes[birdType])
				setDescending(true);
			else {
				if (verticalSpeed > RunnerTrack.riseMinSpeeds[birdType]) {
					verticalSpeed += (RunnerTrack.riseGravities[birdType] * delta) / 1000;
					if (verticalSpeed < RunnerTrack.riseMinSpeeds[birdType])
						verticalSpeed = RunnerTrack.riseMinSpeeds[birdType];
				} else
					verticalSpeed = RunnerTrack.riseMinSpeeds[birdType];
				updateAngle(delta, false);
			}
		} else if (state == 3) {
		} else if (state == 4) {
			// State 4 has two phases. It holds still for recoverHoldTimes ms, then gets rise speeds and
			// restarts stateTime. effectTime is not reset, so recoverTimes is measured from the
			// recovery itself.
			if (effectTime < RunnerTrack.recoverHoldTimes[birdType]) {
				// effectTime started at 0 in recover, so this phase lasts recoverHoldTimes ms.
				effectTime += delta;
				if (effectTime >= RunnerTrack.recoverHoldTimes[birdType]) {
					verticalSpeed = RunnerTrack.recoverRiseSpeeds[birdType];
					horizontalSpeed = RunnerTrack.forwardSpeeds[birdType];
					stateTime = 0;
				}
			} else {
				effectTime += delta;
				stateTime += delta;

				if (effectTime > RunnerTrack.recoverTimes[birdType]) {
					// The state is set before setDescending and the notification so both listeners
					// observe state 0.
					state = 0;

					setDescending(true);

					notifyStateListener();
				} else {
					// Same clamp as the hit fall, using the recovery tables.
					if (verticalSpeed > RunnerTrack.recoverMinSpeeds[birdType]) {
						verticalSpeed += (delta * RunnerTrack.recoverGravities[birdType]) / 1000;

						if (verticalSpeed < RunnerTrack.recoverMinSpeeds[birdType])
							verticalSpeed = RunnerTrack.recoverMinSpeeds[birdType];
					} else
						verticalSpeed = RunnerTrack.recoverMinSpeeds[birdType];
				}

				updateAngle(delta, false);
			}
		}
	}

	private void notifyFlightListener() {
		if (flightListener != null) {
			flightListener.onFlightChanged(descending);
		}
	}

	/**
	 * Sets the free-flight phase, restarts stateTime and gives starting speeds: fallStartSpeeds
	 * when descending, tapSpeeds when rising, and for rising it also zeroes riseElapsed so the
	 * climb lasts riseTimes again. It notifies flightListener even when the flag does not change.
	 */
	private void setDescending(boolean descend) {
		if (descend) {
			descending = true;
			stateTime = 0;
			verticalSpeed = RunnerTrack.fallStartSpeeds[birdType];

			horizontalSpeed = RunnerTrack.forwardSpeeds[birdType];
		} else {
			descending = false;
			riseElapsed = 0;
			stateTime = 0;
			verticalSpeed = RunnerTrack.tapSpeeds[birdType];
			horizontalSpeed = RunnerTrack.forwardSpeeds[birdType];
		}

		notifyFlightListener();
	}

	/**
	 * Puts the bird back to hovering at its start point with all timers and counters cleared; no
	 * listener is notified.
	 */
	public void reset() {
		state = 3;
		verticalSpeed = RunnerTrack.hoverSpeeds[birdType];
		horizontalSpeed = 0;
		x = startX;
		y = startY;

		elapsedTime = 0;
		riseElapsed = 0;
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
					// The flight listener fires inside startFlap, before state becomes 0.
					startFlap(true);
					this.state = 0;
				} else if (message == 2) {
					// hit and recover are called with overwrite true, so these messages switch
					// state from any current state.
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

	/**
	 * type must be a valid index into the RunnerTrack arrays, or they throw
	 * ArrayIndexOutOfBoundsException.
	 */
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

		reset();
	}

	public void configureWithRecoveries(int type, float startX, float startY, float maxX,
			float maxY, float minY, boolean active, boolean hovering, int recoveries) {
		configure(type, startX, startY, maxX, maxY, minY, active, hovering);
		// Overrides the table's recovery limit set by configure.
		maxRecoveries = recoveries;
	}

	public void update(long delta) {
		// elapsedTime grows only in states 0, 1 and 4.
		if (state == 0) {
			elapsedTime += delta;
			// Averaging the old and new speed, such as 100 and 60 giving 80, moves y by 4 for
			// delta 50.
			float velocity = verticalSpeed;
			updateState(delta);
			updateVertical(delta, (velocity + verticalSpeed) / 2);
		} else if (state == 1) {
			elapsedTime += delta;
			updateState(delta);
			updateVertical(delta, verticalSpeed);
		} else if (state == 3) {
			// A bird that is not hovering bobs between the hover bounds in updateVertical.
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
	 * A true argument or state 0 starts the non-descending phase; otherwise state 3 lands.
	 */
	public void startFlap(boolean force) {
		if (state == 0 || force) {
			setDescending(false);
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
			// This count is compared with maxRecoveries when a later hit fall lands.
			recoveryCount++;
			notifyStateListener();
		}
	}

	public void setMaxRecoveries(int maxRecoveries) {
		this.maxRecoveries = maxRecoveries;
    }

	/**
	 * True in free flight once the recovery blink has ended.
	 */
	public boolean isReady() {
		return state == 0 && !effectActive;
	}

	/**
	 * Allowed only from state 0 unless overwrite is set; downingTime restarts so the hitPauses
	 * wait begins again.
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

	/**
	 * startFlap(false) then finds state 0 and calls setDescending(false), so a landing ends in the
	 * rising phase at tapSpeeds, not fallStartSpeeds.
	 */
	public void land(boolean force) {
		if (state == 3 || force) {
			state = 0;
			horizontalSpeed = RunnerTrack.forwardSpeeds[birdType];
			verticalSpeed = RunnerTrack.fallStartSpeeds[birdType];
			notifyStateListener();
			startFlap(false);
		}
    }

    /**
     * Unlike forceStop, this does not notify stateListener.
     */
    public void stop() {
		state = 2;
		verticalSpeed = 0;
		horizontalSpeed = 0;
	}

	/**
	 * Skipped when already stopped unless force is set, so repeated calls notify only once.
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

	/**
	 * Package-private, set by setFlightListener and read by notifyFlightListener.
	 */
	FlightListener flightListener;
}
