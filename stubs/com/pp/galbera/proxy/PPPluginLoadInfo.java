package com.pp.galbera.proxy;

import android.view.LayoutInflater;

/**
 * Stand-in for the host's plug-in framework: what the host knows of the loaded plug-in.
 */
public class PPPluginLoadInfo {
    /** Inflates the plug-in's own layouts. */
    public LayoutInflater layoutInflater;
}
