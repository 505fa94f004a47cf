/*
 * Shows a title-less dialog flagged full screen, with a transparent window background. Its content
 * is inflated from brand_dialog through the application's shared inflater and sized to a fixed dp
 * box centred on screen. All view lookups are answered from that inflated content, so they only
 * work once onCreate has run.
 */
package com.pp.brandpub.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pp.brandpub.BrandApplication;
import com.pp.brandpub.R;

final class BrandDialog extends Dialog {

  private View contentView;
  final DialogHelper owner;

  protected BrandDialog(DialogHelper owner, Context context) {
    super(context);
    this.owner = owner;
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    Window win = this.getWindow();
    // Window features must be requested before any content is set, so this comes ahead of
    // super.onCreate and setContentView.
    win.requestFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    win.setBackgroundDrawable(new ColorDrawable(0));
    win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    LayoutInflater inflater =
        BrandApplication.getInstance().getLoadInfo().layoutInflater;
    this.contentView = inflater.inflate(R.layout.brand_dialog, null);
    setContentView(this.contentView);
    WindowManager.LayoutParams layoutParams = win.getAttributes();
    // The size is a fixed 536 by 307 dp, turned into pixels for this context by
    // DialogHelper.dpToPx.
    layoutParams.width = DialogHelper.dpToPx(this.getContext(), 536.0D);
    layoutParams.height = DialogHelper.dpToPx(this.getContext(), 307.0D);
    layoutParams.gravity = Gravity.CENTER;
    win.setAttributes(layoutParams);
  }

  // Views are looked up in the inflated content, not the dialog's window.
  @Override
  public final View findViewById(int id) {
    return this.contentView.findViewById(id);
  }
}
