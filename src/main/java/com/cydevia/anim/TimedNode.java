package com.cydevia.anim;

import com.cydevia.core.ElapsedTimer;
import com.cydevia.core.TickListener;
import com.cydevia.anim2.Sprite;
import com.cydevia.layer.Layer;
import com.cydevia.gl.Texture;

/**
 * A text widget whose timer is registered as one of its animations.
 */
public class TimedNode extends TextWidget implements TickListener
{
    private ElapsedTimer timer;
    
    public TimedNode(final String s, final Sprite sprite, final Texture texture, final Layer layer) {
        super(s, sprite, texture, layer);
        this.timer = new ElapsedTimer();
        // The timer's state must be 1, 2, 4 or 8, or registerState throws.
        this.registerState(this.timer);
    }
    
    @Override
    public void onTick(final long n) {
        this.timer.update(n);
    }
    
    public ElapsedTimer getTimer() {
        return this.timer;
    }
}
