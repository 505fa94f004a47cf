/*
 * Shows remote pictures in ImageViews. displayImage runs on the main thread and either answers
 * from the memory cache or queues a LoadTask on a pool of three threads. The task downloads the
 * picture, optionally through a disk file, decodes it at a reduced sample size, caches it and
 * posts it back to the main thread. viewUrls, keyed by each view's hash code, is the shared state
 * that lets a posted result be dropped when its view has since been given another URL. init must
 * run before displayImage, which reads the configuration and executor that init sets.
 */
package com.pp.image.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.pp.image.core.model.ImageScaleType;
import com.pp.image.core.model.ImageSize;
import com.pp.image.core.model.LoadOrder;
import com.pp.image.loader.ImageOptions;
import com.pp.image.target.ImageViewTarget;
import com.pp.image.util.ImageSizeUtils;
import com.pp.image.util.IoUtils;
import com.pp.image.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads pictures from URLs into ImageViews off the main thread. init must run before displayImage.
 */
public final class ImageLoader
{
	public static final String TAG = "ImageLoader";
	private static final int THREADS = 3;
	private static final int BUFFER_SIZE = 32 * 1024;
	/**
	 * Created lazily by getInstance with double-checked locking; volatile is what lets that
	 * pattern publish a fully built object.
	 */
	private static volatile ImageLoader instance;

	/**
	 * Volatile because displayImage reads it without the lock that init holds while writing it.
	 */
	private volatile ImageLoaderConfiguration configuration;
	/**
	 * Replaced by every init. The old pool is shut down, so its queued tasks still run but it
	 * accepts no new ones.
	 */
	private ThreadPoolExecutor executor;
	// The URL each view was last asked to show, so a reused view shows only its newest picture.
	private final Map<Integer, String> viewUrls = Collections.synchronizedMap(new HashMap<Integer, String>());

