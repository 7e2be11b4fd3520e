package org.cocos2dx.javascript.bridge;

import android.view.ViewGroup;

/**
 * The game's page as the bridge sees it: runs scripts in the game, work on the UI thread, and
 * holds the container the in-game ads are laid over.
 */
public interface ICocosBridgeView {

    void queueEvent(String script);

    void runOnUiThread(Runnable runnable);

    /**
     * In AppActivity, null before onCreateView and after onDestroyView.
     */
    ViewGroup getFeedAdContainer();

    void callLoadAdView(String json);

    void callLoadSdkAd(String json);

    void enableOnResumeOnPause(boolean enable);

    void enableOnBackPressed(boolean enable);
}
