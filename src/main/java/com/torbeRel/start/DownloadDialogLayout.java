package com.torbeRel.start;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The download-offer dialog laid over the last splash page. Hiding it runs dismissAction once,
 * which starts the game when the dialog was shown in place of the start timer.
 */
final class DownloadDialogLayout extends RelativeLayout {
   Runnable dismissAction;

   DownloadDialogLayout(LaunchSplashView view, Context context) {
      super(context);
   }

   final void hide() {
      this.setVisibility(View.GONE);
      Runnable action = this.dismissAction;
      this.dismissAction = null;
      if(action != null) {
         action.run();
      }
   }
}
