/*
 * Stand-in for the HTTP library the SDK was written against (not served by any registry here):
 * the request methods it names.
 */
package cc.sylerel.framework.utils.http;

public enum HttpMethod {
	GET, POST, PUT, HEAD, MOVE, COPY, DELETE, OPTIONS, TRACE, CONNECT
}
