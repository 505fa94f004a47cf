/*
 * Keeps decoded bitmaps in memory, keyed by URL, and measures each entry in bytes so that eviction
 * follows real memory use.
 */
package com.pp.image.cache.memory.impl;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Decoded pictures by URL, the least recently used dropped once they pass an eighth of the heap.
 */
public final class MemoryCache extends LruCache<String, Bitmap>
{
	public MemoryCache()
	{
		// With a 256 MB heap the limit is 32 MB. The min keeps the byte count within int, and
		// sizeOf must report bytes to match it.
		super((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE));
	}

	@Override
	protected int sizeOf(String key, Bitmap value)
	{
		return value.getByteCount();
	}
}
