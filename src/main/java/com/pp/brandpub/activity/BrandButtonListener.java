package com.pp.brandpub.activity;

import android.view.View;

import com.pp.brandpub.dialog.DialogHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Click handler for the push button; it keeps the owning activity.
 */
final class BrandButtonListener implements View.OnClickListener {
    final BrandActivity activity;

    BrandButtonListener(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Opens the recommendation dialog for this activity, with no host to call back.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("activity", activity);
        DialogHelper.getInstance().showConfirmDialog(params, null);
    }
}
