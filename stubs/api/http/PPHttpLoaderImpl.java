package api.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the host's HTTP loader. It posts the handler's arguments as JSON off the main thread,
 * parses the JSON answer with the handler and tells the callback on the main thread. Answers are
 * kept, and one younger than the request's cache span is served without asking the server.
 */
public class PPHttpLoaderImpl {
    /**
     * A system property such as "http://127.0.0.1:8080": when set, it replaces the scheme and host
     * of every request URL, so requests go to a server on this machine.
     */
    public static final String LOOPBACK_PROPERTY = "api.http.loopback";
    private static final String TAG = "PPHttpLoader";

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    // Touched only on the executor's one thread: key -> {time kept, answer}.
    private final Map<String, Object[]> cache = new HashMap<String, Object[]>();

    public void sendHttpRequest(final PPIHttpJsonHandler handler, final PPHttpLoaderCallback callback) {
        final PPIHttpLoadingInfo info = new PPIHttpLoadingInfo();
        handler.initLoadInfo(info);
        final JSONObject args = new JSONObject(info.loaderArgs);
        handler.handleExArgs(args);
        String url = handler.getHttpRequestUrl();
        String loopback = System.getProperty(LOOPBACK_PROPERTY);
        if (loopback != null) {
            url = url.replaceFirst("^[a-zA-Z]+://[^/]+", loopback);
        }
        final String requestUrl = url;
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PPIHttpResultData result = null;
                try {
                    String key = requestUrl + " " + args;
                    Object[] kept = cache.get(key);
                    String answer;
                    if (kept != null && System.currentTimeMillis() - (Long) kept[0] < info.cacheExpires) {
                        answer = (String) kept[1];
                    } else {
                        answer = post(requestUrl, args.toString());
                        cache.put(key, new Object[] {System.currentTimeMillis(), answer});
                    }
                    result = (PPIHttpResultData) handler.parseResultData(new JSONObject(answer));
                } catch (Exception e) {
                    Log.w(TAG, "request to " + requestUrl + " failed", e);
                }
                final PPIHttpResultData done = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done != null) {
                            callback.onHttpLoadingSuccess(handler, done);
                        } else {
                            callback.onHttpLoadingFailure(handler, new PPIHttpErrorData());
                        }
                    }
                });
            }
        });
    }

    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, count);
            }
            in.close();
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
