/*
 * Action button of the network confirm dialog: it closes the dialog, swallowing any dismiss error,
 * then runs the pending task, so the task still runs if dismissing throws; with a null task it
 * only closes the dialog.
 */
package com.pp.brandpub.dialog;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    private final CenteredListDialog dialog;
    private final Runnable callback;
	final DialogHelper helper;

    ConfirmClickListener(DialogHelper helper, CenteredListDialog dialog, Runnable callback) {
    	this.helper = helper;
        this.dialog = dialog;
        this.callback = callback;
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
        if (callback != null) {
            callback.run();
        }
    }
}
