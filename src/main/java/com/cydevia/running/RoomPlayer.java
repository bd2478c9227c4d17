package com.cydevia.running;

import com.cydevia.game.ParticipantInfo;

class RoomPlayer extends ParticipantInfo {
	
	public boolean isHost = false;
	public long nextMessageId = 0;
	
	public RoomPlayer() {}
	
	/**
	 * Copies only name, id and self flag; isHost and nextMessageId keep their values.
	 */
	public void copyFrom(ParticipantInfo target) {
		this.displayName = target.displayName;
		this.id = target.id;
		this.isSelf = target.isSelf;
	}
	
}
