/*
 * Forwards clicks to ScrollList.onDrag as flings and long clicks as drags, using the event's x and
 * y.
 */
package com.cydevia.anim;

import com.cydevia.core.InputEvent;

class ScrollClickForwarder implements ActionListener {
    final ScrollList owner;

    ScrollClickForwarder(ScrollList list) {
        owner = list;
    }

    @Override
    public void onAction(StateComponent c, InputEvent e, boolean isLong) {
        owner.onDrag(e.x, e.y, !isLong);
    }
}
