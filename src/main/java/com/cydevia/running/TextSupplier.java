package com.cydevia.running;

import com.cydevia.core.Labeled;

class TextSupplier implements Labeled {
	
	final GameScene scene;
	
	TextSupplier(GameScene scene) {
		this.scene = scene;
	}
	
	@Override
	public String getLabel() {
		return this.scene.text;
	}
	
}
