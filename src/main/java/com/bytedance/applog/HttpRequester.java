/*
 * Maps the Interceptor2 request methods onto NetworkClient.request, passing a code (0 from get, 1
 * from every post variant), the URL, headers as a HashMap and an optional body. The content-type
 * and postJson overloads funnel into the header-map post, so all string-returning posts share one
 * path. postRaw calls a five-argument overload and returns its bytes field instead.
 */
package com.bytedance.applog;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.applog.network.Interceptor2;
import com.bytedance.applog.network.RangersHttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequester implements Interceptor2 {
    @Override
    public String get(String url, Map<String, String> headers) throws RangersHttpException {
        // Other Map types are copied into a HashMap; null passes through.
        return NetworkClient.request(0, url, asHashMap(headers), null);
    }

    private static HashMap<String, String> asHashMap(Map<String, String> headers) {
        // Null and existing HashMaps are returned as the same instance, and any other Map, such as
        // a TreeMap, is copied.
        if (headers == null || headers instanceof HashMap) {
            return (HashMap<String, String>) headers;
        }
        return new HashMap<>(headers);
    }

    @Override
    public String post(String url, byte[] payload, String contentType) throws RangersHttpException {
        Map<String, String> maps = new HashMap<>();
        // A null or empty content type sends an empty header map rather than a blank Content-Type.
        if (!TextUtils.isEmpty(contentType)) {
            maps.put("Content-Type", contentType);
        }
        return post(url, payload, maps);
    }

    @Override
    public String post(String url, byte[] gzip, Map<String, String> headers) throws RangersHttpException {
        return NetworkClient.request(1, url, asHashMap(headers), gzip);
    }

    @Override
    public String postJson(String url, List<Pair<String, String>> pairList) throws RangersHttpException {
        JSONObject object = new JSONObject();
        if (pairList != null) {
            // A JSONException ends the loop, and the pairs already put are still sent.
            try {
                for (Pair<String, String> pair : pairList) {
                    object.put(pair.first, pair.second);
                }
            } catch (JSONException jo) {
                jo.printStackTrace();
            }
        }
        return post(url, object.toString().getBytes(), "application/json; charset=utf-8");
    }

    @Override
    public byte[] postRaw(String url, byte[] gzip, Map<String, String> headers) throws RangersHttpException {
        return NetworkClient.request(1, url, asHashMap(headers), gzip, 1).bytes;
    }
}
