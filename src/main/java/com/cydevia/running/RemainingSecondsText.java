/*
 * Labels the whole seconds left until the engine's end time, using truncating long division, and
 * shows "0" once that time has passed.
 */
package com.cydevia.running;

import com.cydevia.core.Labeled;

class RemainingSecondsText implements Labeled {
	final GameScreen owner;

	RemainingSecondsText(GameScreen gamescreen) {
		owner = gamescreen;
	}

	@Override
	public String getLabel() {
		long l = (owner.gameEngine.getEndTime() - System.currentTimeMillis()) / 1000L;
		if (l >= 0L) {
			return l + "";
		} else {
			return "0";
		}
	}
}
