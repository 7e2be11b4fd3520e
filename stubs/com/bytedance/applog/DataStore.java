// Stand-in for ByteDance AppLog's (com.bytedance.applog) user-data store base: a chain of stores and the handler they write on.
package com.bytedance.applog;

import android.os.Handler;
import android.os.Looper;

public abstract class DataStore {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public DataStore next;

    public abstract String getUserData(String key);

    public abstract void putUserData(String key, String value);

    public abstract void remove(String key);

    public abstract void putUserDataArray(String key, String[] value);

    public abstract String[] getUserDataArray(String key);
}
