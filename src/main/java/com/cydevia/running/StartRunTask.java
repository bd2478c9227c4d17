package com.cydevia.running;

import com.cydevia.core.Callback;

class StartRunTask extends Callback {
    final GameMenuScene owner;

    StartRunTask(GameMenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd() {
        // Sets state 1 and clears the overlay, then finishes the bird action before the selection
        // animation and the overlay fade start.
        owner.state = 1;
        owner.backgroundOverlay.setAlpha(0.0f);
        owner.birdSprite.cancelAll();
        owner.animateBirdSelection();
        owner.fadeOutOverlay();
    }
}
