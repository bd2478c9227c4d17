package com.cydevia.anim;

import android.os.SystemClock;

/**
 * The time frames and text textures are asked for, in milliseconds.
 */
public class Clock {
    public static long getTime() {
        return SystemClock.uptimeMillis();
    }
}
