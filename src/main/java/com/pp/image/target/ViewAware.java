/*
 * Implements ImageAware over a View held through a WeakReference, so the view can be collected
 * while this object lives. Sizes come from the laid-out view or, failing that, from its layout
 * params. Bitmaps and drawables are applied only on the main thread and only while the view
 * exists, through the subclass hooks applyBitmap and applyDrawable. Once the view is collected,
 * size calls return 0, getView returns null and the setters return false.
 */
package com.pp.image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.pp.image.core.model.ImageScaleType;
import com.pp.image.util.Logger;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class ViewAware implements ImageAware
{

	public ViewAware(View view)
	{
		this(view, (byte) 0);
	}

	private ViewAware(View view, byte ignored)
	{
		// A null view is rejected at once; useViewSize starts true, and nothing in this class
		// changes it.
		if (view == null)
		{
			throw new IllegalArgumentException("view must not be null");
		}
		this.target = new WeakReference<View>(view);
		this.useViewSize = true;
	}

	protected Reference<View> target;
	protected boolean useViewSize;

	public int getWidth()
	{
		int width = 0;
		View v = this.target.get();
		if (v != null)
		{
			ViewGroup.LayoutParams params = v.getLayoutParams();
			int w = 0;
			// For WRAP_CONTENT the measured size reflects the current content
			// rather than the slot, so it is skipped.
			if ((this.useViewSize)
					&& (params != null)
					&& (params.width != ViewGroup.LayoutParams.WRAP_CONTENT))
			{
				w = v.getWidth();
			}
			// Example: an unmeasured view with width 0 and params.width 300 gives 300; with
			// MATCH_PARENT params it gives -1, and ImageSizeUtils.computeImageSize treats anything
			// 0 or less as unknown.
			width = w;
			if ((width <= 0) && (params != null))
			{
				width = params.width;
			}
		}
		return width;
	}

	public int getHeight()
	{
		int height = 0;
		View v = this.target.get();
		if (v != null)
		{
			ViewGroup.LayoutParams params = v.getLayoutParams();
			int h = 0;
			// Same rule as getWidth, applied to height.
			if ((this.useViewSize)
					&& (params != null)
					&& (params.height != ViewGroup.LayoutParams.WRAP_CONTENT))
			{
				h = v.getHeight();
			}
			height = h;
			if ((height <= 0) && (params != null))
			{
				height = params.height;
			}
		}
		return height;
	}

	public ImageScaleType getScaleType()
	{
		return ImageScaleType.CROP;
	}

	public View getView()
	{
		return this.target.get();
	}

	public final boolean isCollected()
	{
		return this.target.get() == null;
	}

	public final int getViewHashCode()
	{
		View view = this.target.get();
		// When the view is gone, this object's own identity hash is returned instead, so a value
		// is still produced.
		return view == null ? super.hashCode() : view.hashCode();
	}

	public final boolean setDrawable(Drawable drawable)
	{
		// Off the main thread nothing is applied: it logs a warning and returns false. It also
		// returns false when the view has been collected.
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			View v = this.target.get();
			if (v != null)
			{
				applyDrawable(drawable, v);
				return true;
			}
		} else {
			Logger
					.warn("Can't set a drawable into view. You should call ImageLoader on UI thread for it.");
		}
		return false;
	}

	public final boolean setBitmap(Bitmap bitmap)
	{
		// Same main-thread and collected-view rules as setDrawable.
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			View v = this.target.get();
			if (v != null)
			{
				applyBitmap(bitmap, v);
				return true;
			}
		} else {
			Logger
					.warn("Can't set a bitmap into view. You should call ImageLoader on UI thread for it.");
		}
		return false;
	}

	protected abstract void applyBitmap(Bitmap bitmap, View view);

	protected abstract void applyDrawable(Drawable drawable,
			View view);
}
