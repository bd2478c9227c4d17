/*
 * Callback interface that receives a boolean on or off value through onToggle.
 */
package com.cydevia.running;

public interface ToggleListener {
	
	public void onToggle(boolean on);
	
}
