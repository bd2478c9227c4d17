package com.cydevia.running;

public interface FlightListener {
	
	/**
	 * Receives BirdController's upward flag after every startFlight call.
	 */
	void onFlightChanged(boolean flying);
	
}
