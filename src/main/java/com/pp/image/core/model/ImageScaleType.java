/*
 * Reduces an ImageView's scale type to the two fitting modes that ImageLoader passes on when
 * choosing the decode sample size.
 */
package com.pp.image.core.model;

import android.widget.ImageView;

/**
 * How a picture is fitted to its view: wholly inside it, or cropped to fill it.
 */
public enum ImageScaleType
{
	FIT_INSIDE, CROP;

	/**
	 * CENTER and CENTER_CROP crop; every other scale type shows the whole picture.
	 */
	public static ImageScaleType fromImageView(ImageView p)
	{
		ImageView.ScaleType type = p.getScaleType();
		// FIT_XY, MATRIX, CENTER_INSIDE and the FIT_ types all map to FIT_INSIDE.
		return (type == ImageView.ScaleType.CENTER || type == ImageView.ScaleType.CENTER_CROP) ? CROP : FIT_INSIDE;
	}
}
