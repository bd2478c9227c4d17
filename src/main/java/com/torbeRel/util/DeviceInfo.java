package com.torbeRel.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Tells what kind of device the splash runs on. The offer is made in states -1, 4, 16 and 8;
 * state 8 skips the network check, which only knows Wi-Fi and mobile data. A television box is
 * state 8 (often wired, without either); any other device is -1, not classified further.
 */
public final class DeviceInfo {
   private static DeviceInfo instance;
   private final int state;

   private DeviceInfo(Context context) {
      UiModeManager uiMode = (UiModeManager)context.getSystemService(Context.UI_MODE_SERVICE);
      if(uiMode != null && uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
         this.state = 8;
      } else {
         this.state = -1;
      }
   }

   public static DeviceInfo getInstance(Context context) {
      if(instance == null) {
         instance = new DeviceInfo(context.getApplicationContext());
      }

      return instance;
   }

   public int getState() {
      return this.state;
   }
}
