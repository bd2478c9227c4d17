/*
 * Exposes a scene node to ordered input dispatch. Events, touches and reset go straight to the
 * owner. The ordering key is the owner's negated depth from its last draw, or a fixed 0 when
 * useDepth is off.
 */
package com.cydevia.anim;

import com.cydevia.core.InputEvent;
import com.cydevia.core.InputHandler;
import com.cydevia.core.OrderedHandler;

public class NodeHandle implements OrderedHandler
{
    final SceneNode owner;
    private float depthFallback;
    
    public NodeHandle(final SceneNode owner) {
        this.owner = owner;
        this.depthFallback = 0.0f;
    }
    
    @Override
    public InputHandler dispatchEvent(final InputEvent inputEvent) {
        return this.owner.dispatchEvent(inputEvent);
    }
    
    @Override
    public void reset() {
        this.owner.reset();
    }
    
    @Override
    public float getOrderKey() {
        float depthFallback;
        if (this.owner.useDepth) {
            depthFallback = -this.owner.depth;
        }
        else {
            depthFallback = this.depthFallback;
        }
        return depthFallback;
    }
    
    @Override
    public int handleTouch(final InputEvent inputEvent) {
        return this.owner.handleTouch(inputEvent);
    }
}
