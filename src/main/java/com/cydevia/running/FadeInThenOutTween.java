/*
 * Runs a two-phase entrance split at 0.3. Up to that point the touch effect eases in
 * quadratically. After it, touch is held at 1 while the left and right bounds ease in over the
 * remaining 0.7. The raw ratio is always forwarded to applyEnterProgress.
 */
package com.cydevia.running;

import com.cydevia.core.ProgressListener;

class FadeInThenOutTween extends ProgressListener {
    final GameMenuScene owner;

    FadeInThenOutTween(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(float ratio) {
        if (ratio < 1.0f - 0.7f) {
            this.owner.touchEffect.getAction().setProgressFraction(((float) Math.pow(ratio / (1.0f - 0.7f), 2.0d)));
        } else {
            this.owner.touchEffect.getAction().setProgressFraction(1.0f);
            // For example, ratio 0.65 maps to (0.65 + 0.7 - 1) / 0.7 = 0.5, which is squared to
            // 0.25.
            this.owner.leftBound.getAction().setProgressFraction(((float) Math.pow(((ratio + 0.7f) - 1.0f) / 0.7f, 2.0d)));
            this.owner.rightBound.getAction().setProgressFraction(((float) Math.pow(((ratio + 0.7f) - 1.0f) / 0.7f, 2.0d)));
        }
        this.owner.applyEnterProgress(ratio);
    }
}
