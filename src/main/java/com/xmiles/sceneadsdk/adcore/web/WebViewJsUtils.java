package com.xmiles.sceneadsdk.adcore.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

/** Calls into a web page's script. */
public final class WebViewJsUtils {
    private static final String SCHEME = "javascript:";

    private WebViewJsUtils() {
    }

    /**
     * A call of the function in {@code function} ("javascript:name()") with the arguments as string
     * literals: buildJsCall("javascript:f()", "a", 1) is "javascript:f(\"a\",\"1\")".
     */
    public static String buildJsCall(String function, Object... args) {
        // Keeps the text up to and including the last '('; with no '(' at all the prefix is empty.
        StringBuilder call = new StringBuilder(function.substring(0, function.lastIndexOf('(') + 1));
        for (int i = 0; i < args.length; i++) {
            if (i > 0) call.append(',');
            // Every argument, numbers and null too, goes in as a quoted, escaped string: null
            // becomes "null".
            call.append(JSONObject.quote(String.valueOf(args[i])));
        }
        return call.append(')').toString();
    }

    /** Runs the script on the main thread, the web view's. */
    public static void callJs(WebView webView, String js) {
        // evaluateJavascript takes bare script, so the scheme prefix is removed.
        String script = js.startsWith(SCHEME) ? js.substring(SCHEME.length()) : js;
        // Posted even from the main thread, so the script runs after the current call returns.
        new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(script, null));
    }
}
