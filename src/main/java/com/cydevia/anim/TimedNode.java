/*
 * Shows an elapsed time as text. The widget owns an ElapsedTimer that it registers as its text
 * source, and each onTick delta advances that timer. Callers can reach the timer through getTimer,
 * for example to control it.
 */
package com.cydevia.anim;

import com.cydevia.core.ElapsedTimer;
import com.cydevia.core.TickListener;
import com.cydevia.anim2.Scene;
import com.cydevia.layer.Layer;
import com.cydevia.gl.ShaderProgram;

/**
 * A text widget that shows its timer's label as its text.
 */
public class TimedNode extends TextWidget implements TickListener
{
    private ElapsedTimer timer;
    
    public TimedNode(final String name, final Scene scene, final ShaderProgram program, final Layer layer) {
        super(name, scene, program, layer);
        this.timer = new ElapsedTimer();
        this.setTextSource(this.timer);
    }
    
    @Override
    public void onTick(final long delta) {
        this.timer.advance(delta);
    }
    
    public ElapsedTimer getTimer() {
        return this.timer;
    }
}
