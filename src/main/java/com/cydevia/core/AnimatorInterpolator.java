/*
 * Moves a FloatAnimator's current value linearly from start toward target through ProgressAnimator
 * hooks, writing the owner's fields directly. begin records the present value as start, and
 * computeTotal makes the total the distance to target. interpolate then maps progress within that
 * total back onto the start-to-target range.
 */
package com.cydevia.core;

public class AnimatorInterpolator extends ProgressAnimator {
	final FloatAnimator owner;

	public AnimatorInterpolator(FloatAnimator animator) {
		super(1);
		owner = animator;
	}

	@Override
	public void interpolate() {
		float p = getProgress();
		float t = getTotal();
		// Linear interpolation. Example: start 2, target 10, total 8, progress 4 gives 6. A zero
		// total leaves the value at start.
		owner.current = t == 0 ? owner.start : p / t * (owner.target - owner.start) + owner.start;
	}

	@Override
	public void begin() {
		// Starting from the present value lets a new target continue from wherever the animation
		// stands, without a jump back.
		owner.start = owner.current;
	}

	@Override
	public AnimationParams createParams() {
		return new FloatState();
	}

	public FloatState currentState() {
		return (FloatState) super.getCurrentParams();
	}

	@Override
	public AnimationParams createNextParams() {
		return currentState();
	}

	@Override
	public float computeTotal() {
		return Math.abs(owner.target - owner.start);
	}

	@Override
	public void notifyState(boolean value) {
	}

	@Override
	public void setFrameValue(int index, Object item) {
		owner.target = (Float) item;
	}
}
