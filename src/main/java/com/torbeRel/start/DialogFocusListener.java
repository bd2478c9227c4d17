package com.torbeRel.start;

/**
 * Focus look of the dialog's buttons, the same as the menu's.
 */
final class DialogFocusListener extends MenuFocusListener {
   DialogFocusListener(LaunchSplashView view) {
      super(view);
   }
}
