/*
 * Holds a soft reference to one cached bitmap for BitmapCache lookups.
 */
package com.cydevia.core;

import java.lang.ref.SoftReference;

public class CacheEntry {
	public SoftReference ref;
}
