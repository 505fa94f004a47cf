/*
 * Handles the recommendation request sent by the retry button. On success it opens a fresh dialog
 * whose kind follows the orientation captured when the grid dialog appeared. An empty result
 * closes that dialog and shows the network-unavailable toast; otherwise landscape fills a
 * BrandAppGridView and portrait fills a list through AppListAdapter. Failure only shows the same
 * toast.
 */
package com.pp.brandpub.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.widget.ListView;
import android.widget.Toast;

import api.http.PPHttpLoaderCallback;
import api.http.PPIHttpErrorData;
import api.http.PPIHttpJsonHandler;
import api.http.PPIHttpResultData;

import com.pp.brandpub.BrandApplication;
import com.pp.brandpub.R;
import com.pp.brandpub.adapter.AppListAdapter;
import com.pp.brandpub.model.GameRecommendData;
import com.pp.brandpub.view.BrandAppGridView;

/**
 * layoutOrientation holds the Configuration orientation captured when the confirm dialog was shown.
 */
final class ListLoaderCallback implements PPHttpLoaderCallback {
    private final Activity activity;
    private final int layoutOrientation;
	/**
	 * Gives access to the helper the new dialogs are built with.
	 */
	final RetryClickListener retryListener;

    ListLoaderCallback(RetryClickListener retryListener, Activity activity, int layoutOrientation) {
    	this.retryListener = retryListener;
        this.activity = activity;
        this.layoutOrientation = layoutOrientation;
    }

    @Override
    public final boolean onHttpLoadingSuccess(PPIHttpJsonHandler handler, PPIHttpResultData result) {
        if (!activity.isFinishing()) {
            // 横屏显示BrandDialog, 其他显示List
            Dialog dialog;
            if (layoutOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                dialog = new BrandDialog(retryListener.helper, activity);
            } else {
                dialog = new FullHeightListDialog(retryListener.helper, activity);
            }
            // Shown before any lookup because content is inflated in onCreate; the empty check
            // comes after, so an empty result opens the dialog and closes it again.
            DialogHelper.showDialog(dialog);

            GameRecommendData data = (GameRecommendData) result;
            // parseResultData always creates the list, so a reply with no content array also lands
            // here as empty.
            if (data.isEmpty()) {
				try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    // do nothing, dismiss failure
                }

                Toast.makeText(BrandApplication.getAppContext(), R.string.brand_network_unavailable, Toast.LENGTH_SHORT).show();
            } else if (layoutOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                BrandAppGridView gridView = (BrandAppGridView) dialog.findViewById(R.id.app_grid_view);
                gridView.setActivity(activity);
                gridView.populate(data.apps);
            } else {
                ListView listView = (ListView) dialog.findViewById(R.id.app_grid_view);
                // A new adapter per response; setApps invalidates before the adapter is attached
                // to the list.
                AppListAdapter adapter = new AppListAdapter(activity);
                adapter.setApps(data.apps);
                listView.setAdapter(adapter);
            }
        }
        return false;
    }

    @Override
    public final boolean onHttpLoadingFailure(PPIHttpJsonHandler handler,
            PPIHttpErrorData errorData) {
        Toast.makeText(BrandApplication.getAppContext(), R.string.brand_network_unavailable, Toast.LENGTH_SHORT).show();
        return false;
    }

}
