package org.cocos2dx.javascript.bridge_interface;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import org.cocos2dx.javascript.bridge.ICocosBridgeView;

/**
 * Holds the game's page the bridge methods work on, and the activity it sits in.
 */
public class BaseCocosInterface {

    private ICocosBridgeView mBridgeView;

    public BaseCocosInterface(ICocosBridgeView bridgeView) {
        mBridgeView = bridgeView;
    }

    public ICocosBridgeView getBridgePage() {
        return mBridgeView;
    }

    /**
     * Null after destroy, while the fragment is detached, or for a page that is neither a Fragment
     * nor an Activity.
     */
    public Activity getActivity() {
        if (mBridgeView instanceof Fragment) {
            return ((Fragment) mBridgeView).getActivity();
        }
        return mBridgeView instanceof Activity ? (Activity) mBridgeView : null;
    }

    public Application getApplication() {
        Activity activity = getActivity();
        // Falls back to the SDK's application when no activity can be reached.
        return activity != null ? activity.getApplication() : com.xmiles.sceneadsdk.adcore.core.SceneAdSdk.getApplication();
    }

    public void destroy() {
        // Drops the page so it is no longer held; getBridgePage then returns null.
        mBridgeView = null;
    }
}
