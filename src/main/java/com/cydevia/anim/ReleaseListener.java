/*
 * Callback handleRelease runs before clearing the flags, always with b false.
 */
package com.cydevia.anim;

import com.cydevia.core.InputEvent;

public interface ReleaseListener {
    void onRelease(StateComponent c, InputEvent e, boolean b);
}
