package com.torbeRel.start;

import android.view.View;

/**
 * "Enter game" on the menu page starts the game.
 */
final class EnterGameClickListener implements View.OnClickListener {
   private final LaunchSplashView view;

   EnterGameClickListener(LaunchSplashView view) {
      this.view = view;
   }

   @Override
   public void onClick(View button) {
      this.view.startGame();
   }
}
