/*
 * Supplies a Bitmap on demand through its single getBitmap method.
 */
package com.pp.image.source;

import android.graphics.Bitmap;

public interface BitmapSource
{
	Bitmap getBitmap();
}
