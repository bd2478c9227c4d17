/*
 * Splits a 0xRRGGBB int into red, green and blue fractions plus opacity; for example, 0xFF8000
 * gives 1.0, about 0.502, and 0.
 */
package com.cydevia.core;

public class ColorUtils {
    public static void unpackColor(int color, float opacity, float[] c) {
        c[3] = opacity;
        for (int i = 0; i < 3; i++) {
            c[2 - i] = (color & 0xff);
            c[2 - i] /= 0xff;
            color >>= 8;
        }
    }
}
