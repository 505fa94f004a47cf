/*
 * Fills the recommendation grid dialog when its request ends. On success with at least three apps
 * it binds apps to the grid's existing child views in order, loading icons with the helper's
 * shared options and wiring each icon to install its app. With fewer apps, or on failure, it hides
 * the grid and shows the retry area, whose button the helper wired to a new request.
 */
package com.pp.brandpub.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import api.http.PPHttpLoaderCallback;
import api.http.PPIHttpErrorData;
import api.http.PPIHttpJsonHandler;
import api.http.PPIHttpResultData;

import com.pp.image.core.ImageLoader;
import com.pp.brandpub.R;
import com.pp.brandpub.model.AppBean;
import com.pp.brandpub.model.GameRecommendData;

final class GridLoaderCallback implements PPHttpLoaderCallback {
    private final Dialog dialog;
    private final Activity activity;
	final DialogHelper helper;

    GridLoaderCallback(DialogHelper helper, Activity activity, Dialog dialog) {
    	this.helper = helper;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final boolean onHttpLoadingSuccess(PPIHttpJsonHandler handler, PPIHttpResultData result) {
        // No view work is done once the activity is finishing.
        if (!activity.isFinishing()) {
            GameRecommendData data = (GameRecommendData) result;
            // Example: a reply with two apps gives 2 < 3, so the retry area shows instead of the
            // grid.
            if (data.apps.size() < 3) {
                dialog.findViewById(R.id.dialog_retry_loading).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.dialog_app_grid).setVisibility(View.GONE);
            } else {
                ViewGroup appGrid = (ViewGroup) dialog.findViewById(R.id.dialog_app_grid);
                // The loop is bounded by the grid's children, not the list: three children and ten
                // apps show only apps 0 to 2.
                for (int index = 0; index < appGrid.getChildCount(); index++) {
                    AppBean app = data.apps.get(index);
                    View child = appGrid.getChildAt(index);
                    ((TextView) child.findViewById(R.id.item_app_name)).setText(app.name);
                    ((TextView) child.findViewById(R.id.item_app_downloads)).setText(app.downloads);
                    ImageView appIcon = (ImageView) child.findViewById(R.id.item_app_icon);

                    ImageLoader.getInstance().displayImage(app.iconUrl, appIcon, helper.imageOptions);
                    child.findViewById(R.id.item_app_icon).setOnClickListener(new AppClickListener(this, activity, app));
                }
            }
        }
        return false;
    }

    @Override
    public final boolean onHttpLoadingFailure(PPIHttpJsonHandler handler, PPIHttpErrorData result) {
        dialog.findViewById(R.id.dialog_retry_loading).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.dialog_app_grid).setVisibility(View.GONE);
        return false;
    }
}
