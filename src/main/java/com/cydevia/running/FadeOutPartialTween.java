/*
 * Eases out in two phases on the curve 1 - (1 - t) squared, which moves fast early and slows near
 * the end. For ratio below 5/6, the left and right bounds follow it and reach 1 at the boundary.
 * Over the last sixth they are held at 1 and the touch effect follows the same curve.
 */
package com.cydevia.running;

import com.cydevia.core.ProgressListener;

class FadeOutPartialTween extends ProgressListener {
    final GameMenuScene owner;

    FadeOutPartialTween(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(float ratio) {
        if (ratio < 0.8333333f) {
            owner.leftBound.getAction().setProgressFraction(1.0f - ((float) Math.pow(1.0f - (ratio / 0.8333333f), 2.0d)));
            owner.rightBound.getAction().setProgressFraction(1.0f - ((float) Math.pow(1.0f - (ratio / 0.8333333f), 2.0d)));
            return;
        }
        owner.leftBound.getAction().setProgressFraction(1.0f);
        owner.rightBound.getAction().setProgressFraction(1.0f);
        // For example, ratio 0.9167 is halfway through the last sixth, so t is 0.5 and the
        // fraction is 1 - 0.25 = 0.75.
        owner.touchEffect.getAction().setProgressFraction(1.0f - ((float) Math.pow(1.0f - ((ratio - 0.8333333f) / (1.0f - 0.8333333f)), 2.0d)));
    }
}
