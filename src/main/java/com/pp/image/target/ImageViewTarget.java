/*
 * Specialises ViewAware for ImageView. When the base class gives a size of 0 or less, it falls
 * back to the view's private mMaxWidth or mMaxHeight, read through reflection. It takes the scale
 * type from the ImageView, and applies bitmaps and drawables to it, starting AnimationDrawables.
 */
package com.pp.image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.pp.image.core.model.ImageScaleType;
import com.pp.image.util.Logger;

import java.lang.reflect.Field;

public final class ImageViewTarget extends ViewAware
{

	public ImageViewTarget(ImageView imageView)
	{
		super(imageView);
	}

	@Override
	public final int getWidth()
	{
		int s = super.getWidth();
		if (s <= 0)
		{
			ImageView v = (ImageView)this.target.get();
			if (v != null)
			{
				// The base value can be 0 before layout, or negative from WRAP_CONTENT or
				// MATCH_PARENT params; the max width is used only when one is set.
				s = readIntField(v, "mMaxWidth");
			}
		}
		return s;
	}
	
	@Override
	public final int getHeight()
	{
		int s = super.getHeight();
		if (s <= 0)
		{
			ImageView v = (ImageView)this.target.get();
			if (v != null)
			{
				s = readIntField(v, "mMaxHeight");
			}
		}
		return s;
	}
	
	@Override
	public final ImageScaleType getScaleType()
	{
		ImageView imageView = (ImageView)this.target.get();
		if (imageView != null)
		{
			// While the view is alive, the scale type follows the ImageView; once it is collected,
			// the base CROP default applies.
			return ImageScaleType.fromImageView(imageView);
		} else {
			return super.getScaleType();
		}
	}
	
	@Override
	protected final void applyDrawable(Drawable drawable, View v)
	{
		((ImageView)v).setImageDrawable(drawable);
		// Animated drawables are started here; otherwise they would show only their current frame.
		if (drawable instanceof AnimationDrawable)
		{
			((AnimationDrawable)drawable).start();
		}
	}

	@Override
	protected final void applyBitmap(Bitmap bitmap, View v)
	{
		((ImageView)v).setImageBitmap(bitmap);
	}
	
	private static int readIntField(Object obj, String fieldName)
	{
		int value = 0;
		try
		{
			// Any reflection failure, such as a missing field, is logged and gives 0.
			Field realField = ImageView.class.getDeclaredField(fieldName);
			realField.setAccessible(true);
			int fieldValue = ((Integer)realField.get(obj)).intValue();
			// Values of 0 or less and Integer.MAX_VALUE both count as no usable limit and give 0.
			if ((fieldValue > 0) && (fieldValue < Integer.MAX_VALUE))
			{
				value = fieldValue;
			}
		}
		catch (Exception e)
		{
			Logger.logThrowable(e);
		}
		return value;
	}
}
