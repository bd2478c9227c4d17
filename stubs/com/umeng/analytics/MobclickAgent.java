package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK's online configuration (its remote "online parameters").
 * A run gives a parameter as the system property "umeng.<name>", e.g.
 * -Dumeng.download_xy_switch=1; a parameter not given is "", as the SDK returns for one not set.
 */
public final class MobclickAgent {
   public static String getConfigParams(Context context, String name) {
      return System.getProperty("umeng." + name, "");
   }
}
