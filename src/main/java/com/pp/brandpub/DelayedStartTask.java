/*
 * Runnable that BrandApplication.onCreate schedules 2 seconds after start; it calls
 * DialogHelper.requestGameRecommend with -1 and null.
 */
package com.pp.brandpub;

import com.pp.brandpub.dialog.DialogHelper;

final class DelayedStartTask implements Runnable
{
  final BrandApplication application;

  DelayedStartTask(BrandApplication application)
  {
    this.application = application;
  }

  @Override
  public final void run()
  {
	  DialogHelper.getInstance().requestGameRecommend(-1L, null);
   }
}
