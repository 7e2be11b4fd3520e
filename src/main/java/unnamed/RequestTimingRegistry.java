/*
 * Keeps one RequestTiming per URL string in a static map shared by the whole process. createTiming
 * must run for a URL before any mark call for it, because marks for a URL with no entry are
 * silently dropped. Keys must match exactly. TimingEventListener uses
 * call.request().url().toString(), so callers should pass that same string. Two requests with the
 * same URL share one entry, and calling createTiming again replaces the earlier timing. No method
 * here removes entries.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * 注册表：保存所有请求的时间数据
 *
 */
public class RequestTimingRegistry {
    private static Map<String, RequestTiming> timings = new HashMap<>();

    /**
     * 创建新的时间跟踪，同时解析URL中的rd=参数
     */
    public static void createTiming(String url) {
        RequestTiming timing = new RequestTiming();

        // 解析 rd= 参数，解析失败时为0
        long delay = 0;
        StringTokenizer st = new StringTokenizer(url, "?&");
        while (st.hasMoreTokens()) {
            String param = st.nextToken();
            if (param != null && param.startsWith("rd=")) {
                try {
                    // replace removes every rd= in the token. A non-numeric remainder, such as the
                    // one in rd=abc, throws, and the delay stays 0.
                    delay = Long.parseLong(param.replace("rd=", ""));
                } catch (Exception e) {
                    // 忽略解析错误
                }
                // Stops at the first rd= token even when its parse failed, so a later rd=
                // parameter is never used.
                break;
            }
        }
        timing.setReportedDelay(delay);

        // Replaces any existing timing for the same URL, discarding the marks it held.
        timings.put(url, timing);
    }

    /**
     * 获取请求的时间数据
     */
    public static RequestTiming getTiming(String url) {
        // Returns null when createTiming was never called with this exact string.
        return timings.get(url);
    }

    // ========== 标记方法 ==========
    // 这些方法由 EventListener 回调调用，用于记录时间点
    // 如果 timing 为 null 则不做记录

    public static void markCallStart(String url) {
        // Every mark method follows this pattern: look up the timing by URL and call its matching
        // mark method if one exists; otherwise do nothing.
        RequestTiming timing = timings.get(url);
        if (timing != null) {
            timing.markCallStart();
        }
    }

    public static void markDnsStart(String url) {
        RequestTiming timing = timings.get(url);
        if (timing != null) {
            timing.markDnsStart();
        }
    }

    public static void markDnsEnd(String url) {
        RequestTiming timing = timings.get(url);
        if (timing != null) {
            timing.markDnsEnd();
        }
    }

    public static void markConnectStart(String url) {
        RequestTiming timing = timings.get(url);
        if (timing != null) {
            timing.markConnectStart();
        }
    }

    public static void markSecureConnectStart(String url) {
        RequestTiming timing = timings.get(url);
        if (timing != null) {
            timing.markSecureConnectStart();
        }
    }

    public static void markSecureConnectEnd(String url) {
        RequestTiming timing = timings.get(url);
        if (timing != null) {
            timing.markSecureConnectEnd();
        }
    }

    public static void markConnectEnd(String url) {
        RequestTiming timing = timings.get(url);
        if (timing != null) {
            timing.markConnectEnd();
        }
    }

    public static void markRequestHeadersStart(String url) {
        RequestTiming timing = timings.get(url);
        if (timing != null) {
            timing.markRequestHeadersStart();
        }
    }

    public static void markRequestHeadersEnd(String url) {
        RequestTiming timing = timings.get(url);
        if (timing != null) {
            timing.markRequestHeadersEnd();
        }
    }

    public static void markRequestBodyStart(String url) {
        RequestTiming timing = timings.get(url);
        if (timing != null) {
            timing.markRequestBodyStart();
        }
    }

    public static void markRequestBodyEnd(String url) {
        RequestTiming timing = timings.get(url);
        if (timing != null) {
            timing.markRequestBodyEnd();
        }
    }

    public static void markResponseHeadersStart(String url) {
        RequestTiming timing = timings.get(url);
        if (timing != null) {
            timing.markResponseHeadersStart();
        }
    }

    public static void markResponseHeadersEnd(String url) {
        RequestTiming timing = timings.get(url);
        if (timing != null) {
            timing.markResponseHeadersEnd();
        }
    }

    public static void markResponseBodyStart(String url) {
        RequestTiming timing = timings.get(url);
        if (timing != null) {
            timing.markResponseBodyStart();
        }
    }

    public static void markResponseBodyEnd(String url) {
        RequestTiming timing = timings.get(url);
        if (timing != null) {
            timing.markResponseBodyEnd();
        }
    }

    public static void markCallEnd(String url) {
        RequestTiming timing = timings.get(url);
        if (timing != null) {
            timing.markCallEnd();
        }
    }

    public static void markCallFailed(String url) {
        RequestTiming timing = timings.get(url);
        if (timing != null) {
            timing.markCallFailed();
        }
    }
}
