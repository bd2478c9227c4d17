/*
 * Registry of FontEntry objects by key, behind a lazily created instance. Registering a key again
 * replaces its entry, unknown keys return null, and reset drops the instance with all
 * registrations.
 */
package com.cydevia.core;

import java.util.HashMap;

public class FontManager {
	private static FontManager instance;

	private HashMap fonts;

	public static void reset() {
		instance = null;
	}

	public static FontManager getInstance() {
		if (instance == null) {
			instance = new FontManager();
		}
		return instance;
	}

	public FontManager() {
		fonts = new HashMap();
	}

	public FontEntry getFont(String key) {
		return (FontEntry) fonts.get(key);
	}
	
	public void register(FontEntry entry) {
		fonts.put(entry.getKey(), entry);
	}
	
}
