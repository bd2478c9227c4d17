package com.cydevia.running;

public interface FlightListener {
	
	/**
	 * Receives BirdController's descending flag after every setDescending call.
	 */
	void onFlightChanged(boolean descending);
	
}
