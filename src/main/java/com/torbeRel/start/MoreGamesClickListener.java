package com.torbeRel.start;

/**
 * "More games" (its button is never shown) offers the same app as "get it now".
 */
final class MoreGamesClickListener extends GetNowClickListener {
   MoreGamesClickListener(LaunchSplashView view) {
      super(view);
   }
}
