package com.torbeRel.start;

/**
 * Logo and dialog without a menu: after the logo, the download offer is made or the game is
 * started.
 */
final class DialogPageRunnable implements Runnable {
   private final LaunchSplashView view;

   DialogPageRunnable(LaunchSplashView view) {
      this.view = view;
   }

   @Override
   public void run() {
      LaunchSplashView.checkDownloadOffer(this.view, false);
   }
}
