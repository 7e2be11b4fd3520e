/*
 * Read-only view of an HTTP response: status code, body streams and headers, each of which may
 * throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface HttpResponse {

	int getResponseCode() throws IOException;

	InputStream getInputStream() throws IOException;

	InputStream getErrorStream() throws IOException;

	Map<String, List<String>> getHeaderFields() throws IOException;

}
