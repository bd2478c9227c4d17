/*
 * Builds the countdown label: the whole seconds left until the engine's start time, rounded up
 * when the fraction passes 0.2, and "Go!" once under 0.2 s remain.
 */
package com.cydevia.running;

import com.cydevia.core.Labeled;

class CountdownText implements Labeled {
	final GameScreen owner;

	CountdownText(GameScreen gamescreen) {
		owner = gamescreen;
	}

	@Override
	public String getLabel() {
		float f = (owner.gameEngine.getStartTime() - System.currentTimeMillis()) / 1000F;
		if (f >= 0.2F) {
			long l = (long) f;
			// Example: 2.5 s left gives "3", while 2.1 s gives "2".
			if (f - (float) l > 0.2F) {
				return l + 1L + "";
			} else {
				return l + "";
			}
		} else {
			return "Go!";
		}
	}
}
