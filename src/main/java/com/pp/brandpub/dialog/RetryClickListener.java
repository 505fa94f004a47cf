/*
 * Retry button of the grid dialog: sends the recommendation request again with the same three-day
 * cache lifetime and passes results to a ListLoaderCallback carrying the orientation captured
 * earlier.
 */
package com.pp.brandpub.dialog;

import android.app.Activity;
import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final DialogHelper helper;
    private final Activity activity;
    private final int layoutOrientation;

    RetryClickListener(DialogHelper helper, Activity activity, int layoutOrientation) {
    	this.helper = helper;
        this.activity = activity;
        this.layoutOrientation = layoutOrientation;
    }

    @Override
    public final void onClick(View v) {
        helper.requestGameRecommend(1000 * 60 * 60 * 24 * 3, new ListLoaderCallback(this, activity, layoutOrientation));
    }
}
