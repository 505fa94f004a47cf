/*
 * Contract for a display target that image code can size, test for collection and fill with a
 * bitmap or drawable; ViewAware implements it over a weakly held View.
 */
package com.pp.image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.pp.image.core.model.ImageScaleType;

public interface ImageAware {
	boolean setBitmap(Bitmap bitmap);
	
	ImageScaleType getScaleType();
	
	boolean isCollected();
	
	boolean setDrawable(Drawable drawable);
	
	int getWidth();
	
	int getHeight();
	
	int getViewHashCode();
	
	View getView();
}
