package com.bytedance.applog;

/**
 * Marker 接口
 */
public interface MarkerInterface {
}
