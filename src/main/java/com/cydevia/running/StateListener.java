/*
 * Receives BirdController's state each time notifyStateListener runs.
 */
package com.cydevia.running;

public interface StateListener {
	
	void onStateChanged(int state);
}
