package com.cydevia.anim2;

/**
 * setRemoving(true) is called when a pending add is dropped, and setRemoving(false) when a node
 * leaves the schedule. getValue supplies the sort key on each update.
 */
public interface Animatable  {	
	void setHandler(RenderContext handler);
	void setRemoving(boolean remove);
	void start();
	void stop();
	float getValue();
}
