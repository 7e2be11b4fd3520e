/*
 * Serves an HTTP response from a map rather than a network connection. The "code" entry gives the
 * status, "body" gives the text for both the input and error streams, and "headers" gives the
 * header fields. An extra "apc" header carries the fromCache flag.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class MockHttpResponse implements HttpResponse {
    private HashMap<String, Object> data;

    private boolean fromCache;

    public MockHttpResponse(HashMap<String, Object> data, boolean fromCache) {
        this.data = data;
        this.fromCache = fromCache;
    }

    /**
     * Falls back to "{}" when the map is null or has no body; a non-String body throws
     * ClassCastException; bytes use the platform default charset.
     */
    private byte[] bodyBytes() {
        String body;
        if (data != null && data.containsKey("body")) {
            body = (String) data.get("body");
        } else {
            body = "{}";
        }

        return body.getBytes();
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    @Override
    public InputStream getErrorStream() throws IOException {
        // Returns the same bytes as getInputStream; each call builds a fresh stream, so repeated
        // reads restart from the beginning.
        return new ByteArrayInputStream(bodyBytes());
    }

    @Override
    public Map<String, List<String>> getHeaderFields() throws IOException {
        HashMap<String, List<String>> headerFields = new HashMap();
        ArrayList<String> apcValues = new ArrayList<>();
        apcValues.add(String.valueOf(this.fromCache));
        // apc is added first, so a "headers" entry named "apc" replaces it.
        headerFields.put("apc", apcValues);
        Map<String, Object> headers = null;
        if (data != null && data.containsKey("headers")) {
            headers = (HashMap) data.get("headers");
        }
        if (headers != null) {
            Iterator<Entry<String, Object>> iterator = headers.entrySet().iterator();
            while (true) {
                if (iterator.hasNext()) {
                    Entry<String, Object> entry = iterator.next();
                    // String values are wrapped in one-item lists, List values are stored as given
                    // without checking their element types, and other values are dropped.
                    if (entry.getValue() instanceof String) {
                        ArrayList<String> items = new ArrayList<>();
                        items.add((String) entry.getValue());
                        headerFields.put(entry.getKey(), items);
                    } else if (entry.getValue() instanceof List) {
                        headerFields.put(entry.getKey(), (List<String>) entry.getValue());
                    }
                    continue;
                }
                break;
            }
        }

        return headerFields;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return new ByteArrayInputStream(bodyBytes());
    }

    @Override
    public int getResponseCode() throws IOException {
        int code;
        if (data != null) {
            // A map without "code" unboxes null and throws NullPointerException; -1 is returned
            // only when the map itself is null.
            code = (Integer) data.get("code");
        } else {
            code = -1;
        }
        return code;
    }

    /**
     * With this constructor the apc header always reads "false".
     */
    public MockHttpResponse(HashMap<String, Object> data) {
        this.data = data;
        this.fromCache = false;
    }
}
