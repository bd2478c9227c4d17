package com.cydevia.anim2;

import java.util.HashMap;

/**
 * The game's frames by name.
 */
public class FrameStore {
	private static FrameStore instance;
	private final HashMap frames = new HashMap();

	public static synchronized FrameStore getInstance() {
		if (instance == null) {
			instance = new FrameStore();
		}
		return instance;
	}

	/**
	 * The textures die with their GL context, so only the frames are dropped.
	 */
	public static synchronized void release() {
		instance = null;
	}

	public void add(Frame frame) {
		frames.put(frame.getName(), frame);
	}

	/**
	 * Null for a name never added.
	 */
	public Frame getTexture(String name) {
		return (Frame) frames.get(name);
	}
}
