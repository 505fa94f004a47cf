/*
 * Install task built by a grid icon tap and run after the network check; it starts the download
 * with the dialog's activity as context and the string "dialog" as third argument.
 */
package com.pp.brandpub.dialog;

import android.app.Activity;

import com.pp.brandpub.BrandApplication;
import com.pp.brandpub.model.AppBean;

final class DialogInstallRunnable implements Runnable {
    private final Activity activity;
    private final AppBean bean;
	private final AppClickListener owner;

    DialogInstallRunnable(AppClickListener owner, Activity activity, AppBean bean) {
    	this.owner = owner;
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void run() {
        BrandApplication.startDownload(activity, bean, "dialog");
    }
}
