package com.torbeRel.start;

import android.view.View;

/**
 * "Maybe next time" closes the dialog and gives the focus back to the menu, if any.
 */
final class LaterClickListener implements View.OnClickListener {
   private final LaunchSplashView view;

   LaterClickListener(LaunchSplashView view) {
      this.view = view;
   }

   @Override
   public void onClick(View button) {
      LaunchSplashView.closeDialog(this.view);
   }
}
