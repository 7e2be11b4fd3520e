// Stand-in for ByteDance AppLog's HTTP header provider (com.bytedance.applog.HeaderProvider3): one is chosen by a type number.
package com.bytedance.applog;

public class HeaderProvider3 {
    public final int type;

    private HeaderProvider3(int type) {
        this.type = type;
    }

    public static HeaderProvider3 forType(int type) {
        return new HeaderProvider3(type);
    }
}
