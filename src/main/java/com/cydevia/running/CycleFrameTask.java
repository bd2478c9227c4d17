package com.cydevia.running;

import com.cydevia.core.Callback;

class CycleFrameTask extends Callback {
    final GameMenuScene owner;

    CycleFrameTask(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd() {
        // The bird tween cycles through prev, next, back and locked, then wraps around. It is
        // detached from the previous button before being attached to the next one. The trigger is
        // re-armed non-looping with pulseStepCallback, so it fires once per step.
        owner.pulseIndex = (owner.pulseIndex + 1) % 4;
        if (owner.pulseIndex == 0) {
            owner.lockedButton.clearAnimation(owner.pulseTween.getKind());
            owner.prevButton.registerAnimation(owner.pulseTween);
        } else if (owner.pulseIndex == 1) {
            owner.prevButton.clearAnimation(owner.pulseTween.getKind());
            owner.nextButton.registerAnimation(owner.pulseTween);
        } else if (owner.pulseIndex == 2) {
            owner.nextButton.clearAnimation(owner.pulseTween.getKind());
            owner.backButton.registerAnimation(owner.pulseTween);
        } else {
            owner.backButton.clearAnimation(owner.pulseTween.getKind());
            owner.lockedButton.registerAnimation(owner.pulseTween);
        }
        owner.pulseTween.getAction().createNextParams().reset();
        owner.pulseTween.getAction().createNextParams().type = 4;
        owner.pulseTween.getAction().createNextParams().endCallback = owner.pulseStepCallback;
        owner.pulseTween.getAction().createNextParams().setDirection(true);
        owner.pulseTween.getAction().requestUpdate(false);
    }
}
