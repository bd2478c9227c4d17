/*
 * Keeps one shared set of bitmap caches, each entry held by a soft reference: blank ARGB bitmaps
 * keyed by size, and asset bitmaps keyed by name. Each getter looks up the entry under that map's
 * lock and returns the bitmap if the collector has not cleared it. Otherwise it creates or loads a
 * new bitmap and replaces the entry. getInstance hands out the single instance. release recycles
 * every cached bitmap and drops the instance, so the next getInstance starts with empty maps.
 */
package com.cydevia.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.SparseArray;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BitmapCache {
	HashMap cache;
	SparseArray indexedCache;

	public BitmapCache() {
		cache = new HashMap();
		indexedCache = new SparseArray();
	}

	private Bitmap putIndexed(int index, int pixelWidth, int pixelHeight) {
		Bitmap bitmap = BitmapUtils.createBlank(pixelWidth,pixelHeight);
		CacheEntry entry = new CacheEntry();
		entry.ref = new SoftReference(bitmap);
		synchronized (indexedCache) {
			indexedCache.put(index, entry);
		}
		return bitmap;
	}

	private Bitmap loadAndCache(String name, Resources res) {
		Bitmap bitmap = BitmapUtils.loadAsset(res, name);
		// A failed decode is not cached, so the next request for that name tries loading again.
		if (bitmap == null) {
			return null;
		}
		CacheEntry entry = new CacheEntry();
		entry.ref = new SoftReference(bitmap);
		synchronized (cache) {
			cache.put(name, entry);
		}
		return bitmap;
	}

	private static BitmapCache instance = null;

	public static synchronized BitmapCache getInstance() {
		if (instance == null)
			instance = new BitmapCache();
		return instance;
	}

	public static void release() {
		if (instance != null) {
			instance.recycleAll();
			instance = null;
		}
	}

	public Bitmap getIndexedBitmap(int pixelWidth, int pixelHeight) {
		// Width and height are packed into one key; for example, 200x100 gives 200*1024+100 =
		// 204900.
		int i = pixelWidth * 1024 + pixelHeight;
		CacheEntry tmp = null;
		synchronized (indexedCache) {
			tmp = (CacheEntry) indexedCache.get(i);
		}
		Bitmap bitmap = null;
		if (tmp == null) {
			// Requests for the same size get the same blank bitmap while it stays reachable, so
			// callers share its pixels.
			bitmap = putIndexed(i, pixelWidth, pixelHeight);
		} else {
			bitmap = (Bitmap) tmp.ref.get();
			if (bitmap == null) {
				bitmap = putIndexed(i, pixelWidth, pixelHeight);
			}
		}
		return bitmap;
	}

	public Bitmap getNamedBitmap(String name, Resources res) {
		CacheEntry entry = null;
		synchronized (cache) {
			entry = (CacheEntry) cache.get(name);
		}
		Bitmap bitmap = null;
		if (entry == null) {
			bitmap = loadAndCache(name, res);
		} else {
			bitmap = (Bitmap) entry.ref.get();
			if (bitmap == null) {
				bitmap = loadAndCache(name, res);
			}
		}
		return bitmap;
	}

	/**
	 * Bitmaps recycled here must not be drawn afterwards by callers that still hold them.
	 */
	public void recycleAll() {
		synchronized (cache) {
			Iterator it = cache.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry pairs = (Map.Entry) it.next();
				CacheEntry entry = (CacheEntry) pairs.getValue();
				Bitmap bitmap = (Bitmap) entry.ref.get();
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
			cache.clear();
		}
		synchronized (indexedCache) {
			for (int i = 0; i < indexedCache.size(); i++) {
				CacheEntry entry = (CacheEntry) indexedCache.valueAt(i);
				Bitmap bitmap = (Bitmap) entry.ref.get();
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
			indexedCache.clear();
		}
	}
}
