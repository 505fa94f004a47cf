/*
 * Handles taps on a row's action button by passing an install task for the row's app to the
 * network check, which runs it at once on Wi-Fi or after a confirm dialog.
 */
package com.pp.brandpub.adapter;

import android.view.View;

import com.pp.brandpub.dialog.DialogHelper;
import com.pp.brandpub.model.AppBean;

final class AppItemClickListener implements View.OnClickListener {
    private final AppBean bean;
	final AppListAdapter adapter;

    AppItemClickListener(AppListAdapter adapter, AppBean bean) {
    	this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        DialogHelper.getInstance().checkNetworkAndRun(adapter.activity, new InstallRunnable(this, bean));
    }
}
