/*
 * Holds the settings that ImageLoader reads for each load: memory cache, default options, task
 * order and disk folder, copied into final fields from the builder at build time. Any of them is
 * null if its setter was never called.
 */
package com.pp.image.core;

import com.pp.image.cache.memory.impl.MemoryCache;
import com.pp.image.core.model.LoadOrder;
import com.pp.image.loader.ImageOptions;

import java.io.File;

/**
 * What ImageLoader.init sets up; made by ImageLoaderConfigurationBuilder.
 */
public final class ImageLoaderConfiguration
{
	final MemoryCache memoryCache;
	final ImageOptions defaultDisplayOptions;
	final LoadOrder taskOrder;
	final File diskCacheDir;

	ImageLoaderConfiguration(ImageLoaderConfigurationBuilder builder)
	{
		this.memoryCache = builder.memoryCache;
		this.defaultDisplayOptions = builder.defaultDisplayOptions;
		this.taskOrder = builder.taskOrder;
		this.diskCacheDir = builder.diskCacheDir;
	}
}
