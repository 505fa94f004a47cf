/*
 * Wraps the caller's loader callback for the recommendation request, passing success and failure
 * straight through when a callback exists and doing nothing for a null one.
 */
package com.pp.brandpub.dialog;

import api.http.PPHttpLoaderCallback;
import api.http.PPIHttpErrorData;
import api.http.PPIHttpJsonHandler;
import api.http.PPIHttpResultData;

final class ForwardingLoaderCallback implements PPHttpLoaderCallback {
    private final PPHttpLoaderCallback callback;
	final DialogHelper helper;

    ForwardingLoaderCallback(DialogHelper helper, PPHttpLoaderCallback callback) {
    	this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final boolean onHttpLoadingSuccess(PPIHttpJsonHandler handler, PPIHttpResultData result) {
        if (callback != null) {
            callback.onHttpLoadingSuccess(handler, result);
        }
        // Returns false to the loader whatever the wrapped callback returned; the failure path
        // does the same.
        return false;
    }

    @Override
    public final boolean onHttpLoadingFailure(PPIHttpJsonHandler handler,
            PPIHttpErrorData errorData) {
        if (callback != null) {
            callback.onHttpLoadingFailure(handler, errorData);
        }
        return false;
    }
}
