/*
 * Static logging front end that writes to android Log under ImageLoader.TAG. Debug messages pass
 * only after setDebugEnabled(true). Every other level is written while loggingEnabled is true, and
 * nothing in this class sets it to false.
 */
package com.pp.image.util;

import android.util.Log;

import com.pp.image.core.ImageLoader;

public final class Logger
{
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

	public static void debug(String message, Object ...args)
	{
		if (debugEnabled) {
			println(Log.DEBUG, null, message, args);
		}
	}
	
	public static void info(String message, Object ...args)
	{
		println(Log.INFO, null, message, args);
	}
	
	public static void warn(String message, Object ...args)
	{
		println(Log.WARN, null, message, args);
	}
	
	public static void logThrowable(Throwable throwable)
	{
		println(Log.ERROR, throwable, null, new Object[0]);
	}
	
	public static void error(String message, Object ...args)
	{
		println(Log.ERROR, null, message, args);
	}
	
	private static void println(int priority, Throwable e, String message, Object ...args) {
	    if (loggingEnabled) {
	    	String m = message;
	    	// Formatting runs only when args are given, so a message with a literal % and no args
	    	// is written unchanged.
	    	if (args.length > 0) {
	    		m = String.format(message, args);
	    	}
	    	if (e != null)
	    	{
	    		// For logThrowable the message is null, so the exception's own message is used,
	    		// and the stack trace follows on a new line.
	    		if (m == null) {
	    			m = e.getMessage();
	    		}
	    		m = String.format("%1$s\n%2$s", m, Log.getStackTraceString(e));
	    	}
	    	Log.println(priority, ImageLoader.TAG, m);
	    }
	}
}
