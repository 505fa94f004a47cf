package api.http;

import org.json.JSONObject;

/**
 * Stand-in for the host's HTTP loader: one kind of JSON request, its URL, arguments and parser.
 */
public abstract class PPIHttpJsonHandler {
    protected abstract void initLoadInfo(PPIHttpLoadingInfo info);

    public abstract String getHttpRequestUrl();

    public abstract void handleExArgs(JSONObject args);

    public abstract PPIHttpBaseData parseResultData(JSONObject obj);

    public abstract boolean isEncryptByM9();
}
