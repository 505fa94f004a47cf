package com.pp.galbera.proxy;

import android.app.Activity;

/**
 * Stand-in for the host's plug-in framework: the base of the plug-in's activities.
 */
public class PPPluginActivity extends Activity {
}
