/*
 * Mutable public fields that build copies into a new ImageOptions, so one builder can make several
 * option sets.
 */
package com.pp.image.loader;

/**
 * Set the fields, then build. A resource id of 0 shows no image.
 */
public final class OptionsBuilder
{
	public int stubImageRes;
	public int emptyUriImageRes;
	public int failImageRes;
	public boolean cacheInMemory;
	public boolean cacheOnDisc;

	public ImageOptions build()
	{
		return new ImageOptions(this);
	}
}
