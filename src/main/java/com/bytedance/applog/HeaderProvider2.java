/*
 * Declares one method that returns header names mapped to string values.
 */
package com.bytedance.applog;

import java.util.HashMap;

public interface HeaderProvider2 {
    HashMap<String, String> getHeaders();
}
