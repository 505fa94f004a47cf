/*
 * Handles a tap on an app icon in the grid dialog by building an install task for that app and
 * passing it to the helper's network check, which runs it directly on Wi-Fi or after the user
 * confirms.
 */
package com.pp.brandpub.dialog;

import android.app.Activity;
import android.view.View;

import com.pp.brandpub.model.AppBean;

final class AppClickListener implements View.OnClickListener {
    private final Activity activity;
    private final AppBean bean;
    private final GridLoaderCallback owner;

    AppClickListener(GridLoaderCallback owner, Activity activity, AppBean bean) {
    	this.owner = owner;
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        owner.helper.checkNetworkAndRun(activity, new DialogInstallRunnable(this, activity, bean));
    }
}
