package api.http;

/**
 * Stand-in for the host's HTTP loader: an answer handed to the callback on success.
 */
public abstract class PPIHttpResultData extends PPIHttpBaseData {
    public abstract boolean isEmpty();
}
