/*
 * Supplies LoadingScene's current text field, read again on each getLabel call.
 */
package com.cydevia.running;

import com.cydevia.core.Labeled;

class TextSupplier implements Labeled {
	
	final LoadingScene scene;
	
	TextSupplier(LoadingScene scene) {
		this.scene = scene;
	}
	
	@Override
	public String getLabel() {
		return this.scene.text;
	}
	
}
