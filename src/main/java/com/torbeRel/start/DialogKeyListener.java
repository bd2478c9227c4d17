package com.torbeRel.start;

import android.view.KeyEvent;
import android.view.View;

/**
 * The dialog's buttons press like the menu's; Back closes the dialog as "maybe next time" does.
 */
final class DialogKeyListener extends MenuKeyListener {
   DialogKeyListener(LaunchSplashView view) {
      super(view);
   }

   @Override
   public boolean onKey(View button, int keyCode, KeyEvent event) {
      if(keyCode == KeyEvent.KEYCODE_BACK) {
         if(event.getAction() == KeyEvent.ACTION_UP) {
            LaunchSplashView.closeDialog(this.view);
         }

         return true;
      }

      return super.onKey(button, keyCode, event);
   }
}
