package api.stat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the host's statistics logger: each record is written to Logcat under TAG.
 */
public class PPStatLoggerImpl {
    public static final String TAG = "PPStatLogger";

    public PPIActStatLog createActStatLog(Context context) {
        return new PPIActStatLog();
    }

    public void log(PPIActStatLog log) {
        Log.i(TAG, log.toString());
    }
}
