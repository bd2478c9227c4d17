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
        // re-armed non-looping with birdEnterCallback, so it fires once per step.
        owner.birdIndex = (owner.birdIndex + 1) % 4;
        if (owner.birdIndex == 0) {
            owner.lockedButton.clearAnimation(owner.birdSprite.getKind());
            owner.prevButton.registerAnimation(owner.birdSprite);
        } else if (owner.birdIndex == 1) {
            owner.prevButton.clearAnimation(owner.birdSprite.getKind());
            owner.nextButton.registerAnimation(owner.birdSprite);
        } else if (owner.birdIndex == 2) {
            owner.nextButton.clearAnimation(owner.birdSprite.getKind());
            owner.backButton.registerAnimation(owner.birdSprite);
        } else {
            owner.backButton.clearAnimation(owner.birdSprite.getKind());
            owner.lockedButton.registerAnimation(owner.birdSprite);
        }
        owner.birdSprite.getAction().createNextParams().reset();
        owner.birdSprite.getAction().createNextParams().type = 4;
        owner.birdSprite.getAction().createNextParams().endCallback = owner.birdEnterCallback;
        owner.birdSprite.getAction().createNextParams().setDirection(true);
        owner.birdSprite.getAction().requestUpdate(false);
    }
}
