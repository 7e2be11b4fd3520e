// Stand-in for the iQiyi ad SDK's (com.norvabex.sspsdk.component.player) player events, as MediaPlayerWrapper reports them.
package com.norvabex.sspsdk.component.player;

public interface PlayerListener {
    void onVideoSizeChanged(int width, int height);

    void onPrepared();

    void onCompletion();

    void onBufferingUpdate(int percentage);

    boolean onError(int what, int extra);

    boolean onInfo(int what);
}
