package com.pp.galbera.proxy;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import com.pp.galbera.interfaces.PPIPluginProxyApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's plug-in framework: the base of the plug-in's application. The host's
 * services (its HTTP loader, its stats logger) are made here, one of each class per application.
 */
public class PPPluginApplication extends Application {
    private final Map<Class<?>, Object> hostImpls = new HashMap<Class<?>, Object>();
    private PPPluginLoadInfo loadInfo;

    public Object getHostProxyImpl(Class<?> type, Object arg) {
        Object impl = hostImpls.get(type);
        if (impl == null) {
            try {
                impl = type.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("the host has no " + type.getName(), e);
            }
            hostImpls.put(type, impl);
        }
        return impl;
    }

    public PPPluginLoadInfo getLoadInfo() {
        if (loadInfo == null) {
            loadInfo = new PPPluginLoadInfo();
            loadInfo.layoutInflater = LayoutInflater.from(this);
        }
        return loadInfo;
    }

    /** Runs the task on the main thread after the delay in milliseconds. */
    public static void runDelay(Runnable task, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delay);
    }

    /** The host's call into the plug-in; the plug-in overrides it. */
    public Object initModelProxyImpl(Map<String, Object> params, PPIPluginProxyApi proxyApi) {
        return null;
    }
}
