/*
 * Sets up the brand screen and hooks its push button to a listener that opens the recommendation
 * grid dialog over this activity, with no host callback.
 */
package com.pp.brandpub.activity;

import android.os.Bundle;

import com.pp.brandpub.R;
import com.pp.galbera.proxy.PPPluginActivity;

public class BrandActivity extends PPPluginActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_brand);
        findViewById(R.id.act_brand_push_btn).setOnClickListener(new BrandButtonListener(this));
    }
}
