/*
 * Interface for receiving MultiplayerManager notifications: stage progress or cancellation, game
 * start with the participant list, peers leaving, incoming messages with sender name and id, and
 * disconnection.
 */
package com.cydevia.game;

import java.util.ArrayList;

public interface MultiplayerCallback {
	public abstract void onDisconnected();
	
	public abstract void onStageReady(int stage);
	
	public abstract void onStageFinished(int stage, boolean canceled);
	
	public abstract void onPeersLeft(ArrayList participants);
	
	public abstract void onMessageReceived(byte[] message, String displayName, String id);
	
	public abstract void onGameStarted(ArrayList participants);
}
