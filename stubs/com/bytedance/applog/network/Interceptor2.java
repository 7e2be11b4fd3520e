// Stand-in for ByteDance AppLog's network interface (com.bytedance.applog.network): the requests AppLog sends through it.
package com.bytedance.applog.network;

import android.util.Pair;

import java.util.List;
import java.util.Map;

public interface Interceptor2 {
    String get(String url, Map<String, String> headers) throws RangersHttpException;

    String post(String url, byte[] payload, String contentType) throws RangersHttpException;

    String post(String url, byte[] payload, Map<String, String> headers) throws RangersHttpException;

    String postJson(String url, List<Pair<String, String>> pairList) throws RangersHttpException;

    byte[] postRaw(String url, byte[] payload, Map<String, String> headers) throws RangersHttpException;
}
