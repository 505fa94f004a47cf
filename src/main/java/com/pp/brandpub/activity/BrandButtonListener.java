package com.pp.brandpub.activity;

import android.view.View;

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
    }
}
