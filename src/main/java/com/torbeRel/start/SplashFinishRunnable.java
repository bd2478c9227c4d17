package com.torbeRel.start;

/**
 * Logo only: the logo has been shown, the game starts.
 */
final class SplashFinishRunnable implements Runnable {
   private final LaunchSplashView view;

   SplashFinishRunnable(LaunchSplashView view) {
      this.view = view;
   }

   @Override
   public void run() {
      this.view.startGame();
   }
}
