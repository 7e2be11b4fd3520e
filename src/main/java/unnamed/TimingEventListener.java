/*
 * Passes OkHttp call events on to RequestTimingRegistry. The factory gives each call its own
 * listener, and callStart stores the call's URL in currentUrl. Every later timing callback then
 * calls the registry mark of the same name with that URL. Nothing is stored unless createTiming
 * was called with that URL beforehand. connectFailed, connectionAcquired and connectionReleased
 * only call the base class and record nothing.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp EventListener 实现，用于收集详细的时间数据
 * 每个请求都会创建一个 EventListener 实例来处理请求的生命周期事件
 *
 */
public class TimingEventListener extends EventListener {
    /**
     * Set once in callStart and read by every later callback. It stays null if callStart has not
     * run on this instance.
     */
    private String currentUrl;  // 当前请求的URL，用作关联键

    /**
     * Factory 模式：每次请求调用 create() 创建一个新实例
     * 这样每个请求都有独立的 EventListener，避免事件混杂
     */
    public static Factory factory() {
        // A new listener per call means concurrent calls never share one currentUrl field.
        return new Factory() {
            @Override
            public EventListener create(Call call) {
                return new TimingEventListener();
            }
        };
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        // Taken from the call's original request, so redirects and retries within the same call
        // keep recording under this first URL.
        currentUrl = call.request().url().toString();
        RequestTimingRegistry.markCallStart(currentUrl);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        // When a call reuses a pooled connection, the DNS and connect events may not fire, so
        // those durations stay 0.
        RequestTimingRegistry.markDnsStart(currentUrl);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        RequestTimingRegistry.markDnsEnd(currentUrl);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        // If several routes are tried, each connectStart overwrites the previous mark, so the
        // connect duration starts from the last attempt.
        RequestTimingRegistry.markConnectStart(currentUrl);
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        // Fires only for TLS connections; for plain HTTP the secure-connect duration stays 0.
        RequestTimingRegistry.markSecureConnectStart(currentUrl);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        RequestTimingRegistry.markSecureConnectEnd(currentUrl);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        RequestTimingRegistry.markConnectEnd(currentUrl);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        // Records no mark, so a failed attempt's connectStart stays in place until another attempt
        // overwrites it.
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        RequestTimingRegistry.markRequestHeadersStart(currentUrl);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        RequestTimingRegistry.markRequestHeadersEnd(currentUrl);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        RequestTimingRegistry.markRequestBodyStart(currentUrl);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        RequestTimingRegistry.markRequestBodyEnd(currentUrl);
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        RequestTimingRegistry.markResponseHeadersStart(currentUrl);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        RequestTimingRegistry.markResponseHeadersEnd(currentUrl);
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        RequestTimingRegistry.markResponseBodyStart(currentUrl);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        RequestTimingRegistry.markResponseBodyEnd(currentUrl);
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        // callEnd and callFailed are the two ways a call finishes. getTotalDuration and
        // getCallEndTime in RequestTiming use whichever of these marks was set.
        RequestTimingRegistry.markCallEnd(currentUrl);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        RequestTimingRegistry.markCallFailed(currentUrl);
    }
}
