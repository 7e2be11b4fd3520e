// Stand-in for the Sigmob SDK (com.sigmob.windad): what its reward video and interstitial ads share:
// load (with or without a bidding token), ready, show over the activity.
package com.sigmob.windad;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import standin.StandInAdViews;

public abstract class WindFullScreenAd {
    private final WindAdRequest request;
    private final String word;
    private boolean ready;

    protected WindFullScreenAd(WindAdRequest request, String word) {
        this.request = request;
        this.word = word;
    }

    protected String placementId() {
        return request.getPlacementId();
    }

    protected void load(boolean bidding, String token) {
        ready = false;
        StandInAdViews.MAIN.post(() -> {
            if (TextUtils.isEmpty(placementId())) {
                onLoadError(new WindAdError(WindAdError.ERROR_NO_PLACEMENT, "placement id is empty"));
            } else if (bidding && TextUtils.isEmpty(token)) {
                onLoadError(new WindAdError(WindAdError.ERROR_NO_TOKEN, "bidding token is empty"));
            } else {
                ready = true;
                onLoaded();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, HashMap<String, String> options) {
        if (!ready || activity == null) {
            StandInAdViews.MAIN.post(() -> onPlayError(new WindAdError(WindAdError.ERROR_NOT_READY, "ad is not ready")));
            return;
        }
        ready = false;
        new StandInAdViews.FullScreen() {
            @Override
            protected void onStart() {
                onPlayStart();
            }

            @Override
            protected void onClick() {
                onClicked();
            }

            @Override
            protected void onEnd() {
                onPlayEnd();
            }

            @Override
            protected void onClose(boolean complete) {
                onClosed(complete);
            }
        }.show(activity, StandInAdViews.SIGMOB, word, 3);
    }

    protected abstract void onLoaded();

    protected abstract void onLoadError(WindAdError error);

    protected abstract void onPlayError(WindAdError error);

    protected abstract void onPlayStart();

    protected abstract void onClicked();

    protected abstract void onPlayEnd();

    protected abstract void onClosed(boolean complete);
}
