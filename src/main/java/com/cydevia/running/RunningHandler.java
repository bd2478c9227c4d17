/*
 * Runs activity actions from queued messages: 1 finishes the activity, 2 moves its task to the
 * back, and 3 shows a toast for arg1. release drops the activity reference before the base class
 * releases.
 */
package com.cydevia.running;

import android.os.Message;

import com.cydevia.game.MessageQueueHandler;

class RunningHandler extends MessageQueueHandler {
	
	private RunningActivity activity;
	
	public RunningHandler(RunningActivity activity) {
		super(false);
		
		this.activity = activity;
	}
	
	@Override
	public void release() {
		activity = null;
		
		super.release();
	}
	
	@Override
	protected void processMessage(Message msg) {
		// Other message codes are ignored.
		switch (msg.what) {
			case 1:
				activity.finish();
				break;
			
			case 2:
				activity.moveTaskToBack(true);
				break;
				
			case 3:
				activity.showToast(msg.arg1, true);
				break;
		}
	}
	
}
