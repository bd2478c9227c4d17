package com.torbeRel.start;

/**
 * Run when the shown offer dialog is closed: the game starts.
 */
final class DialogDismissAction implements Runnable {
   private final LaunchSplashView view;

   DialogDismissAction(LaunchSplashView view) {
      this.view = view;
   }

   @Override
   public void run() {
      this.view.startGame();
   }
}
