package com.cydevia.game;

//This class hold a sound
class SoundSlot {
	public boolean loaded = false;
	public int soundId;

	public SoundSlot() {}
}
