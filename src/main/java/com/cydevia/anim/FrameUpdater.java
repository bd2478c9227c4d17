package com.cydevia.anim;

import com.cydevia.core.TickListener;

public class FrameUpdater implements TickListener {
    final ScrollList owner;

    protected FrameUpdater(ScrollList list) {
        owner = list;
    }

    @Override
    public void onTick(long time) {
        if (!owner.scroller.getAction().isRunning()) {
            return;
        }
        owner.scroller.getAction().advance(time);
        float offset = owner.offset;
        // The scroller's x carries the offset; children are notified only when it
        // changed.
        owner.offset = owner.scroller.getX();
        if (offset != owner.offset) {
            owner.notifyChildren(1);
        }
    }
}
