/*
 * Task that GameSettings setters enqueue; running it writes the dirty settings through saveAll.
 */
package com.cydevia.running;

import com.cydevia.core.Task;

class SettingsSaveTask extends Task {
	
	final GameSettings settings;
	
	SettingsSaveTask(GameSettings settings) {
		this.settings = settings;
		
		setName("configureAsyncTask");
	}
	
	@Override
	protected void execute() {
		this.settings.saveAll();
	}
	
}
