/*
 * Eases out in two phases on the curve 1 - (1 - t) squared. Until ratio 2/3, the left, right and
 * bottom bounds follow it together and reach 1 exactly at the boundary. From there they are held
 * at 1 and the touch effect runs the same curve over the final third.
 */
package com.cydevia.running;

import com.cydevia.core.ProgressListener;

class FadeSequenceTween extends ProgressListener {
    final GameMenuScene owner;

    FadeSequenceTween(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(float ratio) {
        if (ratio < 0.6666667f) {
            // At ratio 1/3, t is 0.5, giving 1 - 0.25 = 0.75: three quarters of the way there
            // after half the phase.
            owner.leftBound.getAction().setProgressFraction(1.0f - ((float) Math.pow(1.0f - (ratio / 0.6666667f), 2.0d)));
            owner.rightBound.getAction().setProgressFraction(1.0f - ((float) Math.pow(1.0f - (ratio / 0.6666667f), 2.0d)));
            owner.bottomBound.getAction().setProgressFraction(1.0f - ((float) Math.pow(1.0f - (ratio / 0.6666667f), 2.0d)));
            return;
        }
        owner.leftBound.getAction().setProgressFraction(1.0f);
        owner.rightBound.getAction().setProgressFraction(1.0f);
        owner.bottomBound.getAction().setProgressFraction(1.0f);
        owner.touchEffect.getAction().setProgressFraction(1.0f - ((float) Math.pow(1.0f - ((ratio - 0.6666667f) / (1.0f - 0.6666667f)), 2.0d)));
    }
}
