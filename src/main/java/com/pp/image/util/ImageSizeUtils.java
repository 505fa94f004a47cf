/*
 * Size arithmetic for decoding images to fit a target. A static initializer reads the GL maximum
 * texture size once, raised to at least 2048. computeSampleSize and computeMinSampleSize cap
 * decoded dimensions against that limit. computeImageSize picks the target size from the view or a
 * fallback. computeSampleSize gives an integer downsampling factor and computeScale a float
 * factor.
 */
package com.pp.image.util;

import android.opengl.GLES10;

import com.pp.image.core.model.ImageScaleType;
import com.pp.image.core.model.ImageSize;
import com.pp.image.target.ImageAware;

public final class ImageSizeUtils
{
	private static ImageSize maxTextureSize;

	static {
		int[] params = new int[1];
	    GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, params, 0);
	    // A reading below 2048, including 0, is raised to 2048, giving a 2048x2048 limit.
	    int size = Math.max(params[0], 2048);
	    maxTextureSize = new ImageSize(size, size);
	}

	/**
	 * Works per dimension: the view's size is used unless it is 0 or less, in which case
	 * fallbackSize's value is used.
	 */
	public static ImageSize computeImageSize(ImageAware imageAware, ImageSize fallbackSize)
	{
		int width = imageAware.getWidth();
		if (width <= 0)
		{
			width = fallbackSize.width;
		}
		int height = imageAware.getHeight();
		if (height <= 0)
		{
			height = fallbackSize.height;
		}
		return new ImageSize(width, height);
	}

	public static int computeSampleSize(ImageSize sourceImageSize, ImageSize targetSize, ImageScaleType scaleType, boolean powerOf2Scale)
	{
		int sourceWidth = sourceImageSize.width;
		int sourceHeight = sourceImageSize.height;
		
		int targetWidth = targetSize.width;
		int targetHeight = targetSize.height;
		
		int scale = 1;
		// Example with a 4000x3000 source and a 500x200 target in power-of-2 mode. FIT_INSIDE
		// doubles while either half-size exceeds the target: 1, 2, 4, then 8, when the halves are
		// 250x187. CROP needs both to exceed, so it stops at 4, when the half-width reaches 500.
		// Other scale types keep 1.
		switch (scaleType) {
		case FIT_INSIDE:
			if (powerOf2Scale)
			{
				int halfWidth = sourceWidth / 2;
			    int halfHeight = sourceHeight / 2;
			    while ((halfWidth / scale > targetWidth) || (halfHeight / scale > targetHeight))
			    {
			    	scale *= 2;
			    }
			} else {
			    // For the example above this is max(8, 15) = 15, so the decoded image fits inside
			    // on both sides.
			    scale = Math.max(sourceWidth / targetWidth, sourceHeight / targetHeight);
			}
			break;
		case CROP:
			if (powerOf2Scale)
			{
				int halfWidth = sourceWidth / 2;
			    int halfHeight = sourceHeight / 2;
			    while ((halfWidth / scale > targetWidth) && (halfHeight / scale > targetHeight))
			    {
			    	scale *= 2;
			    }
			} else {
			    // For the example above this is min(8, 15) = 8, so the decoded image still covers
			    // the target.
			    scale = Math.min(sourceWidth / targetWidth, sourceHeight / targetHeight);
			}
			break;
		default:
			break;
		}
		
		// Integer division gives 0 when the source is smaller than the target; clamping to 1 means
		// the decode never upsamples.
		if (scale < 1) {
			scale = 1;
		}
		
		int maxWidth = maxTextureSize.width;
		int maxHeight = maxTextureSize.height;
		
		// Raises the scale until the decoded size fits the texture limit. Example: width 10000
		// with a 4096 limit goes 1, 2, 4 (2500) in power-of-2 mode, and 1, 2, 3 (3333) otherwise.
		while (((sourceWidth / scale > maxWidth) || (sourceHeight / scale > maxHeight)))
		  {
			  if (powerOf2Scale)
			  {
				  scale *= 2;
			  } else {
			      scale += 1;
			  }
		  }
		
		return scale;
	}

	public static int computeMinSampleSize(ImageSize srcSize)
	{
		int width = srcSize.width; int height = srcSize.height;
	    int maxWidth = maxTextureSize.width; int maxHeight = maxTextureSize.height;
	    // Float division before ceil rounds any excess up. Example: 5000x3000 with a 4096 limit
	    // gives ceil(1.22) = 2 and ceil(0.73) = 1, so 2.
	    return Math.max((int)Math.ceil((float)width / maxWidth), (int)Math.ceil((float)height / maxHeight));
	}
	
	/**
	 * Example: a 1000x500 source, a 200x200 target and FIT_INSIDE give a target of 200x100 and a
	 * scale of 0.2. With stretch false the result never exceeds 1. With stretch true it may
	 * enlarge whenever both sides differ.
	 */
	public static float computeScale(ImageSize srcSize, ImageSize targetSize, ImageScaleType scaleType, boolean stretch)
	{
	    int srcWidth = srcSize.width; int srcHeight = srcSize.height;
	    int targetWidth = targetSize.width; int targetHeight = targetSize.height;
	    
	    float scale = (float)srcWidth / targetWidth;
	    float partialScale = (float)srcHeight / targetHeight;
	    // FIT_INSIDE lets the larger ratio govern and recomputes the other side, so the image
	    // fits. CROP lets the smaller ratio govern, so it fills. Any other type always recomputes
	    // width from the height ratio.
	    if (((scaleType != ImageScaleType.FIT_INSIDE) || (scale < partialScale)) &&
	      ((scaleType != ImageScaleType.CROP) || (scale >= partialScale)))
	    {
	    	targetWidth = (int)(srcWidth / partialScale);
	    }
	    else
	    {
	    	targetHeight = (int)(srcHeight / scale);
	    }

	    // Example: 100x100 into 200x200 with FIT_INSIDE yields a 200x200 target, so the result is
	    // 1 without stretch and 2.0 with it.
	    if (((!stretch) && (targetWidth < srcWidth) && (targetHeight < srcHeight)) || ((stretch) && (targetWidth != srcWidth) && (targetHeight != srcHeight)))
	    {
	    	scale = (float)targetWidth / srcWidth;
	    } else {
	    	scale = 1.0F;
	    }

	    return scale;
	 }
}
