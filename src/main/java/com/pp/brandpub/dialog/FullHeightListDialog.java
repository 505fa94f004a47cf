/*
 * Portrait result dialog for the retry path: it inflates the list layout into a transparent,
 * untitled window, centred, 302 dp wide and 70% of the display height. Views are looked up only
 * inside that content, which exists after onCreate, so it must be shown first.
 */
package com.pp.brandpub.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pp.brandpub.BrandApplication;
import com.pp.brandpub.R;

final class FullHeightListDialog extends Dialog {
	final DialogHelper helper;
    private View content;
    
    protected FullHeightListDialog(DialogHelper helper, Context context) {
        super(context);
        this.helper = helper;
    }
    
    protected final void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // requestFeature must precede setting content, so it runs before super.onCreate and
        // setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        
        content = BrandApplication.getInstance().getLoadInfo().layoutInflater.inflate(R.layout.dialog_list, null);
        setContentView(content);
        
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        float density = getContext().getResources().getDisplayMetrics().density; 
        params.width = (int) (302 * density + 0.5f);
        // Height in px from the display: a 1920 px tall display gives 1920 * 0.70 = 1344 px, while
        // the width uses rounded dp like the other dialogs.
        params.height = (int) (display.getHeight() * 0.70f);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
    
    @Override
    public View findViewById (int id) {
        return content.findViewById(id);
    }
}
