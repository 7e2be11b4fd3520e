// Stand-in for ByteDance AppLog's (com.bytedance.applog) outside logger that AppLogger hands messages to.
package com.bytedance.applog;

public interface Encryptor {
    void log(String message, Throwable t);
}
