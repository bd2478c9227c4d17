/*
 * Wraps an Animatable with a cached float sort key: refresh copies getSortKey into value, and
 * compareTo orders nodes ascending by that cached value.
 */
package com.cydevia.anim2;

class AnimationNode implements Comparable {
    public float value;
    public Animatable animatable;
   
    public AnimationNode(Animatable animatable) {
    	reset();
    	this.animatable = animatable;
    }

    public void refresh() {
    	value = animatable.getSortKey();
    }

    public void reset() {
    	value = 0;
    	animatable = null;
    }

    public int compareTo(Object o) {
    	AnimationNode other = (AnimationNode) o;
    	float diff = value - other.value;
    	return (diff > 0) ? 1 : ((diff < 0) ? -1 : 0);
    }
}
