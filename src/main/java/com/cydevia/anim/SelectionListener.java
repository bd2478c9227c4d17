/*
 * Callback run each time a StateComponent's selected flag actually changes.
 */
package com.cydevia.anim;

public interface SelectionListener {
    void onSelectedChanged(StateComponent c, boolean selected);
}
