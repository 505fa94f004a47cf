/*
 * Install task run after the network check for a list row; it starts the app's download with the
 * application context and the string "list" as third argument.
 */
package com.pp.brandpub.adapter;

import com.pp.brandpub.BrandApplication;
import com.pp.brandpub.model.AppBean;

final class InstallRunnable implements Runnable {
    private final AppBean bean;
	final AppItemClickListener listener;

    InstallRunnable(AppItemClickListener listener, AppBean bean) {
    	this.listener = listener;
        this.bean = bean;
    }

    @Override
    public final void run() {
        BrandApplication.startDownload(BrandApplication.getAppContext(), bean, "list");
    }
}
