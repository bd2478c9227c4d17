package com.cydevia.anim;

import android.util.Log;

import com.cydevia.anim2.Animatable;
import com.cydevia.anim2.RenderContext;

/**
 * Adapts the node to the render loop. setHandler draws it, stop runs the stencil-aware tree
 * render, and getValue is the negated depth.
 */
public class NodeCallback implements Animatable
{
    final SceneNode owner;
    
    public NodeCallback(final SceneNode owner) {
        this.owner = owner;
    }
    
    @Override
    public float getValue() {
        return -this.owner.depth;
    }
    
    @Override
    public void setHandler(final RenderContext renderContext) {
        this.owner.draw(renderContext);
    }
    
    @Override
    public void setRemoving(final boolean b) {
        Log.d("test", "onRemove " + b);
    }
    
    @Override
    public void stop() {
        this.owner.render();
    }
    
    @Override
    public void start() {
        Log.d("test", "on add");
    }
}
