/*
 * Runs a two-phase entrance. Over the first third of the ratio only the touch effect moves, easing
 * in quadratically. Over the last two thirds touch is pinned at 1, and the left, right and bottom
 * bounds ease in together. The raw ratio goes to applyEnterProgress in both phases.
 */
package com.cydevia.running;

import com.cydevia.core.ProgressListener;

class FadeInSequenceTween extends ProgressListener {
    final GameMenuScene owner;

    FadeInSequenceTween(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(float ratio) {
        if (ratio < 1.0f - 0.6666667f) {
            owner.touchEffect.getAction().setProgressFraction(((float) Math.pow(ratio / (1.0f - 0.6666667f), 2.0d)));
        } else {
            owner.touchEffect.getAction().setProgressFraction(1.0f);
            // Rescales the last two thirds to 0..1 before squaring: ratio 0.6667 gives (0.6667 +
            // 0.6667 - 1) / 0.6667 = 0.5, so the fraction is 0.25.
            owner.leftBound.getAction().setProgressFraction(((float) Math.pow(((ratio + 0.6666667f) - 1.0f) / 0.6666667f, 2.0d)));
            owner.rightBound.getAction().setProgressFraction(((float) Math.pow(((ratio + 0.6666667f) - 1.0f) / 0.6666667f, 2.0d)));
            owner.bottomBound.getAction().setProgressFraction(((float) Math.pow(((ratio + 0.6666667f) - 1.0f) / 0.6666667f, 2.0d)));
        }
        this.owner.applyEnterProgress(ratio);
    }
}
