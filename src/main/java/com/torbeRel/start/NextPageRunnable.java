package com.torbeRel.start;

/**
 * Logo and menu: after the logo the menu page shows with the focus on "Enter game", and the
 * download offer may be laid over it. The menu's button starts the game.
 */
final class NextPageRunnable implements Runnable {
   private final LaunchSplashView view;

   NextPageRunnable(LaunchSplashView view) {
      this.view = view;
   }

   @Override
   public void run() {
      this.view.flipper.showNext();
      this.view.enterButton.requestFocus();
      if(this.view.dialogEnabled) {
         LaunchSplashView.checkDownloadOffer(this.view, true);
      }
   }
}
