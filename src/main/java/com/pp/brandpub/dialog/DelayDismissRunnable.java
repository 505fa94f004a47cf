/*
 * Runs when the loading delay ends: if the activity is still alive it closes the loading dialog
 * and then, when a host callback was given, reports back to it with the original parameter map.
 */
package com.pp.brandpub.dialog;

import android.app.Activity;

import com.pp.galbera.interfaces.PPIPluginProxyApi;

import java.util.Map;

final class DelayDismissRunnable implements Runnable {
    private final Activity activity;
    private final LoadingDialog dialog;
    private final PPIPluginProxyApi jsAPI;
    private final Map params;
	final DialogHelper helper;

    DelayDismissRunnable(DialogHelper helper, Activity activity, LoadingDialog dialog,
            PPIPluginProxyApi jsAPI, Map params) {
    	this.helper = helper;
        this.activity = activity;
        this.dialog = dialog;
        this.jsAPI = jsAPI;
        this.params = params;
    }

    @Override
    public final void run() {
        // Once the activity is finishing nothing is done, so a closing screen is neither touched
        // nor reported; the check is repeated before the callback.
        if (!activity.isFinishing()) {
    		try {
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                // do nothing, dismiss failure
            }
            if (jsAPI != null && !activity.isFinishing()) {
                jsAPI.onPluginApiCallback(params);
            }
        }
    }
}
