/*
 * A FrameLayout that shows video in a TextureView inside a black container, drives a
 * MediaPlayerWrapper through a small play-state machine, and reports each state to a
 * PlayerOverlay. play, playAd or playUrl load a URL and enter PREPARING. Playback begins only
 * after three things are true: the wrapper reports prepared, the texture view supplies a surface,
 * and an overlay is set. At that point tryStart enters PREPARED, starts a one-second progress
 * timer and, if the overlay auto-plays, starts the video. Callbacks from the player arrive through
 * playerListener and move the state between playing, buffering, paused, completed and error. After
 * completion, an ad with a positive duration enters an end-tail phase that the timer counts down
 * in 1000 ms steps before the view reports RELEASED.
 */
package com.norvabex.sspsdk.component.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvabex.sspsdk.component.player.TextureSurfaceView;
import com.norvabex.sspsdk.scheduler.Schedulers;
import com.norvabex.sspsdk.ssp.callback.PlayerControlListener;
import com.norvabex.sspsdk.ssp.model.AdInfo2;
import com.norvabex.sspsdk.util.Logger;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Video player view impl.
 *
 */
public final class VideoPlayerView extends FrameLayout
        implements TextureView.SurfaceTextureListener, PlayerControl {
    /**
     * Play state: idle.
     */
    private static final int STATE_IDLE = 0;
    /**
     * Play state: Preparing.
     */
    private static final int STATE_PREPARING = 1;
    /**
     * Play state: Prepared then play.
     */
    private static final int STATE_PREPARED = 2;
    /**
     * Play state: playing.
     */
    private static final int STATE_PLAYING = 3;
    /**
     * Play state: Paused.
     */
    private static final int STATE_PAUSED = 4;
    /**
     * Play state: buffering while playing.
     */
    private static final int STATE_BUFFERING_PLAYING = 5;
    /**
     * Play state: buffering while paused.
     */
    private static final int STATE_BUFFERING_PAUSED = 6;
    /**
     * Play state: completed playing.
     */
    private static final int STATE_COMPLETED = 7;
    /**
     * Play state: video in end tail must be complete playing.
     */
    private static final int STATE_ENDTAIL = 8;
    /**
     * Play state: video complete play after completed playing.
     */
    private static final int STATE_ENDTAIL_COMPLETED = 9;
    /**
     * Play state: resource released.
     */
    private static final int STATE_RELEASED = 10;
    /**
     * Play state: error.
     */
    private static final int STATE_ERROR = -1;

    /**
     * Display mode: normal.
     */
    private static final int DISPLAY_NORMAL = 30;
    /**
     * Display mode: full screen.
     */
    private static final int DISPLAY_FULL_SCREEN = 31;

    /**
     * Video player view.
     */
    private FrameLayout videoContainer;
    private TextureSurfaceView textureView;
    private AdInfo2 adInfo;

    private Context context;
    private SurfaceTexture surfaceTexture;
    private MediaPlayerWrapper mediaPlayer;
    private Surface surface;

    private Timer progressTimer;
    private TimerTask progressTask;

    /**
     * Player overlay.
     */
    private PlayerOverlay overlay;

    private int playState = STATE_IDLE;
    private int displayMode = DISPLAY_NORMAL;
    private PlayerControlListener playerControlListener;
    private String videoUrl;

    /**
     * Callback when player prepared and surface created, check ready and then start playing.
     */
    private AtomicBoolean surfaceReady = new AtomicBoolean(false);
    /**
     * Set by the wrapper's prepared callback and cleared by stop. Together with surfaceReady and a
     * non-null overlay, it gates tryStart.
     */
    private AtomicBoolean playbackReady = new AtomicBoolean(false);
    /**
     * Milliseconds played, as shown to the overlay. It is read from the player while PLAYING,
     * advanced by 1000 per tick during the end tail, and reset to 0 by stop.
     */
    private int currentPosition = 0;
    private int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * Taken from the ad in playAd. A value above 0 makes completion enter the end tail instead of
     * going straight to RELEASED.
     */
    private int adDuration = 0;
    /**
     * Milliseconds already counted in the end tail. Each new play or playUrl resets it to 0, so a
     * new tail counts from zero.
     */
    private int positionOffset = 0;

    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            // Resizing the texture view is posted to the main thread, because view changes must
            // run there; the overlay is told directly on the calling thread.
            Schedulers.mainThread();
            Schedulers.mainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (textureView != null) {
                        textureView.setVideoSize(width, height);
                    }
                }
            });

            if (overlay != null) {
                overlay.onVideoSizeChanged(width, height);
            }
        }

        @Override
        public void onPrepared() {
            // The prepared flag is kept even while paused, so a later resume finds the player
            // ready. tryStart is skipped in PAUSED, so an auto-play overlay does not override a
            // pause made during preparation.
            playbackReady.set(true);
            if (playState != STATE_PAUSED) {
                tryStart();
            }
        }

        @Override
        public void onCompletion() {
            // Two states are reported back to back. First COMPLETED, then either ENDTAIL when the
            // ad has a duration (the timer keeps running and counts the tail) or RELEASED, which
            // stops the timer. Example: adDuration 15000 goes to ENDTAIL; adDuration 0 goes
            // straight to RELEASED.
            playState = STATE_COMPLETED;
            onPlayStateChanged(playState);
            if (adDuration > 0) {
                playState = STATE_ENDTAIL;
            } else {
                playState = STATE_RELEASED;
            }
            onPlayStateChanged(playState);
        }

        @Override
        public void onBufferingUpdate(int percent) {
        }

        @Override
        public boolean onError(int what, int extra) {
            Logger.log(logLabel, "onError ——> STATE_ERROR ———— what：" + what + ", extra: " + extra);

            // An error whose what or extra is -38 or Integer.MIN_VALUE is logged but leaves
            // playState unchanged. The wrapper's own timeout and exception reports use (-1, 0), so
            // they always reach STATE_ERROR, which stops the progress timer.
            if (what != -38
                    && what != Integer.MIN_VALUE
                    && extra != -38
                    && extra != Integer.MIN_VALUE) {
                playState = STATE_ERROR;
                onPlayStateChanged(playState);
            }
            return true;
        }

        @Override
        public boolean onInfo(int what) {
            // PLAYING is entered only when the first frame renders, not when start is called, so
            // the overlay sees "playing" once video is visible.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                playState = STATE_PLAYING;
                onPlayStateChanged(playState);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                // A pause taken before buffering starts is remembered as BUFFERING_PAUSED.
                // Buffering end then restores PAUSED or PLAYING to match; a buffering end in any
                // other state changes nothing.
                if (playState == STATE_PAUSED || playState == STATE_BUFFERING_PAUSED) {
                    playState = STATE_BUFFERING_PAUSED;
                } else {
                    playState = STATE_BUFFERING_PLAYING;
                }
                onPlayStateChanged(playState);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (playState == STATE_BUFFERING_PLAYING) {
                    playState = STATE_PLAYING;
                    onPlayStateChanged(playState);
                }
                if (playState == STATE_BUFFERING_PAUSED) {
                    playState = STATE_PAUSED;
                    onPlayStateChanged(playState);
                }
            }

            return true;
        }
    };

    public VideoPlayerView(Context context) {
        super(context, null);
        init(context);
    }

    /**
     * The wrapper, and with it its player thread, is created here once per view. After release
     * sets it to null, every control method returns early and this view cannot play again.
     */
    private void init(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayerWrapper(playerListener);

        videoContainer = new FrameLayout(this.context);
        videoContainer.setBackgroundColor(Color.BLACK);
        LayoutParams playerLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(videoContainer, playerLayoutParams);

        if (textureView == null) {
            textureView = new TextureSurfaceView(this.context);
            textureView.setSurfaceTextureListener(this);
        }

        // Removing first keeps the view from being added twice, and index 0 keeps the texture view
        // beneath any overlay added later to the same container.
        videoContainer.removeView(textureView);
        LayoutParams params = new LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        videoContainer.addView(textureView, 0, params);
    }

    /**
     * Play the ad's video.
     *
     * @param adInfo ad's info
     */
    public void play(AdInfo2 adInfo) {
        // A null adInfo throws inside the try and is swallowed, leaving playState unchanged.
        try {
            if (mediaPlayer == null) {
                return;
            }
            this.adInfo = adInfo;
            this.positionOffset = 0;
            videoUrl = this.adInfo.getVideoUrl();
            mediaPlayer.setDataSource(this.videoUrl);
            playState = STATE_PREPARING;
            onPlayStateChanged(playState);
        } catch (Exception e) {
        }
    }

    /**
     * Start playing ad.
     *
     * @param adInfo ad's info.
     * @param videoWidth ad's video width
     * @param videoHeight ad's video height
     */
    public void playAd(AdInfo2 adInfo, int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        // adInfo is read here outside any try, so a null adInfo throws from this method before
        // play is reached.
        this.adDuration = adInfo.getDuration();
        play(adInfo);
    }

    /**
     * Play url.
     *
     * @param url     video url
     * @param width   video width
     * @param height  video height
     */
    public void playUrl(String url, int width, int height) {
        try {
            if (mediaPlayer == null) {
                return;
            }
            this.videoWidth = width;
            this.videoHeight = height;
            this.positionOffset = 0;
            this.videoUrl = url;
            mediaPlayer.setDataSource(this.videoUrl);
            playState = STATE_PREPARING;
            onPlayStateChanged(playState);
        } catch (Exception e) {
        }
    }

    public void setPlayerControlListener(PlayerControlListener listener) {
        this.playerControlListener = listener;
    }

    @Override
    public PlayerControlListener getPlayerControlListener() {
        return playerControlListener;
    }

    /**
     * Add to container, if an overlay already exists, replace the current one.
     * @param playerOverlay Player overlay component.
     */
    public void setOverlay(PlayerOverlay playerOverlay) {
        // If playerOverlay is null, the reset call throws after the old overlay has been removed
        // and the field set to null. The exception is swallowed, leaving this view with no
        // overlay, so isReady stays false.
        try {
            videoContainer.removeView(this.overlay);
            this.overlay = playerOverlay;
            this.overlay.reset();
            this.overlay.setPlayer(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            videoContainer.addView(this.overlay, params);
        } catch (Exception e) {
        }
    }

    @Override
    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public void startPlayback() {
        // A BannerOverlay also has its configured start position applied; any other overlay simply
        // resumes.
        if (overlay instanceof BannerOverlay) {
            startBanner();
        } else {
            resume();
        }
    }

    /**
     * Video ready to play? Check mediaPlayer, overlay, surface, is playbacking ready.
     * @return is ready to play.
     */
    private boolean isReady() {
        return (mediaPlayer != null) && (overlay != null) && playbackReady.get() && surfaceReady.get();
    }

    /**
     * PREPARED is set before the auto-play start, so resume takes its PREPARED branch and calls
     * start without changing state. The PREPARED report that follows starts the progress timer;
     * PLAYING comes only when rendering begins.
     */
    private void tryStart() {
        if (isReady()) {
            playState = STATE_PREPARED;
            if (overlay instanceof BannerOverlay) {
                if (overlay.isAutoPlay()) {
                    startBanner();
                }
            } else {
                if (overlay.isAutoPlay()) {
                    resume();
                }
            }
            onPlayStateChanged(playState);
        }
    }

    /**
     * start play banner video
     * NOTE: seeks and starts only once the player is prepared and the surface is ready.
     */
    private void startBanner() {
        // The seek is posted after start on the same player thread, so it runs once start has been
        // issued. A start position of 0 or less keeps playback at the beginning.
        if (isReady()) {
            resume();
            int bannerStartMillis = ((BannerOverlay) overlay).getStartPosition();
            if (bannerStartMillis > 0) {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(bannerStartMillis);
                    }
                } catch (Exception e) {
                    Logger.log(logLabel, e);
                }
            }
        }
    }

    @Override
    public void resume() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // Each branch maps the current state to its resumed counterpart. From COMPLETED, ERROR
            // or RELEASED, the player is reset and the surface reattached through openPlayer,
            // which calls tryStart again. From ENDTAIL_COMPLETED, no player call is made; going
            // back to ENDTAIL lets the timer resume counting the tail. In IDLE, PLAYING,
            // BUFFERING_PLAYING or ENDTAIL, nothing happens.
            if (playState == STATE_PREPARING) {
                mediaPlayer.start();
                playState = STATE_PREPARING;
                onPlayStateChanged(playState);
            } else if (playState == STATE_PAUSED) {
                mediaPlayer.start();
                playState = STATE_PLAYING;
                onPlayStateChanged(playState);
            } else if (playState == STATE_BUFFERING_PAUSED) {
                mediaPlayer.start();
                playState = STATE_BUFFERING_PLAYING;
                onPlayStateChanged(playState);
            } else if (playState == STATE_COMPLETED
                    || playState == STATE_ERROR
                    || playState == STATE_RELEASED) {
                mediaPlayer.reset();
                openPlayer();
            } else if (playState == STATE_ENDTAIL_COMPLETED) {
                playState = STATE_ENDTAIL;
                onPlayStateChanged(playState);
            } else if (playState == STATE_PREPARED) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // Pausing in ENDTAIL only changes the state. This freezes the tail count, because
            // updateProgress advances it only in ENDTAIL. States such as IDLE or COMPLETED are
            // left as they are.
            if (playState == STATE_PLAYING || playState == STATE_PREPARING) {
                mediaPlayer.pause();
                playState = STATE_PAUSED;
                onPlayStateChanged(playState);
            } else if (playState == STATE_BUFFERING_PLAYING) {
                mediaPlayer.pause();
                playState = STATE_BUFFERING_PAUSED;
                onPlayStateChanged(playState);
            } else if (playState == STATE_ENDTAIL) {
                playState = STATE_ENDTAIL_COMPLETED;
                onPlayStateChanged(playState);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setVolume(float left, float right) {
        try {
            MediaPlayerWrapper player = mediaPlayer;
            if (player != null) {
                // The wrapper treats right as a balance from -1 to 1 applied to left as the master
                // level, not as a separate channel level.
                mediaPlayer.setVolume(left, right);
            }
        } catch (Exception e) {
            Logger.log(logLabel, e);
        }
    }

    @Override
    public void stop() {
        // Clearing playbackReady means tryStart cannot proceed until a new source is prepared.
        // playState is not changed here, so the overlay is not told.
        try {
            currentPosition = 0;
            playbackReady.set(false);
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
        } catch (Exception e) {
            Logger.log(logLabel, e);
        }
    }

    @Override
    public boolean isIdle() {
        return playState == STATE_IDLE;
    }

    @Override
    public boolean isPreparing() {
        return playState == STATE_PREPARING;
    }

    @Override
    public boolean isBufferingWhilePlaying() {
        return playState == STATE_BUFFERING_PLAYING;
    }

    @Override
    public boolean isBufferingWhilePaused() {
        return playState == STATE_BUFFERING_PAUSED;
    }

    @Override
    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    @Override
    public boolean isPaused() {
        return playState == STATE_PAUSED;
    }

    @Override
    public boolean isCompleted() {
        // onCompletion replaces COMPLETED with ENDTAIL or RELEASED at once, so completion is
        // reported through the end-tail state.
        return playState == STATE_ENDTAIL;
    }

    @Override
    public boolean isCompletedTail() {
        return playState == STATE_ENDTAIL_COMPLETED;
    }

    @Override
    public boolean isReleased() {
        return playState == STATE_RELEASED;
    }

    /**
     * Whether on full screen mode.
     * @return True: full screen mode; false: normal mode.
     */
    @Override
    public boolean isFullscreenMode() {
        return displayMode == DISPLAY_FULL_SCREEN;
    }

    /**
     * Get total time: video duration plus the elapsed end tail time.
     * @return Total time.
     */
    @Override
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            // Reads the wrapper's duration on this thread; it is 0 before the player exists or
            // when the player throws.
            return mediaPlayer.getDuration() + positionOffset;
        }
        return 0;
    }

    /**
     * Played time.
     * @return Play time.
     */
    @Override
    public int getPlayedTime() {
        return this.currentPosition;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture is kept and opens the player. A later callback, such as after the view
        // is reattached, puts the kept texture back on the TextureView (API 16 and up), so the
        // existing Surface and picture are reused.
        if (surfaceTexture == null) {
            surfaceTexture = surface;
            openPlayer();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                textureView.setSurfaceTexture(surfaceTexture);
            }
        }
    }

    private void openPlayer() {
        try {
            videoContainer.setKeepScreenOn(true);
            // One Surface is created for the kept texture and reused each time openPlayer runs,
            // until release.
            if (surface == null) {
                surface = new Surface(surfaceTexture);
            }
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
                // surfaceReady is set as soon as the surface is handed over, even though the
                // wrapper applies it later on its own thread. Calls posted after it run in order,
                // so start still comes after the surface.
                surfaceReady.set(true);
            }
            tryStart();
        } catch (Exception e) {
            Logger.log(logLabel, "open player error:", e);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false while a texture is kept tells the TextureView not to release it, so it
        // survives detachment for reuse; release frees it explicitly.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Release player.
     */
    @Override
    public void release() {
        // Timers stop first, so no progress tick touches the player being torn down. The wrapper's
        // release is posted to its own thread and finishes after this method returns; setting the
        // field to null makes later control calls return early. The state returns to IDLE without
        // onPlayStateChanged, and the overlay learns of it through onRelease instead.
        cancelTimers();
        displayMode = DISPLAY_NORMAL;

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (videoContainer != null) {
            videoContainer.removeView(textureView);
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }

        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        playState = STATE_IDLE;
        if (overlay != null) {
            overlay.onRelease();
        }
    }

    /**
     * Holds the view only weakly, so the Timer thread does not keep a discarded view alive. Each
     * tick moves to the main thread before calling updateProgress.
     */
    private static class ProgressTask extends TimerTask {
        private final WeakReference<VideoPlayerView>
                videoPlayerViewWeakReference;

        public ProgressTask(VideoPlayerView videoPlayerView) {
            this.videoPlayerViewWeakReference = new WeakReference<VideoPlayerView>(videoPlayerView);
        }

        @Override
        public void run() {
            Schedulers.mainThread();
            Schedulers.mainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (videoPlayerViewWeakReference == null) {
                        return;
                    }
                    VideoPlayerView videoPlayerView = videoPlayerViewWeakReference.get();
                    if (videoPlayerView != null) {
                        videoPlayerView.updateProgress();
                    }
                }
            });
        }
    }

    protected void updateProgress() {
        // Any exception, including one from a null overlay, is swallowed, so a failed tick is
        // simply skipped and the next one tries again.
        try {
            if (playState == STATE_PLAYING) {
                currentPosition = mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
                overlay.onProgressUpdate(
                        currentPosition, videoWidth,
                        videoHeight != Integer.MAX_VALUE
                                ? (videoHeight - currentPosition) : Integer.MAX_VALUE);
            } else if (playState == STATE_ENDTAIL) {
                // Each tick in the end tail adds 1000 ms until positionOffset reaches adDuration.
                // Example: with adDuration 3000, ticks at 1000 and 2000 advance currentPosition,
                // and the third tick, at 3000, moves to RELEASED and stops the timer.
                positionOffset += 1000;
                if (adDuration > positionOffset) {
                    currentPosition += 1000;
                    overlay.onProgressUpdate(
                            currentPosition, videoWidth,
                            videoHeight != Integer.MAX_VALUE
                                    ? (videoHeight - currentPosition)
                                    : Integer.MAX_VALUE);
                } else {
                    playState = STATE_RELEASED;
                    onPlayStateChanged(playState);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called on play state changed.
     * @param state The new play state.
     */
    protected void onPlayStateChanged(final int state) {
        Logger.log(logLabel, "onPlayStateChanged: ", state);
        // PREPARED always replaces the timer and task with new ones, because a cancelled
        // java.util.Timer or an already scheduled TimerTask cannot be scheduled again; ERROR and
        // RELEASED stop them. The first tick runs at once, then every 1000 ms. The overlay is
        // notified on the main thread for every state.
        if (state == STATE_ERROR) {
            cancelTimers();
        } else if (state == STATE_PREPARED) {
            cancelTimers();

            if (progressTimer == null) {
                progressTimer = new Timer();
            }
            if (progressTask == null) {
                progressTask = new ProgressTask(this);
            }
            progressTimer.schedule(progressTask, 0, 1000);
        } else if (state == STATE_RELEASED) {
            cancelTimers();
        }
        Schedulers.mainThread();
        Schedulers.mainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (overlay != null) {
                    overlay.onPlayStateChanged(state);
                }
            }
        });
    }

    /**
     * Both fields are set to null so the next PREPARED builds fresh ones.
     */
    private void cancelTimers() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    private static final String logLabel = "ssp_player";
}
