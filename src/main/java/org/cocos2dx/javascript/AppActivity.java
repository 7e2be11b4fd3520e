package org.cocos2dx.javascript;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import org.cocos2dx.javascript.bridge.CocosBridgeHandle;
import org.cocos2dx.javascript.bridge.ICocosBridgeView;
import org.cocos2dx.javascript.bridge_interface.CocosInterfaceImpl;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * The game's page: it hosts the Cocos game and passes the app's calls on to the game's scripts.
 * MainActivity calls these methods on the GL thread, where the game's scripts run. It is the page the JS bridge
 * works on: the game calls CocosInterfaceImpl through CocosBridgeHandle while the view is up.
 */
public class AppActivity extends Fragment implements ICocosBridgeView {

    private boolean mBackPressedEnabled;
    private boolean mResumePauseEnabled;
    private FrameLayout mFeedAdContainer;
    private CocosInterfaceImpl mCocosInterface;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.rgb(0x3E, 0x27, 0x23));
        TextView game = new TextView(inflater.getContext());
        game.setText("Game");
        game.setTextColor(Color.WHITE);
        game.setTextSize(32);
        game.setGravity(Gravity.CENTER);
        root.addView(game, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFeedAdContainer = new FrameLayout(inflater.getContext());
        root.addView(mFeedAdContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCocosInterface = new CocosInterfaceImpl(this);
        CocosBridgeHandle.bindBridge(mCocosInterface, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mResumePauseEnabled) {
            queueEvent("onResume()");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mResumePauseEnabled) {
            queueEvent("onPause()");
        }
    }

    @Override
    public void onDestroyView() {
        CocosBridgeHandle.recycle();
        if (mCocosInterface != null) {
            mCocosInterface.destroy();
            mCocosInterface = null;
        }
        mFeedAdContainer = null;
        super.onDestroyView();
    }

    /** Runs the script in the game, on the GL thread. */
    @Override
    public void queueEvent(String script) {
        Cocos2dxHelper.runOnGLThread(() -> evalString(script));
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    @Override
    public ViewGroup getFeedAdContainer() {
        return mFeedAdContainer;
    }

    /** Reports an in-game feed or banner ad's status JSON to the game. */
    @Override
    public void callLoadAdView(String json) {
        queueEvent("callLoadAdView(" + JSONObject.quote(json) + ")");
    }

    /** Reports a video ad's status JSON to the game. */
    @Override
    public void callLoadSdkAd(String json) {
        queueEvent("callLoadSdkAd(" + JSONObject.quote(json) + ")");
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        mResumePauseEnabled = enable;
    }

    /** True when the game takes the back press. */
    public boolean onBackPressed() {
        if (mBackPressedEnabled) {
            evalString("onBackPressed()");
        }
        return mBackPressedEnabled;
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        mBackPressedEnabled = enable;
    }

    public void bindWechatSuccess() {
        evalString("bindWechatSuccess()");
    }

    public void bindWechatFailed() {
        evalString("bindWechatFailed()");
    }

    public void agreePrivacy() {
        evalString("agreePrivacy()");
    }

    public void closeBannerAd() {
        evalString("closeBannerAd()");
    }

    public void replayGameMusic() {
        evalString("replayGameMusic()");
    }

    public void pauseGameMusic() {
        evalString("pauseGameMusic()");
    }

    public void closeStart() {
        evalString("closeStart()");
    }

    private void evalString(String script) {
        Cocos2dxJavascriptJavaBridge.evalString(script);
    }
}
