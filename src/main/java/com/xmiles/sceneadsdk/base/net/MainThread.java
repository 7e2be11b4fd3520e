package com.xmiles.sceneadsdk.base.net;

import android.os.Handler;
import android.os.Looper;

/** Runs callbacks on the main thread: at once when already there, else posted. */
final class MainThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    static void run(Runnable r) {
        // On the main thread the callback runs before run returns. From any other thread it runs
        // later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            HANDLER.post(r);
        }
    }
}
