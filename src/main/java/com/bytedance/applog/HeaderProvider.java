/*
 * Abstract base for objects that write fields into a header JSON object and return whether they
 * succeeded. The two-argument constructor leaves isSecure false, and the three-argument one sets
 * all three flags.
 */
package com.bytedance.applog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向 header 中填充字段的基类
 */
public abstract class HeaderProvider {

    public boolean isPersistent;

    public boolean isRequired;

    public boolean isSecure;

    public boolean isDirty;

    public HeaderProvider(boolean isPersistent, boolean isRequired) {
        this.isPersistent = isPersistent;
        this.isRequired = isRequired;
        this.isSecure = false;
    }

    public HeaderProvider(boolean isPersistent, boolean isRequired, boolean isSecurity) {
        this.isPersistent = isPersistent;
        this.isRequired = isRequired;
        this.isSecure = isSecurity;
    }

    public abstract boolean fillHeader(JSONObject header) throws JSONException;
}
