package com.xmiles.sceneadsdk.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Volley's network layer on HttpURLConnection. Volley's own HurlStack also implements the legacy
 * Apache HTTP interface, whose classes newer Android versions (and the JVM) no longer carry.
 * Timeouts and retries follow each request's retry policy.
 */
final class UrlConnectionNetwork implements Network {
    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // Loops until a response arrives, or until the retry policy throws because no tries are
        // left.
        while (true) {
            // Reset on every attempt, so the response's network time counts only the last attempt.
            long start = System.currentTimeMillis();
            try {
                return perform(request, start);
            } catch (SocketTimeoutException e) {
                // retry may raise the request's timeout for the next pass. It throws the given
                // error when no tries remain.
                request.getRetryPolicy().retry(new TimeoutError());
            } catch (UnknownHostException e) {
                // An unresolved host fails at once, without a retry.
                throw new NoConnectionError(e);
            } catch (IOException e) {
                // Any other I/O failure counts as retryable under the request's policy.
                request.getRetryPolicy().retry(new NetworkError(e));
            }
        }
    }

    private static NetworkResponse perform(Request<?> request, long start) throws IOException, VolleyError {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            // Read per attempt, so a timeout raised by retry applies here.
            int timeout = request.getTimeoutMs();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            // Request headers must be set before the connection opens.
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            // Must come before getOutputStream, which opens the connection.
            conn.setRequestMethod(methodName(request.getMethod()));
            byte[] body = request.getBody();
            if (body != null) {
                conn.setDoOutput(true);
                // Replaces any Content-Type that came from getHeaders.
                conn.setRequestProperty("Content-Type", request.getBodyContentType());
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            // Sends the request and reads the status. A timeout here surfaces as
            // SocketTimeoutException and is retried.
            int status = conn.getResponseCode();
            List<Header> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                // The null key holds the status line, which is not a header.
                if (h.getKey() == null) continue;
                for (String v : h.getValue()) headers.add(new Header(h.getKey(), v));
            }
            // From 400 on, the body is in the error stream. getInputStream would throw instead.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            // With no error body the stream is null, and the response carries an empty array.
            byte[] data = in == null ? new byte[0] : readAll(in);
            NetworkResponse response = new NetworkResponse(status, data, false,
                    System.currentTimeMillis() - start, headers);
            // VolleyErrors are not caught by the loop above, so 401, 403 and other non-2xx answers
            // are never retried.
            if (status == 401 || status == 403) {
                throw new AuthFailureError(response);
            }
            // Any redirect HttpURLConnection did not follow also ends here.
            if (status < 200 || status > 299) {
                throw new ServerError(response);
            }
            return response;
        } finally {
            // Runs on failure too, after the body has been read.
            conn.disconnect();
        }
    }

    private static String methodName(int method) {
        switch (method) {
            case Request.Method.POST: return "POST";
            case Request.Method.PUT: return "PUT";
            case Request.Method.DELETE: return "DELETE";
            case Request.Method.HEAD: return "HEAD";
            case Request.Method.OPTIONS: return "OPTIONS";
            case Request.Method.TRACE: return "TRACE";
            case Request.Method.PATCH: return "PATCH";
            // Any other value, GET included, is sent as GET.
            default: return "GET";
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // Closes the given stream when done.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // With a non-empty buffer, read returns at least one byte or -1, so "> 0" stops only
            // at end of stream.
            for (int n; (n = input.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
