/*
 * Exposes one configuration entry as a name and its value.
 */
package com.bytedance.applog;

public interface ServiceConfig {

    String getName();

    String getValue();

}
