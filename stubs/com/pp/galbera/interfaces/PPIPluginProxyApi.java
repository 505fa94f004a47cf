package com.pp.galbera.interfaces;

import java.util.Map;

/**
 * Stand-in for the host's plug-in framework: the host's side of a call that the plug-in answers.
 */
public interface PPIPluginProxyApi {
    void onPluginApiCallback(Map params);
}
