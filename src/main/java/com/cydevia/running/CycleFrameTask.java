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
            owner.lockedButton.clearBehavior(owner.birdSprite.getState());
            owner.prevButton.registerState(owner.birdSprite);
        } else if (owner.birdIndex == 1) {
            owner.prevButton.clearBehavior(owner.birdSprite.getState());
            owner.nextButton.registerState(owner.birdSprite);
        } else if (owner.birdIndex == 2) {
            owner.nextButton.clearBehavior(owner.birdSprite.getState());
            owner.backButton.registerState(owner.birdSprite);
        } else {
            owner.backButton.clearBehavior(owner.birdSprite.getState());
            owner.lockedButton.registerState(owner.birdSprite);
        }
        owner.birdSprite.getAction().createNextParams().reset();
        owner.birdSprite.getAction().createNextParams().type = 4;
        owner.birdSprite.getAction().createNextParams().endCallback = owner.birdEnterCallback;
        owner.birdSprite.getAction().createNextParams().setDirection(true);
        owner.birdSprite.getAction().requestUpdate(false);
    }
}
