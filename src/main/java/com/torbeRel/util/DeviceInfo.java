package com.torbeRel.util;

import android.content.Context;

/**
 * Tells what kind of device the splash runs on. The splash offers the download in states -1, 4, 16
 * and 8; no kinds are told apart here, so every device is -1, the state the splash starts with.
 */
public final class DeviceInfo {
   private static final DeviceInfo instance = new DeviceInfo();

   public static DeviceInfo getInstance(Context context) {
      return instance;
   }

   public int getState() {
      return -1;
   }
}
