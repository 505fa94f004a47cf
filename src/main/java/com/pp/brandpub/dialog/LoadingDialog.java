/*
 * Full-screen loading page shown by showDelayDialog: an untitled, fullscreen window on a white
 * background whose loading layout fills the screen. DelayDismissRunnable closes it when the delay
 * ends.
 */
package com.pp.brandpub.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pp.brandpub.BrandApplication;
import com.pp.brandpub.R;

final class LoadingDialog extends Dialog {
	final DialogHelper helper;

	protected LoadingDialog(DialogHelper helper, Context context) {
		super(context);
		this.helper = helper;
	}

	protected final void onCreate(Bundle savedInstanceState) {
		Window window = getWindow();
		// requestFeature must precede setting content, so it runs before super.onCreate and
		// setContentView.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		window.setBackgroundDrawable(new ColorDrawable(
				Color.WHITE));
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		View content = BrandApplication.getInstance().getLoadInfo().layoutInflater
				.inflate(R.layout.loading, null);
		setContentView(content);

		WindowManager.LayoutParams params = window.getAttributes();
		// MATCH_PARENT both ways covers the whole screen, unlike the 302 dp dialogs.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.CENTER;

		window.setAttributes(params);
	}
}
