package com.cydevia.running;

import com.cydevia.game.Participant2;

class RoomPlayer extends Participant2 {
	
	public boolean isHost = false;
	public long nextMessageId = 0;
	
	public RoomPlayer() {}
	
	/**
	 * Copies only name, id and self flag; isHost and nextMessageId keep their values.
	 */
	public void copyFrom(Participant2 target) {
		this.displayName = target.displayName;
		this.id = target.id;
		this.isSelf = target.isSelf;
	}
	
}
