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

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's page: it hosts the Cocos game and passes the app's calls on to the game's scripts.
 * MainActivity calls these methods on the GL thread, where the game's scripts run.
 */
public class AppActivity extends Fragment {

    private boolean mBackPressedEnabled;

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
        return root;
    }

    /** True when the game takes the back press. */
    public boolean onBackPressed() {
        if (mBackPressedEnabled) {
            evalString("onBackPressed()");
        }
        return mBackPressedEnabled;
    }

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
