package com.torbeRel.start;

/**
 * The download offer is on but not made: the game starts.
 */
final class SkipOfferStartRunnable implements Runnable {
   private final LaunchSplashView view;

   SkipOfferStartRunnable(LaunchSplashView view) {
      this.view = view;
   }

   @Override
   public void run() {
      this.view.startGame();
   }
}
