/*
 * Callback for press events; handleDown passes isLong false, handlePress passes true.
 */
package com.cydevia.anim;

import com.cydevia.core.InputEvent;

public interface PressListener {
    void onPress(StateComponent c, InputEvent e, boolean isLong);
}
