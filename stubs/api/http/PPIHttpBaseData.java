package api.http;

/**
 * Stand-in for the host's HTTP loader: what a handler makes of an answer.
 */
public abstract class PPIHttpBaseData {
}
