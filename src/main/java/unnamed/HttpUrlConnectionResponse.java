/*
 * Adapts an HttpURLConnection to HttpResponse. Each method delegates to the wrapped connection, so
 * the first call may trigger the request itself.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class HttpUrlConnectionResponse implements HttpResponse {

	private HttpURLConnection con;
	
	public HttpUrlConnectionResponse(HttpURLConnection con) {
		this.con = con;
	}
	
	public int getResponseCode() throws IOException {
		return con.getResponseCode();
	}

	public InputStream getInputStream() throws IOException {
		// HttpURLConnection throws IOException here for error status codes; the body of an error
		// is read through getErrorStream, which can return null.
		return con.getInputStream();
	}

	public InputStream getErrorStream() throws IOException {
		return con.getErrorStream();
	}

	public Map<String, List<String>> getHeaderFields() throws IOException {
		return con.getHeaderFields();
	}

}
