/*
 * Callback run each time a StateComponent's pressed flag actually changes.
 */
package com.cydevia.anim;

public interface PressedListener {
    void onPressedChanged(StateComponent c, boolean pressed);
}
