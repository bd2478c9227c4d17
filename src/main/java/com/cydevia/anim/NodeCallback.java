package com.cydevia.anim;

import android.util.Log;

import com.cydevia.anim2.Animatable;
import com.cydevia.anim2.RenderContext;

/**
 * Adapts the node to the render loop. draw lays it out, render runs the stencil-aware tree
 * render, and getSortKey is the negated depth.
 */
public class NodeCallback implements Animatable
{
    final SceneNode owner;
    
    public NodeCallback(final SceneNode owner) {
        this.owner = owner;
    }
    
    @Override
    public float getSortKey() {
        return -this.owner.depth;
    }
    
    @Override
    public void draw(final RenderContext renderContext) {
        this.owner.draw(renderContext);
    }
    
    @Override
    public void onRemove(final boolean pending) {
        Log.d("test", "onRemove " + pending);
    }
    
    @Override
    public void render() {
        this.owner.render();
    }
    
    @Override
    public void onAdd() {
        Log.d("test", "on add");
    }
}
