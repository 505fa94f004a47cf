/*
 * Listens for package-added broadcasts and passes each installed package's name to a single
 * callback. register builds the receiver and registers it on the given context, so the callback
 * keeps firing for as long as that registration lasts.
 */
package com.pp.brandpub.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hands the name of each newly added package to its callback.
 */
public final class PPPackageReceiver extends BroadcastReceiver {
    private final ResultCallback callback;

    private PPPackageReceiver(ResultCallback callback) {
        this.callback = callback;
    }

    public static void register(Context context, ResultCallback callback) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, and a filter that names no data scheme
        // matches none of them.
        filter.addDataScheme("package");
        context.registerReceiver(new PPPackageReceiver(callback), filter);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The data is "package:<name>".
        callback.onResult(intent.getData().getSchemeSpecificPart());
    }
}
