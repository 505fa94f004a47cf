/*
 * Collects ImageLoader settings in package-visible fields that build copies into a configuration;
 * every setter returns the builder, so calls chain. Fields left unset stay null, which ImageLoader
 * takes as FIFO task order and as no disk cache.
 */
package com.pp.image.core;

import android.content.Context;

import com.pp.image.cache.memory.impl.MemoryCache;
import com.pp.image.core.model.LoadOrder;
import com.pp.image.loader.ImageOptions;
import com.pp.image.loader.OptionsBuilder;

import java.io.File;

public final class ImageLoaderConfigurationBuilder
{
	/**
	 * Used only by setDiskCacheDefaults, to find the application's cache folder.
	 */
	private final Context context;
	MemoryCache memoryCache;
	ImageOptions defaultDisplayOptions;
	LoadOrder taskOrder;
	File diskCacheDir;

	public ImageLoaderConfigurationBuilder(Context context)
	{
		this.context = context;
	}

	/** A memory cache of the default size. */
	public ImageLoaderConfigurationBuilder setDefaultCaching()
	{
		this.memoryCache = new MemoryCache();
		return this;
	}

	/** Options used when displayImage is given none: no images, no caching. */
	public ImageLoaderConfigurationBuilder setDefaultDisplayOptions()
	{
		// An OptionsBuilder built without changes has every resource id at 0 and both caching
		// flags false.
		this.defaultDisplayOptions = new OptionsBuilder().build();
		return this;
	}

	public ImageLoaderConfigurationBuilder setMemoryCache(MemoryCache memoryCache)
	{
		this.memoryCache = memoryCache;
		return this;
	}

	public ImageLoaderConfigurationBuilder setTaskOrder(LoadOrder taskOrder)
	{
		this.taskOrder = taskOrder;
		return this;
	}

	/** Downloads are kept in the "images" folder of the application's cache folder. */
	public ImageLoaderConfigurationBuilder setDiskCacheDefaults()
	{
		this.diskCacheDir = new File(context.getCacheDir(), "images");
		return this;
	}

	public ImageLoaderConfiguration build()
	{
		// Each build copies the current fields, so later setter calls leave configurations already
		// built unchanged.
		return new ImageLoaderConfiguration(this);
	}
}
