package api.http;

/**
 * Stand-in for the host's HTTP loader: handed to the callback when a request fails.
 */
public class PPIHttpErrorData {
}
