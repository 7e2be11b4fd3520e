// Stand-in for ByteDance AppLog's HTTP client (com.bytedance.applog.NetworkClient): one GET (0) or POST (1) over HttpURLConnection.
package com.bytedance.applog;

import com.bytedance.applog.network.RangersHttpException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class NetworkClient {

    public static class Result {
        public byte[] bytes;
    }

    /** The response body as text. */
    public static String request(int method, String url, HashMap<String, String> headers, byte[] body)
            throws RangersHttpException {
        return new String(request(method, url, headers, body, 1).bytes, StandardCharsets.UTF_8);
    }

    /** The response body as bytes; responseType is kept for the callers' signature, every type reads the whole body. */
    public static Result request(int method, String url, HashMap<String, String> headers, byte[] body, int responseType)
            throws RangersHttpException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(method == 1 ? "POST" : "GET");
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (method == 1 && body != null) {
                conn.setDoOutput(true);
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(body);
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new RangersHttpException(code, "HTTP " + code + " from " + url);
            }
            Result result = new Result();
            try (InputStream is = conn.getInputStream()) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = is.read(buf)) != -1) {
                    bos.write(buf, 0, n);
                }
                result.bytes = bos.toByteArray();
            }
            return result;
        } catch (RangersHttpException e) {
            throw e;
        } catch (Exception e) {
            throw new RangersHttpException(-1, String.valueOf(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
