package com.pp.image.util;

import android.util.Log;

import com.pp.image.core.ImageLoader;

public final class Logger
{
	/**
	 * Volatile, so a change made on one thread is seen by logging on any other thread.
	 */
	private static volatile boolean debugEnabled;
	private static volatile boolean loggingEnabled;
	
	static
	{
		debugEnabled = false;
	    loggingEnabled = true;
	}
	
	public static void setDebugEnabled(boolean enable)
	{
		debugEnabled = enable;
	}

	public static void debug(String p, Object ...q)
	{
		// Debug output appears only after setDebugEnabled(true).
		if (debugEnabled) {
			println(Log.DEBUG, null, p, q);
		}
	}
	
	public static void info(String p, Object ...q)
	{
		println(Log.INFO, null, p, q);
	}
	
	public static void warn(String p, Object ...q)
	{
		println(Log.WARN, null, p, q);
	}
	
	public static void logThrowable(Throwable p)
	{
		println(Log.ERROR, p, null, new Object[0]);
	}
	
	public static void error(String p, Object ...q)
	{
		println(Log.ERROR, null, p, q);
	}
	
	private static void println(int priority, Throwable e, String message, Object ...args) {
	    if (loggingEnabled) {
	    	String m = message;
	    	// The message goes through String.format only when args are given. Without args, a %
	    	// in it is printed literally.
	    	if (args.length > 0) {
	    		m = String.format(message, args);
	    	}
	    	if (e != null)
	    	{
	    		if (m == null) {
	    			m = e.getMessage();
	    		}
	    		// Without a message, the throwable's own message is used, followed by its stack
	    		// trace.
	    		m = String.format("%1$s\n%2$s", m, Log.getStackTraceString(e));
	    	}
	    	Log.println(priority, ImageLoader.TAG, m);
	    }
	}
}
