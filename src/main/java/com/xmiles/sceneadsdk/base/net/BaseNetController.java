package com.xmiles.sceneadsdk.base.net;

import android.content.Context;

/** Base of a class that talks to one service of the SDK back end. */
public abstract class BaseNetController {
    protected final Context mContext;

    public BaseNetController(Context context) {
        // Keeps the application context so a long-lived controller holds no activity; a null
        // context stays null.
        this.mContext = context == null ? null : context.getApplicationContext();
    }

    /** The back-end service (a path segment after the host). */
    protected abstract String getFunName();

    protected String getHost() {
        return NetUrlHelper.getHost();
    }

    protected String getUrl(String path) {
        return NetUrlHelper.joinUrl(getHost(), getFunName(), path);
    }

    /** The statistics (sensors) service's URL of a path. */
    protected String getHostXmsensors(String path) {
        // The same as getUrl unless a subclass overrides it.
        return getUrl(path);
    }

    protected String getNewUrl(String path) {
        return getUrl(path);
    }

    public NetRequest.Builder requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }
}
