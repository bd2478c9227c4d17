/*
 * Runs the touch, left-bound and pulse actions backwards in step: each gets 1 - ratio, so ratio 0
 * sets fraction 1 and ratio 1 sets 0.
 */
package com.cydevia.running;

import com.cydevia.core.ProgressListener;

class FadeOutAllTween extends ProgressListener {
    final GameMenuScene owner;

    FadeOutAllTween(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(float ratio) {
        owner.touchEffect.getAction().setProgressFraction(1.0f - ratio);
        owner.leftBound.getAction().setProgressFraction(1.0f - ratio);
        owner.pulseTween.getAction().setProgressFraction(1.0f - ratio);
    }
}
