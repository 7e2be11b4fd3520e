/*
 * Header provider that puts the result of AccessInfoUtils.getAccess for the stored context into
 * the header under "access", and always returns true.
 */
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

public class AccessInfoProvider extends HeaderProvider {
    public final Context context;

    public AccessInfoProvider(Context context) {
        super(true, true);
        this.context = context;
    }


    @Override
    public boolean fillHeader(JSONObject header) {
        HeaderHolder.putSafe(header, "access", AccessInfoUtils.getAccess(context));
        return true;
    }
}
