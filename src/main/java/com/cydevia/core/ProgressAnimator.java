/*
 * Moves a progress value between 0 and a total computed by the subclass, at speed units per
 * second, and calls interpolate after each step so the subclass can apply it. Requests come in
 * through the AnimationParams from createParams. requestUpdate marks a request pending.
 * processPending runs after each tick or right away, copies the request into an AnimationState,
 * and installs its listener and end callback. It then starts, reverses, finishes or rewinds
 * according to params.type. initialize must run before animating, because total stays 0 until
 * then.
 */
package com.cydevia.core;

public abstract class ProgressAnimator implements TickListener {
    private float total = 0;
    private float progress = 0;
    private boolean running = false;
    private boolean reverse = false;
    private float speed = 10;
    private boolean pending = false;
    private int repeatMode = 2;
    private int direction = 0;
    private Callback endCallback = null;
    private ProgressListener listener = null;
    private AnimationParams params;
    private AnimationState state;
    private int frameCount;

    public abstract AnimationParams createParams();

    public ProgressAnimator(int frameCount) {
        this.frameCount = frameCount;
        // createParams runs inside this constructor, before any subclass field initializers.
        params = createParams();
        state = params.createState();
    }

    public void setSpeed(float newSpeed) {
        speed = newSpeed;
    }

    private void updateProgress(boolean clearListener) {
        float value = 0;
        // The ratio is 1 when total is 0. Otherwise a reversed run in direction 0 counts down:
        // total 200, progress 50 and reverse give 0.75.
        if (total == 0)
            value = 1;
        else if (direction == 1 || !reverse) {
            value = progress / total;
        } else if (reverse) {
            value = (total - progress) / total;
        }
        notifyListener(value, clearListener);
    }

    protected void notifyListener(float ratio, boolean clearListener) {
        if (listener != null) {
            listener.onProgress(ratio);
            if (clearListener) {
                listener = null;
            }
        }
    }

    private void resetProgress() {
        progress = 0;
        reverse = false;
        refresh();
    }

    public void setRepeatMode(int mode) {
        // Changing the mode stops the animation without rewinding and drops any pending request.
        stopAnimation(false);
        repeatMode = mode;
    }

    public abstract void setFrameValue(int frame, Object value);

    private void startRunning() {
        running = true;
    }

    public void advance(long elapsed) {
        tick(elapsed);
        processPending();
    }

    public void stopAnimation(boolean rewind) {
        if (rewind) {
            resetProgress();
        }
        pending = false;
        endCallback = null;
        listener = null;
        running = false;
        params.reset();
    }

    private void finish() {
        running = false;
        updateProgress(true);
        if (endCallback != null) {
            endCallback.onEnd();
            endCallback = null;
        }
    }

    public abstract float computeTotal();

    public void setProgressFraction(float r) {
        if (direction == 0) {
            if (!reverse) {
                progress = total * r;
            } else {
                // In direction 0, a reversed run measures r from the end: total 200 and r 0.25
                // give 150.
                progress = total * (1 - r);
            }
        } else {
            progress = total * r;
        }
        interpolate();
    }

    public void setDirection(int dir) {
        direction = dir;
    }

    @Override
    public void onTick(long elapsed) {
        advance(elapsed);
    }

    public abstract void notifyState(boolean dir);

    public abstract void interpolate();

	public void tick(long elapsed) {
		if (!running) {
			return;
		}
		// Distance for this tick: speed 10 and 500 ms give 5 units. Progress is reported before it
		// moves.
		float d = speed * elapsed / 1000;
		updateProgress(false);
		switch (repeatMode) {
		case 1:
			// bounce between both ends without finishing
			if (reverse) {
				progress -= d;
				if (progress <= 0) {
					progress = 0;
					reverse = false;
				}
			} else {
				progress += d;
				if (progress >= total) {
					progress = total;
					reverse = true;
				}
			}
			break;
		case 2:
			// finish at either end
			if (reverse) {
				progress -= d;
				if (progress <= 0) {
					progress = 0;
					finish();
					reverse = false;
				}
			} else {
				progress += d;
				if (progress >= total) {
					progress = total;
					// finish runs before reverse flips, so its final report sees the forward ratio
					// 1.
					finish();
					reverse = true;
				}
			}
			break;
		case 3:
			// finish only when back at the start
			if (reverse) {
				progress -= d;
				if (progress <= 0) {
					progress = 0;
					finish();
					reverse = false;
				}
			} else {
				progress += d;
				if (progress >= total) {
					progress = total;
					reverse = true;
				}
			}
			break;
		case 4:
			// Mode 4 has no bounds: progress can pass 0 or total, and the run never finishes.
			if (reverse)
				progress -= d;
			else
				progress += d;
			break;
		}
		interpolate();
	}

    public void requestUpdate(boolean immediate) {
        pending = true;
        // Without immediate, the request waits for the next advance.
        if (immediate)
            processPending();

    }

    public abstract void begin();

    // Called whenever the progress is reset; applies the current state by default.
    protected void refresh()
    {
        interpolate();
    }

    public boolean isRunning() {
        return running;
    }

    public void initialize() {
        total = computeTotal();
        resetProgress();
    }

    public float getTotal() {
        return total;
    }

    public float getProgress() {
        return progress;
    }

	public void processPending() {
		if (pending) {
			// A disabled request is dropped only while the animation is stopped.
			if (running == false && params.enabled == false) {
				pending = false;
				return;
			}

			if (params.hasDirection)
				notifyState(params.direction);
			// The request is copied first because stopAnimation, used by types 7 and 8, resets
			// params and clears the listener and callback; they are restored from state after the
			// switch.
			state.copyFrom(params);
			// These are cleared before the switch, so type 5 finishes without notifying the
			// previous listener or calling the previous callback.
			endCallback = null;
			listener = null;

			switch (params.type) {
			case 1:
				// Type 1 plays forward: it starts only from a stopped forward state, and it turns
				// a running backward play around.
				if (running == false && reverse == false) {
					startRunning();
				}
				if (running == true && reverse == true)
					reverse = false;
				break;
			case 2:
				if (running == false && reverse == true) {
					startRunning();
				}
				if (running == true && reverse == false)
					reverse = true;
				break;
			case 3:
				if (running == false) {
					startRunning();
				} else {
					reverse = !reverse;
				}
				break;
			case 4:
				startRunning();
				break;
			case 5:
				finish();
				break;
			case 6:
				begin();
				// Type 6 rebuilds every frame from params.getValue, recomputes total and rewinds
				// before starting.
				for (int i = 0; i < frameCount; i++) {
					setFrameValue(i, params.getValue(i));
				}
				initialize();
				if (running == false) {
					startRunning();
				}
				break;
			case 7:
				stopAnimation(true);
				startRunning();
				break;
			case 8:
				stopAnimation(true);
				break;
			}

			listener = state.listener;
			endCallback = state.endCallback;

			// An explicit fraction is applied after the switch, so it overrides the rewind done by
			// types 6 to 8.
			if (state.applyProgress) {
				setProgressFraction(state.progress);
			}

			pending = false;
		}
	}

    public abstract AnimationParams createNextParams();

    protected AnimationParams getCurrentParams() {
        return params;
    }
}
