/*
 * Process-wide entry point for the plugin's dialogs. It gates installs on the network type, shows
 * a timed loading screen that reports back to the host, and shows the recommendation grid dialog
 * whose content an HTTP request fills in. The listeners and callbacks it creates keep the helper
 * to reach its image options and request method. Dialogs here are shown before their views are
 * looked up, since content is inflated in onCreate.
 */
package com.pp.brandpub.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import api.http.PPHttpLoaderCallback;

import com.pp.image.loader.ImageOptions;
import com.pp.image.loader.OptionsBuilder;
import com.pp.brandpub.BrandApplication;
import com.pp.brandpub.R;
import com.pp.brandpub.model.GameRecommendRequest;
import com.pp.brandpub.receiver.NetworkUtils;
import com.pp.galbera.interfaces.PPIPluginProxyApi;

import java.util.Map;

@SuppressLint("InflateParams")
public class DialogHelper {
	private static DialogHelper instance;
	
	/**
	 * Creates the single instance lazily; the second null check inside the lock keeps two threads
	 * that both saw null from each building a helper.
	 */
	public static DialogHelper getInstance () {
		if (instance == null) {
			synchronized (DialogHelper.class) {
				if (instance == null) {
					instance = new DialogHelper();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Used by the grid callback for app icons: default icon for every state, cached in memory and
	 * on disk.
	 */
	ImageOptions imageOptions;
	
	private DialogHelper() {
	    OptionsBuilder builder = new OptionsBuilder();
        builder.stubImageRes = R.drawable.ppstore_default_s;
        builder.emptyUriImageRes = R.drawable.ppstore_default_s;
        builder.failImageRes = R.drawable.ppstore_default_s;
        builder.cacheInMemory = true;
        builder.cacheOnDisc = true;
        imageOptions = builder.build();
	}
    
    /**
     * No active network shows a toast and drops the task; Wi-Fi runs it at once; any other type
     * shows a non-cancelable confirm dialog whose cancel only closes it and whose action closes it
     * and runs the task.
     */
    public final void checkNetworkAndRun(Activity activity, Runnable doNextAfterClick) {
        NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(activity);
        if (networkInfo == null) {
            Toast.makeText(BrandApplication.getAppContext(), R.string.brand_network_unavailable, Toast.LENGTH_SHORT).show();
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            if (doNextAfterClick != null) {
                doNextAfterClick.run();
            }
        } else {
            CenteredListDialog dialog = new CenteredListDialog(this, activity);
            dialog.setCancelable(false);
            showDialog(dialog);

            dialog.findViewById(R.id.dialog_button_cancel).setOnClickListener(new DismissClickListener(this, dialog));
            dialog.findViewById(R.id.dialog_button_action).setOnClickListener(new ConfirmClickListener(this, dialog,
                    doNextAfterClick));
        }
    }
	
    public final void showDelayDialog(Map<String, Object> params, PPIPluginProxyApi jsAPI) {
        Activity activity = (Activity) params.get("activity");
        // params must hold an Activity under "activity" and an Integer under "time"; the time is
        // passed to runDelay as the delay.
        int delayTime = (Integer) params.get("time");
        LoadingDialog dialog = new LoadingDialog(this, activity);
        dialog.setCancelable(false);
        showDialog(dialog);

        // dismiss loading page
        BrandApplication.runDelay(new DelayDismissRunnable(this, activity, dialog, jsAPI, params), delayTime);
    }

    public final void showConfirmDialog(Map<String, Object> params, PPIPluginProxyApi jsAPI) {
        Activity activity = (Activity) params.get("activity");
        // Orientation is read now and carried into the retry path, which picks its dialog kind
        // from this snapshot.
        int layoutOrientation = activity.getResources().getConfiguration().orientation;

        Dialog dialog = new CenteredGridDialog(this, activity);
        showDialog(dialog);

        dialog.findViewById(R.id.dialog_actionbar_button).setOnClickListener(new DialogButtonClickListener(this, dialog, jsAPI, params));
        dialog.findViewById(R.id.dialog_retry_loading_btn).setOnClickListener(new RetryClickListener(this, activity, layoutOrientation));

        // Cache lifetime 1000 * 60 * 60 * 24 * 3 = 259,200,000 ms, three days, which fits in an
        // int before widening to long.
        requestGameRecommend(1000 * 60 * 60 * 24 * 3, new GridLoaderCallback(this, activity, dialog));
    }
    
    public final void requestGameRecommend(long cacheExpires, PPHttpLoaderCallback loaderCallback) {
        GameRecommendRequest request = new GameRecommendRequest(cacheExpires);
        // Results reach the given callback through a forwarding wrapper that reports false to the
        // loader.
        BrandApplication.httpLoader.sendHttpRequest(request, new ForwardingLoaderCallback(this, loaderCallback));
    }
    
    /**
     * dp converted to pixels with rounding, as the other dialogs do.
     */
    static int dpToPx(Context context, double dp) {
        // Example: at density 3.0, 48 dp gives 144.5, truncated to 144.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A null dialog is ignored and any exception from show is swallowed, so callers get no signal
     * either way.
     */
    static void showDialog(Dialog dialog) {
        try {
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
            // do nothing, show failure
        }
    }
}
