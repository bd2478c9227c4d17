package com.torbeRel.start;

/**
 * The download offer is off: the game starts.
 */
final class NoOfferStartRunnable implements Runnable {
   private final LaunchSplashView view;

   NoOfferStartRunnable(LaunchSplashView view) {
      this.view = view;
   }

   @Override
   public void run() {
      this.view.startGame();
   }
}
