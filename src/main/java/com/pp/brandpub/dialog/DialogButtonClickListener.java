/*
 * Action bar button of the recommendation grid dialog: it closes the dialog, ignoring dismiss
 * errors, then hands the original parameter map to the host callback if one was supplied; the
 * brand activity passes none, so there it only closes.
 */
package com.pp.brandpub.dialog;

import android.app.Dialog;
import android.view.View;

import com.pp.galbera.interfaces.PPIPluginProxyApi;

import java.util.Map;

final class DialogButtonClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final PPIPluginProxyApi jsAPI;
    private final Map params;
	final DialogHelper helper;

    DialogButtonClickListener(DialogHelper helper, Dialog dialog, PPIPluginProxyApi jsAPI,
            Map params) {
    	this.helper = helper;
        this.dialog = dialog;
        this.jsAPI = jsAPI;
        this.params = params;
    }

    @Override
    public final void onClick(View v) {
		try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // do nothing, dismiss failure
        }
        if (jsAPI != null) {
            jsAPI.onPluginApiCallback(params);
        }
    }
}
