package com.cydevia.running;

import com.cydevia.game.ParticipantInfo;

class StateSnapshot extends ParticipantInfo {
	
	public boolean paused = false;
	public long startTime = 0;
	
	public StateSnapshot() {}
	
	/**
	 * Copies only name, id and self flag; paused and startTime keep their values.
	 */
	public void copyFrom(ParticipantInfo target) {
		this.displayName = target.displayName;
		this.id = target.id;
		this.isSelf = target.isSelf;
	}
	
}
