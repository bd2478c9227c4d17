package com.torbeRel.start;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: shows the splash, which starts RunningActivity and finishes this one.
 */
public final class LaunchSplashActivity extends Activity {
   private LaunchSplashView view;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.view = new LaunchSplashView(this);
      this.setContentView(this.view);
   }

   @Override
   protected void onDestroy() {
      // The splash registers its receiver on this activity and leaves it registered.
      this.unregisterReceiver(this.view.packageReceiver);
      super.onDestroy();
   }
}
