package com.xmiles.sceneadsdk.adcore.ad.controller;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/** Runs an action once an ad view has left the container it was shown in. */
public class ViewDetachHelper {
    public static void observeDetach(ViewGroup container, View view, Runnable onDetach) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                View.OnAttachStateChangeListener self = this;
                // The parent is cleared only after the detach call, so look once it is done.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // If the view is still in the container, the detach was temporary, so keep
                    // watching.
                    if (v.getParent() != container) {
                        // Listening stops before the action runs, so a later detach does not run
                        // it again.
                        v.removeOnAttachStateChangeListener(self);
                        onDetach.run();
                    }
                });
            }
        });
    }
}
