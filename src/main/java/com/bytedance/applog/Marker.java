/*
 * Empty interface with no methods; it serves only as a type.
 */
package com.bytedance.applog;

public interface Marker {
}
