package api.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's HTTP loader: the arguments and cache span a handler sets for one request.
 */
public class PPIHttpLoadingInfo {
    final Map<String, Object> loaderArgs = new HashMap<String, Object>();
    long cacheExpires;

    public void setLoaderArgs(String name, Object value) {
        loaderArgs.put(name, value);
    }

    /** An answer younger than this many milliseconds is served from the loader's cache. */
    public void setCacheExpires(long cacheExpires) {
        this.cacheExpires = cacheExpires;
    }
}
