package com.cydevia.running;

import com.cydevia.game.Participant2;

class StateSnapshot extends Participant2 {
	
	public boolean paused = false;
	public long startTime = 0;
	
	public StateSnapshot() {}
	
	/**
	 * Copies only name, id and self flag; paused and startTime keep their values.
	 */
	public void copyFrom(Participant2 target) {
		this.displayName = target.displayName;
		this.id = target.id;
		this.isSelf = target.isSelf;
	}
	
}
