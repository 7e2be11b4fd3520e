package com.xmiles.sceneadsdk.base.common;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * The base of the objects a web page's script calls: it keeps the context, and the web view and its page
 * weakly, so a handler kept by the script does not keep a closed page alive.
 */
public class BaseWebInterface {
    protected Context mContext;
    protected WeakReference<WebView> webViewReference;
    protected WeakReference<WebViewContainer> containerReference;

    public BaseWebInterface(Context context, WebView webView, WebViewContainer container) {
        mContext = context;
        webViewReference = new WeakReference<>(webView);
        containerReference = new WeakReference<>(container);
    }

    /** Called when the page closes. */
    public void destroy() {
        webViewReference.clear();
        containerReference.clear();
    }
}
