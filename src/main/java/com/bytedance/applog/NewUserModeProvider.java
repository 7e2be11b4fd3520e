/*
 * Adds "new_user_mode": 1 to an outgoing JSON header when UserModeChecker reports new-user mode
 * for the context, and leaves the key out otherwise. The mode is logged when logging is debuggable
 * or the mode is on, and the method reports success in both cases.
 */
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUserModeProvider extends HeaderProvider {
    public Context context;

    public NewUserModeProvider(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public boolean fillHeader(JSONObject header) throws JSONException {
        boolean is_new_user_mode = UserModeChecker.isNewUserMode(context);
        if (is_new_user_mode) {
            header.put("new_user_mode", 1);
        }
        if (AppLogger.debuggable || is_new_user_mode) {
            AppLogger.log("new user mode = " + is_new_user_mode, null);
        }
        return true;
    }
}
