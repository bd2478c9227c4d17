/*
 * When ReadyScene's tween ends, asks the controller's handler to deliver message 1 after 700 ms.
 */
package com.cydevia.running;

import com.cydevia.core.Callback;

class ReadyTimeout extends Callback {
	
	final ReadyScene scene;
	
	ReadyTimeout(ReadyScene scene) {
		this.scene = scene;
	}
	
	@Override
	public void onEnd() {
		this.scene.controller.getHandler().sendEmptyMessageDelayed(1, 700);
	}
	
}
