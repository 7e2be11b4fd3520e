/*
 * Callback that is given an HTTP response and may throw any Throwable.
 */
package unnamed;

public interface ResponseHandler {
	
	void onResponse(HttpResponse conn) throws Throwable;
	
}
