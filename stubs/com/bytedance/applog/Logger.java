// Stand-in for ByteDance AppLog's logger type (com.bytedance.applog.Logger): the project's built code only holds one.
package com.bytedance.applog;

public interface Logger {
}
