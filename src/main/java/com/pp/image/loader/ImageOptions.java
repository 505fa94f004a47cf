/*
 * Fixes one display call's settings at build time: three drawable resource ids and whether to use
 * the memory cache and the disk file. The constructor is package-visible, so outside code makes
 * these through OptionsBuilder.
 */
package com.pp.image.loader;

/**
 * How one image is shown: the resources for loading, an empty URL and failure, and its caching.
 */
public final class ImageOptions
{
	public final int stubImageRes;
	public final int emptyUriImageRes;
	public final int failImageRes;
	public final boolean cacheInMemory;
	public final boolean cacheOnDisc;

	ImageOptions(OptionsBuilder builder)
	{
		this.stubImageRes = builder.stubImageRes;
		this.emptyUriImageRes = builder.emptyUriImageRes;
		this.failImageRes = builder.failImageRes;
		this.cacheInMemory = builder.cacheInMemory;
		this.cacheOnDisc = builder.cacheOnDisc;
	}
}
