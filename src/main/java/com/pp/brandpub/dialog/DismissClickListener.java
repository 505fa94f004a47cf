/*
 * Cancel button of the network confirm dialog: it only closes the dialog, ignoring a null dialog
 * or a dismiss error, so the pending task is dropped.
 */
package com.pp.brandpub.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final CenteredListDialog dialog;
	final DialogHelper helper;

    DismissClickListener(DialogHelper helper, CenteredListDialog dialog) {
    	this.helper = helper;
        this.dialog = dialog;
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
    }
}
