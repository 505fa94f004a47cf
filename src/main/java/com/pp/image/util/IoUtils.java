/*
 * Stream helpers. copyStream copies in bufferSize chunks and reports progress to an optional
 * listener; closeQuietly closes a stream and ignores any exception.
 */
package com.pp.image.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils
{
	public static boolean copyStream(InputStream input, OutputStream output, CopyListener listener, int bufferSize) throws IOException
	{
		int current = 0; 
		// available() is only an estimate; when it reports 0 or less, the total given to the
		// listener becomes 512000, so current can pass the total.
		int size = input.available();
		if (size <= 0) {
			size = 512000;
		}
		byte[] data = new byte[bufferSize];
		// The listener may stop the copy before any byte is read; true is returned only at end of
		// stream, after flushing.
		if (shouldStopCopy(listener, current, size))
		{
			return false;
	    }
        for (;;)
        {
        	int count = input.read(data, 0, bufferSize);
    	      if (count == -1)
    	      {
    	        output.flush();
    	        return true;
    	      }
    	      output.write(data, 0, count);

    	      current += count;
    	      if (shouldStopCopy(listener, current, size))
    	        return false;
	    }
	}
	
	// true when the listener asks to stop while less than 75% has been copied
	private static boolean shouldStopCopy(CopyListener listener, int current, int total)
	{
	    // Example with a total of 1000: a stop request at 700 bytes (70%) ends the copy, while one
	    // at 800 bytes is ignored and copying goes on.
	    return (listener != null) && (!listener.shouldContinue(current, total)) && (current * 100 / total < 75);
	}

	public static void closeQuietly(Closeable closeable)
	{
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {}
		}
	}
}
