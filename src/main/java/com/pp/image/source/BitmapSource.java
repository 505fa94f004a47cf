package com.pp.image.source;

import android.graphics.Bitmap;

public abstract interface BitmapSource
{
	/**
	 * Supplies a bitmap each time it is asked.
	 */
	public abstract Bitmap getBitmap();
}
