package com.torbeRel.start;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Shows a splash button as focused (file_bf) while it has focus and as normal (file_bn) after.
 */
class MenuFocusListener implements View.OnFocusChangeListener {
   final LaunchSplashView view;

   MenuFocusListener(LaunchSplashView view) {
      this.view = view;
   }

   @Override
   public void onFocusChange(View button, boolean hasFocus) {
      setImage(this.view, button, hasFocus ? "file_bf" : "file_bn");
   }

   static void setImage(LaunchSplashView view, View button, String name) {
      button.setBackgroundDrawable(new BitmapDrawable(view.activity.getResources(), view.images.get(name)));
   }
}
