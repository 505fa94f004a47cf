package api.http;

/**
 * Stand-in for the host's HTTP loader: told on the main thread how a request ended.
 */
public interface PPHttpLoaderCallback {
    boolean onHttpLoadingSuccess(PPIHttpJsonHandler handler, PPIHttpResultData result);

    boolean onHttpLoadingFailure(PPIHttpJsonHandler handler, PPIHttpErrorData errorData);
}
