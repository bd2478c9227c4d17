package com.torbeRel.start;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Closes the offer dialog once the offered app has been installed, which goes on to the game
 * when the dialog held the start. Other installs are ignored.
 */
final class PackageAddedReceiver extends BroadcastReceiver {
   private final LaunchSplashView view;

   // Built from a field initialiser, before the view has its activity: only keeps the view.
   PackageAddedReceiver(LaunchSplashView view) {
      this.view = view;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if(intent.getData() != null && "com.stvgame.xiaoy".equals(intent.getData().getSchemeSpecificPart())
            && this.view.dialogLayout != null && this.view.dialogLayout.getVisibility() == View.VISIBLE) {
         LaunchSplashView.closeDialog(this.view);
      }
   }
}
