package com.cydevia.running;

/**
 * Receives the score (obstacle columns passed) and the farthest x reached.
 */
public interface ScoreListener {
	
	public void onScoreChanged(long score);
	public void onDistanceChanged(float x);
	
}