	public static ImageLoader getInstance()
	{
		if (instance == null)
		{
			synchronized (ImageLoader.class)
			{
				if (instance == null)
				{
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	/**
	 * A later call replaces the configuration and the task threads.
	 */
	public synchronized void init(ImageLoaderConfiguration configuration)
	{
		if (executor != null)
		{
			executor.shutdown();
		}
		this.configuration = configuration;
		// LIFO gets the deque that pushes new tasks to its head. Any other order, null included,
		// gets a FIFO queue.
		BlockingQueue<Runnable> queue = configuration.taskOrder == LoadOrder.LIFO ? new LifoQueue()
				: new LinkedBlockingQueue<Runnable>();
		// Core and maximum sizes are both three and the queue is unbounded, so at most three loads
		// run at once and the rest wait.
		executor = new ThreadPoolExecutor(THREADS, THREADS, 0L, TimeUnit.MILLISECONDS, queue);
	}

	/**
	 * Shows the empty-URL image for an empty URL, a picture from the memory cache at once, or else
	 * the stub image until the picture is loaded, and the fail image if it can't be. Main thread only.
	 */
	public void displayImage(String uri, ImageView imageView, ImageOptions options)
	{
		// Read once, so the whole call uses one configuration even if init runs on another thread
		// meanwhile.
		ImageLoaderConfiguration config = configuration;
		if (options == null)
		{
			// When the call passes no options, the configuration's default must be set, or the
			// reads of options below fail.
			options = config.defaultDisplayOptions;
		}
		ImageViewTarget target = new ImageViewTarget(imageView);
		if (TextUtils.isEmpty(uri))
		{
			// With the view's URL forgotten, a load still in flight for this view finds no match
			// and leaves the empty-URL image in place.
			viewUrls.remove(target.getViewHashCode());
			imageView.setImageResource(options.emptyUriImageRes);
			return;
		}
		// Recorded before the cache check, so an older load for this view is discarded when it
		// finishes, even when this URL is answered from the cache.
		viewUrls.put(target.getViewHashCode(), uri);
		// When cacheInMemory is off the cache is never touched, here or in LoadTask.
		Bitmap bitmap = options.cacheInMemory ? config.memoryCache.get(uri) : null;
		if (bitmap != null)
		{
			target.setBitmap(bitmap);
			return;
		}
		imageView.setImageResource(options.stubImageRes);
		// Sizes are read here, on the main thread, for decoding on a task thread.
		DisplayMetrics metrics = imageView.getResources().getDisplayMetrics();
		// computeImageSize gets the screen size along with the target, and its result is the size
		// the decode aims at.
		ImageSize size = ImageSizeUtils.computeImageSize(target, new ImageSize(metrics.widthPixels, metrics.heightPixels));
		executor.execute(new LoadTask(config, uri, target, options, size, target.getScaleType()));
	}

	/** Takes the newest task first: ThreadPoolExecutor queues through offer. */
	private static final class LifoQueue extends LinkedBlockingDeque<Runnable>
	{
		@Override
		public boolean offer(Runnable task)
		{
			// Every insertion through offer goes to the head, and take also removes from the head.
			// For example, with A, B and C queued while all three threads are busy, C runs next,
			// then B, then A.
			return offerFirst(task);
		}
	}

	private final class LoadTask implements Runnable
	{
		private final ImageLoaderConfiguration config;
		private final String uri;
		private final ImageViewTarget target;
		private final ImageOptions options;
		private final ImageSize size;
		private final ImageScaleType scaleType;

		LoadTask(ImageLoaderConfiguration config, String uri, ImageViewTarget target, ImageOptions options,
				ImageSize size, ImageScaleType scaleType)
		{
			this.config = config;
			this.uri = uri;
			this.target = target;
			this.options = options;
			this.size = size;
			this.scaleType = scaleType;
		}

		@Override
		public void run()
		{
			Bitmap bitmap = null;
			try
			{
				// Any failure, whether network, disk or decoding, is logged and becomes a null
				// bitmap, which leads to the fail image.
				bitmap = load();
			}
			catch (Exception e)
			{
				Logger.logThrowable(e);
			}
			if (bitmap != null && options.cacheInMemory)
			{
				// Cached before the view check, so a picture whose view has moved on still serves
				// the next request for that URL.
				config.memoryCache.put(uri, bitmap);
			}
			final Bitmap loaded = bitmap;
			// Views may only be touched on the main thread, so the outcome is posted to its
			// looper.
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					// Applies only if this URL is still the newest one asked of this view. For
					// example, a recycled row asked for A and then B shows only B, even if A
					// finishes last.
					if (!uri.equals(viewUrls.get(target.getViewHashCode())))
					{
						return;
					}
					// The fail image is set only when the view is still available.
					View view = target.getView();
					if (loaded != null)
					{
						target.setBitmap(loaded);
					}
					else if (view != null)
					{
						((ImageView) view).setImageResource(options.failImageRes);
					}
				}
			});
		}

		private Bitmap load() throws IOException
		{
			// The disk file is named after the URL's hash code inside the configured folder. With
			// disc caching off or no folder set, the picture comes straight from the network.
			File file = options.cacheOnDisc && config.diskCacheDir != null
					? new File(config.diskCacheDir, String.valueOf(uri.hashCode())) : null;
			// Downloads only when no file exists yet. A file that is present counts as complete,
			// because only finished downloads get this name.
			if (file != null && !file.isFile())
			{
				// Written under another name first, so a broken download is never taken as cached.
				config.diskCacheDir.mkdirs();
				File part = new File(file.getPath() + ".part");
				// copy closes both streams even when the download fails partway, leaving a .part
				// file behind that the next attempt overwrites.
				copy(open(uri), new FileOutputStream(part));
				part.renameTo(file);
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The whole picture is held in memory because it is decoded twice: once for its bounds
			// and once for its pixels.
			copy(file != null ? new FileInputStream(file) : open(uri), bytes);
			byte[] data = bytes.toByteArray();

			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
			// A bound of zero or less means the bytes did not decode as an image; the exception
			// sends the view to its fail image.
			if (bounds.outWidth <= 0 || bounds.outHeight <= 0)
			{
				throw new IOException("not a picture: " + uri);
			}
			BitmapFactory.Options decode = new BitmapFactory.Options();
			// The sample size divides each side. For example, a 2000x1000 picture with a sample
			// size of 4 decodes to 500x250, a sixteenth of the pixels.
			decode.inSampleSize = ImageSizeUtils.computeSampleSize(new ImageSize(bounds.outWidth, bounds.outHeight),
					size, scaleType, true);
			return BitmapFactory.decodeByteArray(data, 0, data.length, decode);
		}

		private InputStream open(String url) throws IOException
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Ten seconds for connecting and ten for each read, so one stalled server holds a pool
			// thread for a bounded time.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Any final status other than 200 fails the load.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			return connection.getInputStream();
		}

		private void copy(InputStream in, OutputStream out) throws IOException
		{
			try
			{
				IoUtils.copyStream(in, out, null, BUFFER_SIZE);
			}
			finally
			{
				// Both streams are closed whatever happens, so callers hand ownership of both to
				// copy.
				IoUtils.closeQuietly(in);
				IoUtils.closeQuietly(out);
			}
		}
	}
}
