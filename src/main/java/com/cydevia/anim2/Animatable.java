package com.cydevia.anim2;

/**
 * onRemove(true) is called when a pending add is dropped, and onRemove(false) when a node
 * leaves the schedule. getSortKey supplies the sort key on each update.
 */
public interface Animatable  {	
	void draw(RenderContext context);
	void onRemove(boolean pending);
	void onAdd();
	void render();
	float getSortKey();
}
