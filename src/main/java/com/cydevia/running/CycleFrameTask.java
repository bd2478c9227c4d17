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
            owner.lockedButton.removeTween(owner.birdSprite.getId());
            owner.prevButton.addTween(owner.birdSprite);
        } else if (owner.birdIndex == 1) {
            owner.prevButton.removeTween(owner.birdSprite.getId());
            owner.nextButton.addTween(owner.birdSprite);
        } else if (owner.birdIndex == 2) {
            owner.nextButton.removeTween(owner.birdSprite.getId());
            owner.backButton.addTween(owner.birdSprite);
        } else {
            owner.backButton.removeTween(owner.birdSprite.getId());
            owner.lockedButton.addTween(owner.birdSprite);
        }
        owner.birdSprite.getAction().getTrigger().reset();
        owner.birdSprite.getAction().getTrigger().type = 4;
        owner.birdSprite.getAction().getTrigger().callback = owner.birdEnterCallback;
        owner.birdSprite.getAction().getTrigger().setEnabled(true);
        owner.birdSprite.getAction().setLooping(false);
    }
}
