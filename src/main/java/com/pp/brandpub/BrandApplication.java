/*
 * Sets up a plugin application and tracks APK downloads from request to install. onCreate
 * initialises the shared image loader, gets the stat logger and HTTP loader from the host,
 * registers this object as the package ResultCallback and schedules DelayedStartTask.
 * startDownload enqueues an APK with the system DownloadManager, stores the bean by package name
 * in a static map and logs a click stat. onResult takes that bean back out and logs
 * install_success when the installed version matches. The static instance and statLogger are
 * assigned in onCreate, so startDownload and onResult depend on onCreate having run first.
 */
package com.pp.brandpub;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import api.http.PPHttpLoaderImpl;
import api.stat.PPIActStatLog;
import api.stat.PPStatLoggerImpl;

import com.pp.image.cache.memory.impl.MemoryCache;
import com.pp.image.core.ImageLoader;
import com.pp.image.core.ImageLoaderConfiguration;
import com.pp.image.core.ImageLoaderConfigurationBuilder;
import com.pp.image.core.model.LoadOrder;
import com.pp.brandpub.dialog.DialogHelper;
import com.pp.brandpub.model.AppBean;
import com.pp.brandpub.receiver.PPPackageReceiver;
import com.pp.brandpub.receiver.ResultCallback;
import com.pp.galbera.interfaces.PPIPluginProxyApi;
import com.pp.galbera.proxy.PPPluginApplication;

import java.util.HashMap;
import java.util.Map;

public class BrandApplication extends PPPluginApplication implements
		ResultCallback {
	/**
	 * Both are assigned from the host in onCreate and stay null before it runs.
	 */
	public static PPStatLoggerImpl statLogger;
	public static PPHttpLoaderImpl httpLoader;

	private static BrandApplication instance;
	/**
	 * Keyed by package name, so a second download of the same package replaces the earlier bean;
	 * entries leave the map only through onResult.
	 */
	private static Map<String, AppBean> pendingDownloads = new HashMap<String, AppBean>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that getInstance, getAppContext and the static startDownload can use this
		// object.
		instance = this;

		ImageLoaderConfiguration config = new ImageLoaderConfigurationBuilder(
				instance).setDefaultCaching().setDefaultDisplayOptions()
				.setMemoryCache(new MemoryCache()) 
				.setTaskOrder(LoadOrder.LIFO).setDiskCacheDefaults().build();

		ImageLoader.getInstance().init(config);
		
		statLogger = (PPStatLoggerImpl) getHostProxyImpl(
				PPStatLoggerImpl.class, null);
		
		httpLoader = (PPHttpLoaderImpl) getHostProxyImpl(
				PPHttpLoaderImpl.class, null);

		
	    // Registers this object as the ResultCallback, so onResult receives package names.
	    PPPackageReceiver.register(this, this);
	    
		// Runs DelayedStartTask 2000 ms after start-up.
		runDelay(new DelayedStartTask(this), 2000L);
	}

	@Override
	public Object initModelProxyImpl(Map<String, Object> params,
			PPIPluginProxyApi jsAPI) {

		// params must hold a String under "method", or this throws. Other method names do nothing,
		// and null is always returned.
		String method = (String) params.get("method");
		if (method.equals("showBrandPubDialog")) {
			DialogHelper.getInstance().showDelayDialog(params, jsAPI);

		} else if (method.equals("showBrandExitDialog")) {
			DialogHelper.getInstance().showConfirmDialog(params, jsAPI);
		}
		return null;
	}

	/**
	 * Returns the same object as getInstance; both are null until onCreate has run.
	 */
	public static final BrandApplication getAppContext() {
		return instance;
	}

	public static final BrandApplication getInstance() {
		return instance;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void startDownload(Context context, AppBean data, String page) {
		// A null bean or an empty download URL does nothing: no download, toast or stat.
		if (data != null && !TextUtils.isEmpty(data.downloadUrl)) {
			DownloadManager manager = ((DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE));

			Uri uri = Uri.parse(data.downloadUrl);
			Request request = new Request(uri);
			request.setTitle(data.name);
			request.setDescription(instance.getString(
					R.string.format_text_downloading, data.name));

			// Example: package com.example.app, versionCode 5 and versionName 1.2 give
			// com.example.app_5_1.2.apk in the public Downloads directory.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
					data.packageName + "_" + data.versionCode + "_"
							+ data.versionName + ".apk");

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			}

			manager.enqueue(request);

			// Recorded after enqueue so that onResult can match a later install of this package.
			pendingDownloads.put(data.packageName, data);
			Toast.makeText(
					instance,
					instance.getString(R.string.format_text_downloading,
							data.name), Toast.LENGTH_SHORT).show();

			//download should call stat here
			PPIActStatLog allLog = statLogger.createActStatLog(instance);
			allLog.setLogType("click");
			allLog.setAction("down");
			allLog.setPage(page);
			allLog.setObjectOne(String.valueOf(data.id));
			allLog.setObjectTwo(data.name);
			allLog.setObejctThree(String.valueOf(data.versionId));
			statLogger.log(allLog);	
		}
	}


	@Override
	public final void onResult(String packageName) {
		try {
			// Removed before any check, so each entry is used at most once, even when the versions
			// differ or the lookup throws.
			AppBean p = pendingDownloads.remove(packageName);
			if (p != null) {
				PackageInfo info = getPackageManager().getPackageInfo(
						packageName, 0);
				// Only an exact match of versionCode and versionName logs install_success; a
				// mismatch drops the entry without a log, and any exception is swallowed.
				if (info.versionCode == p.versionCode
						&& info.versionName.equals(p.versionName)) {
					
					PPIActStatLog allLog = statLogger.createActStatLog(instance);
					allLog.setLogType("event");
					allLog.setAction("install_success");
					allLog.setObjectOne(String.valueOf(p.id));
					allLog.setObjectTwo(p.name);
					allLog.setObejctThree(String.valueOf(p.versionId));
					statLogger.log(allLog);
				}
			}
		} catch (Exception e) {
		}
		
	}
}
