package com.cydevia.anim;

import com.cydevia.core.InputEvent;

public interface ActionListener {
    /**
     * isLong is false for a click and true for a long click.
     */
    void onAction(StateComponent c, InputEvent e, boolean isLong);
}
