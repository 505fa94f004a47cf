/*
 * A Runnable that starts the download of its brand through BrandApplication, using the application
 * context and the source tag "list".
 */
package com.pp.brandpub.view;

import com.pp.brandpub.BrandApplication;
import com.pp.brandpub.model.AppBean;

final class OpenBrandTask implements Runnable {

  private final AppBean brand;
  final BrandClickListener clickListener;

  OpenBrandTask(BrandClickListener clickListener, AppBean brand) {
    this.clickListener = clickListener;
    this.brand = brand;
  }

  @Override
  public final void run() {
    BrandApplication.startDownload(BrandApplication.getAppContext(),
        this.brand, "list");
  }

}
