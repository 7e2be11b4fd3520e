/*
 * Holds the timestamps of one network request and turns them into per-phase durations. Each mark
 * method stores SystemClock.elapsedRealtime() in milliseconds for one phase boundary, and calling
 * the same mark again overwrites the earlier value. Every field starts at 0, meaning not yet
 * marked. Each duration getter subtracts start from end and raises negative results to 0, so a
 * phase whose end was never marked reports 0. RequestTimingRegistry creates one instance per URL
 * and sets reportedDelay from that URL.
 */
package unnamed;

import android.os.SystemClock;

/**
 * 记录单次请求的所有阶段耗时
 * 使用 SystemClock.elapsedRealtime() 计时
 *
 */
public class RequestTiming {
    // DNS阶段
    private long dnsStartTime;
    private long dnsEndTime;

    // 连接阶段
    private long connectStartTime;
    private long connectEndTime;

    // TLS握手
    private long secureConnectStartTime;
    private long secureConnectEndTime;

    // 请求发送阶段
    private long requestHeadersStartTime;
    private long requestHeadersEndTime;
    private long requestBodyStartTime;
    private long requestBodyEndTime;

    // 响应接收阶段
    private long responseHeadersStartTime;
    private long responseHeadersEndTime;
    private long responseBodyStartTime;
    private long responseBodyEndTime;

    // 总体耗时
    private long callStartTime;
    private long callEndTime;
    private long callFailedTime;

    // URL中rd=参数携带的值
    private long reportedDelay;

    public void setReportedDelay(long delay) {
        this.reportedDelay = delay;
    }

    public void markCallStart() {
        callStartTime = SystemClock.elapsedRealtime();
    }

    public void markDnsStart() {
        dnsStartTime = SystemClock.elapsedRealtime();
    }

    public void markDnsEnd() {
        dnsEndTime = SystemClock.elapsedRealtime();
    }

    public void markConnectStart() {
        connectStartTime = SystemClock.elapsedRealtime();
    }

    public void markSecureConnectStart() {
        secureConnectStartTime = SystemClock.elapsedRealtime();
    }

    public void markSecureConnectEnd() {
        secureConnectEndTime = SystemClock.elapsedRealtime();
    }

    public void markConnectEnd() {
        connectEndTime = SystemClock.elapsedRealtime();
    }

    public void markRequestHeadersStart() {
        requestHeadersStartTime = SystemClock.elapsedRealtime();
    }

    public void markRequestBodyStart() {
        requestBodyStartTime = SystemClock.elapsedRealtime();
    }

    public void markRequestBodyEnd() {
        requestBodyEndTime = SystemClock.elapsedRealtime();
    }

    public void markRequestHeadersEnd() {
        requestHeadersEndTime = SystemClock.elapsedRealtime();
    }

    public void markResponseHeadersStart() {
        responseHeadersStartTime = SystemClock.elapsedRealtime();
    }

    public void markResponseHeadersEnd() {
        responseHeadersEndTime = SystemClock.elapsedRealtime();
    }

    public void markResponseBodyStart() {
        responseBodyStartTime = SystemClock.elapsedRealtime();
    }

    public void markResponseBodyEnd() {
        responseBodyEndTime = SystemClock.elapsedRealtime();
    }

    public void markCallEnd() {
        callEndTime = SystemClock.elapsedRealtime();
    }

    public void markCallFailed() {
        callFailedTime = SystemClock.elapsedRealtime();
    }

    // ========== 耗时计算方法，结果不小于0 ==========

    public long getDnsDuration() {
        // Example: start 1000 and end 1040 give 40. If only the start was marked, end is 0 and the
        // negative difference becomes 0.
        return Math.max(0, dnsEndTime - dnsStartTime);
    }

    public long getConnectDuration() {
        return Math.max(0, connectEndTime - connectStartTime);
    }

    public long getSecureConnectDuration() {
        return Math.max(0, secureConnectEndTime - secureConnectStartTime);
    }

    public long getRequestHeadersDuration() {
        return Math.max(0, requestHeadersEndTime - requestHeadersStartTime);
    }

    public long getRequestBodyDuration() {
        return Math.max(0, requestBodyEndTime - requestBodyStartTime);
    }

    public long getResponseHeadersDuration() {
        return Math.max(0, responseHeadersEndTime - responseHeadersStartTime);
    }

    public long getResponseBodyDuration() {
        return Math.max(0, responseBodyEndTime - responseBodyStartTime);
    }

    public long getTotalDuration() {
        // Uses callEnd when it is after callStart, and otherwise falls back to the failure time.
        // Example: start 1000, end unset (0) and failed 1500 give -1000 at first, then 1500 - 1000
        // = 500. With neither end nor failure marked, the result becomes 0.
        long result = callEndTime - callStartTime;
        return Math.max(0, result <= 0 ? callFailedTime - callStartTime : result);
    }

    public long getCallStartTime() {
        return callStartTime;
    }

    public long getCallEndTime() {
        // Returns the failure time when the call never ended normally, and 0 when neither time was
        // marked.
        return callEndTime != 0 ? callEndTime : callFailedTime;
    }

    public long getReportedDelay() {
        return reportedDelay;
    }

}
