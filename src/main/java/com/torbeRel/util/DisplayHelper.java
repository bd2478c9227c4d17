package com.torbeRel.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Scales the splash's sizes, given for a 1280×720 screen, to the display. The constructor sets
 * the statics the splash reads.
 */
public final class DisplayHelper {
   public static DisplayHelper instance;
   public static double scale = 1.0D;
   private static float textSize = 24.0F;

   public DisplayHelper(Context context) {
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
      int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
      scale = Math.min(longSide / 1280.0D, shortSide / 720.0D);
      // 24 px on the 1280×720 base; TextView.setTextSize takes sp.
      textSize = (float)(24.0D * scale) / metrics.scaledDensity;
   }

   public static float getTextSize() {
      return textSize;
   }
}
