/*
 * Handles a tap on an item's open text. It asks DialogHelper to check the network and then run an
 * OpenBrandTask for this brand, using the grid's activity as read at click time.
 */
package com.pp.brandpub.view;

import android.view.View;

import com.pp.brandpub.dialog.DialogHelper;
import com.pp.brandpub.model.AppBean;

final class BrandClickListener implements View.OnClickListener {
  private final AppBean brand;
  final BrandAppGridView grid;

  BrandClickListener(BrandAppGridView grid, AppBean brand) {
    this.grid = grid;
    this.brand = brand;
  }

  @Override
  public final void onClick(View v) {
    DialogHelper.getInstance().checkNetworkAndRun(this.grid.activity,
        new OpenBrandTask(this, this.brand));
  }

}
