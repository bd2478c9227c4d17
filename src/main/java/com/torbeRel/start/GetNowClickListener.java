package com.torbeRel.start;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "Get it now" opens the offered app's page in the app store. The dialog stays until the app is
 * installed (PackageAddedReceiver) or the user picks "maybe next time".
 */
class GetNowClickListener implements View.OnClickListener {
   private final LaunchSplashView view;

   GetNowClickListener(LaunchSplashView view) {
      this.view = view;
   }

   @Override
   public void onClick(View button) {
      try {
         this.view.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.stvgame.xiaoy")));
      } catch (ActivityNotFoundException e) {
         // no app store: the dialog stays and "maybe next time" goes on
      }
   }
}
