/*
 * Drives the touch, left-bound and pulse actions together, setting each progress fraction straight
 * to the incoming ratio with no easing, so all three stay in step.
 */
package com.cydevia.running;

import com.cydevia.core.ProgressListener;

class FadeInAllTween extends ProgressListener {
    final GameMenuScene owner;

    FadeInAllTween(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(float ratio) {
        owner.touchEffect.getAction().setProgressFraction(ratio);
        owner.leftBound.getAction().setProgressFraction(ratio);
        owner.pulseTween.getAction().setProgressFraction(ratio);
    }
}
