/*
 * Dialog that holds the recommendation grid layout in a transparent, untitled, fullscreen window,
 * centred and 302 dp wide. Its content is inflated in onCreate and findViewById searches only that
 * content, so callers must show the dialog before looking up its views.
 */
package com.pp.brandpub.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pp.brandpub.BrandApplication;
import com.pp.brandpub.R;

final class CenteredGridDialog extends Dialog {
    private View content;
	final DialogHelper helper;
    
    protected CenteredGridDialog(DialogHelper helper, Context context) {
    	super(context);
    	this.helper = helper;
    }
    
    protected final void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // requestFeature must come before any content is set, so it runs ahead of super.onCreate
        // and setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        content = BrandApplication.getInstance().getLoadInfo().layoutInflater.inflate(R.layout.dialog_gridview, null);
        setContentView(content);
        
        WindowManager.LayoutParams params = window.getAttributes();
        float density = getContext().getResources().getDisplayMetrics().density; 
        // dp to px with rounding: at density 2.0, 302 * 2 + 0.5 = 604.5, cast to 604 px;
        // WRAP_CONTENT lets the height follow the layout.
        params.width = (int) (302 * density + 0.5f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public View findViewById (int id) {
        return content.findViewById(id);
    }
}
