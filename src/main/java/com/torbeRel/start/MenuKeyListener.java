package com.torbeRel.start;

import android.view.KeyEvent;
import android.view.View;

/**
 * Shows a splash button as pressed (file_bc) while a confirm key is down and as focused again
 * when it is released. The keys go on, so the button's own click still runs.
 */
class MenuKeyListener implements View.OnKeyListener {
   final LaunchSplashView view;

   MenuKeyListener(LaunchSplashView view) {
      this.view = view;
   }

   @Override
   public boolean onKey(View button, int keyCode, KeyEvent event) {
      if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
         MenuFocusListener.setImage(this.view, button, event.getAction() == KeyEvent.ACTION_DOWN ? "file_bc" : "file_bf");
      }

      return false;
   }
}
