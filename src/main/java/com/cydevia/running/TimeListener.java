package com.cydevia.running;

/**
 * Receives elapsed time in milliseconds and a float progress value.
 */
public interface TimeListener {
	
	public void onTick(long millis);
	public void onProgress(float value);
	
}
