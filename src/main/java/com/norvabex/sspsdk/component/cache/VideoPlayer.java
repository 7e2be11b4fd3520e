/*
 * Wraps a MediaPlayer with two state codes. One is the state the player is in; the other is the
 * state callers asked for. start, pause and seekTo act at once when the player is ready. Otherwise
 * they only record the wish in targetState and seekPosition, and the prepared callback applies it
 * later. Internal listeners update the states and forward events to the listeners set from
 * outside. init must come before openVideo, because local URIs are resolved with the stored
 * Context.
 */
package com.norvabex.sspsdk.component.cache;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.norvabex.sspsdk.utils.Logger;

import java.io.IOException;

final class VideoPlayer {
    /**
     * The last percentage reported by the buffering callback.
     */
    private int bufferPercent;
    private boolean canPause;
    private boolean canSeek;
    private Context context;
    private SizeChangeListener sizeChangeListener;
    private MediaPlayer mediaPlayer;
    private Uri videoUri;
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private OnCompletionListener completionListener;
    private int videoWidth;
    private int videoHeight;
    private boolean prepared;
    // -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, 6 seeking
    private int currentState = 0;
    /**
     * The state callers asked for, using the same codes as currentState. It is acted on when
     * preparation or a seek completes.
     */
    private int targetState = 0;
    /**
     * Milliseconds of a seek requested before preparation finished; -1 means none was requested.
     */
    private int seekPosition = -1;
    private final OnBufferingUpdateListener bufferingUpdateListener = new OnBufferingUpdateListener() {
        @Override
        public final void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
            VideoPlayer.this.bufferPercent = i;
        }
    };
    /**
     * Marks playback finished in both states before the outside completion listener runs.
     */
    private final OnCompletionListener internalCompletionListener = new OnCompletionListener() {
        @Override
        public final void onCompletion(MediaPlayer mediaPlayer) {
            VideoPlayer.this.currentState = 5;
            VideoPlayer.this.targetState = 5;
            if (VideoPlayer.this.completionListener != null) {
                VideoPlayer.this.completionListener.onCompletion(mediaPlayer);
            }
        }
    };
    private final OnPreparedListener internalPreparedListener = new OnPreparedListener() {
        @Override
        public final void onPrepared(MediaPlayer mediaPlayer) {
            VideoPlayer.this.currentState = 2;
            VideoPlayer.this.prepared = true;
            VideoPlayer.this.canSeek = true;
            VideoPlayer.this.canPause = true;
            VideoPlayer.this.videoWidth = mediaPlayer.getVideoWidth();
            VideoPlayer.this.videoHeight = mediaPlayer.getVideoHeight();
            if (VideoPlayer.this.sizeChangeListener != null) {
                VideoPlayer.this.sizeChangeListener.onSizeChanged(VideoPlayer.this.videoWidth, VideoPlayer.this.videoHeight);
            }
            // A pending seek runs now, and targetState becomes 3 so that handleSeekComplete starts
            // playback afterwards. A pending start with no seek starts at once. The size listener
            // fires before either, and the outside prepared listener fires after.
            if (VideoPlayer.this.targetState == 6 && VideoPlayer.this.seekPosition >= 0) {
                VideoPlayer videoplayer = VideoPlayer.this;
                videoplayer.seekTo(videoplayer.seekPosition);
                VideoPlayer.this.targetState = 3;
                Object[] videoViewVal = new Object[1];
                videoViewVal[0] = "IamgeMaxAdVideoView seekTo = " + VideoPlayer.this.seekPosition;
            } else if (VideoPlayer.this.targetState == 3) {
                VideoPlayer.this.start();
                Object[] videoViewVal2 = new Object[1];
                videoViewVal2[0] = "IamgeMaxAdVideoView onPrepared start()1";
            }
            if (VideoPlayer.this.preparedListener != null) {
                VideoPlayer.this.preparedListener.onPrepared(mediaPlayer);
            }
            Object[] videoViewVal3 = new Object[1];
            videoViewVal3[0] = "IamgeMaxAdVideoView onPrepared";
        }
    };
    private final OnSeekCompleteListener internalSeekListener = new OnSeekCompleteListener() {
        @Override
        public final void onSeekComplete(MediaPlayer mediaPlayer) {
            VideoPlayer.this.handleSeekComplete(mediaPlayer);
        }
    };
    private final OnErrorListener internalErrorListener = new OnErrorListener() {
        @Override
        public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
            return VideoPlayer.this.handleError(mediaPlayer, i, i2);
        }
    };
    private final OnVideoSizeChangedListener internalSizeListener = new OnVideoSizeChangedListener() {
        @Override
        public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i2) {
            VideoPlayer.this.handleVideoSizeChanged(mediaPlayer, i, i2);
        }
    };

    /**
     * Resets both states without touching an existing MediaPlayer.
     */
    public final void init(Context context) {
        this.context = context;
        this.currentState = 0;
        this.targetState = 0;
    }

    final void setSizeChangeListener(SizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    final void setErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    final void setPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    /**
     * Only acts when a player exists; afterwards openVideo builds a fresh MediaPlayer and the
     * states start from idle.
     */
    public final void release() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.currentState = 0;
            this.targetState = 0;
        }
    }

    final void openVideo(Uri videoUri, SurfaceHolder surfaceHolder) {
        Object[] videoViewVal = new Object[1];
        videoViewVal[0] = "openVideo start";
        long timeStamp = System.currentTimeMillis();
        this.videoUri = videoUri;
        if (surfaceHolder == null) {
            Object[] holderVal = new Object[2];
            holderVal[0] = "surfaceHolder:" + surfaceHolder;
            holderVal[1] = ", surface:" + null;
        }
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
        }
        // A call made while already preparing returns without touching the player, so repeated
        // opens do not reset it.
        if (this.currentState == 1) {
            return;
        }
        try {
            this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingUpdateListener);
            this.mediaPlayer.setOnCompletionListener(this.internalCompletionListener);
            this.mediaPlayer.setOnErrorListener(this.internalErrorListener);
            this.mediaPlayer.setOnPreparedListener(this.internalPreparedListener);
            this.mediaPlayer.setOnSeekCompleteListener(this.internalSeekListener);
            this.mediaPlayer.setOnVideoSizeChangedListener(this.internalSizeListener);
            // Strings starting with "http" are passed as plain strings. Other schemes, such as
            // file or android.resource, are resolved through the stored Context.
            if (this.videoUri.toString().startsWith("http")) {
                this.mediaPlayer.setDataSource(this.videoUri.toString());
            } else {
                this.mediaPlayer.setDataSource(this.context, this.videoUri);
            }
            if (surfaceHolder != null) {
                this.mediaPlayer.setDisplay(surfaceHolder);
            }
            // 3 is AudioManager.STREAM_MUSIC.
            this.mediaPlayer.setAudioStreamType(3);
            // prepareAsync returns at once; the state stays 1 until internalPreparedListener sets
            // it to 2.
            this.mediaPlayer.prepareAsync();
            this.currentState = 1;
            Object[] videoViewVal2 = new Object[1];
            videoViewVal2[0] = "IamgeMaxAdVideoView prepareAsync";
        } catch (IOException e) {
            Logger.error("iad_splash_manager", "IamgeMaxAdVideoView on open video IOException error");
            // IOException goes through the same path as a player error, with -1004
            // (MEDIA_ERROR_IO). The outside error listener is told and both states become -1.
            // Other exceptions here only set currentState.
            this.internalErrorListener.onError(this.mediaPlayer, -1004, -1004);
            this.currentState = -1;
        } catch (IllegalStateException e2) {
            Logger.error("iad_splash_manager", "IamgeMaxAdVideoView on open video IllegalStateException error");
            this.currentState = -1;
        } catch (IllegalArgumentException e3) {
            Logger.error("iad_splash_manager", "IamgeMaxAdVideoView on open video IllegalArgumentException error");
            // a released surface: reset the player and prepare again without a display
            if ("The surface has been released".equals(e3.getMessage())) {
                if (this.mediaPlayer == null) {
                    this.currentState = -1;
                } else {
                    try {
                        this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingUpdateListener);
                        this.mediaPlayer.setOnCompletionListener(this.internalCompletionListener);
                        this.mediaPlayer.setOnErrorListener(this.internalErrorListener);
                        this.mediaPlayer.setOnSeekCompleteListener(this.internalSeekListener);
                        this.mediaPlayer.setOnPreparedListener(this.internalPreparedListener);
                        this.mediaPlayer.setOnVideoSizeChangedListener(this.internalSizeListener);
                        // reset returns the player to idle so setDataSource is allowed again. No
                        // display is set, so the surface is attached later by onSurfaceCreated.
                        this.mediaPlayer.reset();
                        this.mediaPlayer.setDataSource(this.context, this.videoUri);
                        this.mediaPlayer.setAudioStreamType(3);
                        this.mediaPlayer.prepareAsync();
                        this.currentState = 1;
                        Object[] videoViewVal3 = new Object[1];
                        videoViewVal3[0] = "IamgeMaxAdVideoView prepareAsync";
                    } catch (IOException e4) {
                        Logger.error("iad_splash_manager", "IamgeMaxAdVideoView on reopen video IOException");
                        this.currentState = -1;
                    } catch (IllegalArgumentException e5) {
                        Logger.error("iad_splash_manager", "IamgeMaxAdVideoView on reopen video IllegalArgumentException");
                        this.currentState = -1;
                    } catch (IllegalStateException e6) {
                        Logger.error("iad_splash_manager", "IamgeMaxAdVideoView on reopen video IllegalStateException");
                        this.currentState = -1;
                    }
                }
            } else {
                this.currentState = -1;
            }
        } catch (NullPointerException e7) {
            Logger.error("iad_splash_manager", "IamgeMaxAdVideoView have null point ");
            this.currentState = -1;
        }
        Object[] videoViewVal4 = new Object[1];
        videoViewVal4[0] = "openVideo cost:" + (System.currentTimeMillis() - timeStamp);
    }

    final int getVideoWidth() {
        return this.videoWidth;
    }

    final int getVideoHeight() {
        return this.videoHeight;
    }

    /**
     * Affects only the current player; a MediaPlayer created after release starts at normal
     * volume.
     */
    final void mute() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0.0f, 0.0f);
        }
        Object[] videoViewVal = new Object[1];
        videoViewVal[0] = "setMute";
    }

    /**
     * Before preparation this only records the wish; onPrepared or VideoView's surfaceChanged
     * later calls start again.
     */
    final void start() {
        Object[] videoViewVal = new Object[1];
        videoViewVal[0] = "start mCurrentState = " + this.currentState;
        if (isInPlaybackState()) {
            this.mediaPlayer.start();
            this.currentState = 3;
        }
        this.targetState = 3;
    }

    /**
     * A pause recorded before preparation means onPrepared neither seeks nor starts.
     */
    final void pause() {
        if (isInPlaybackState() && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.currentState = 4;
        }
        this.targetState = 4;
    }

    /**
     * While the player is ready, the seek runs at once and the state becomes 6. handleSeekComplete
     * later restarts playback only if targetState is 3.
     */
    final void seekTo(int msec) {
        if (isInPlaybackState()) {
            this.mediaPlayer.seekTo(msec);
            Object[] videoViewVal = new Object[4];
            videoViewVal[0] = "seekTime = ";
            videoViewVal[1] = Integer.valueOf(msec);
            videoViewVal[2] = ",currentStatus = ";
            videoViewVal[3] = Integer.valueOf(this.currentState);
            this.currentState = 6;
            return;
        }
        // not ready yet: remember the position and seek once prepared
        this.seekPosition = msec;
        this.targetState = 6;
    }

    /**
     * An existing player with a valid surface just gets the new display. Otherwise the video is
     * opened again. If this happens before any path is set, openVideo ends in state -1 until
     * setVideoPath opens it again.
     */
    final void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        Object[] objArr = new Object[1];
        objArr[0] = "IamgeMaxAdVideoView surfaceCreated";
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer == null || surfaceHolder == null || surfaceHolder.getSurface() == null || !surfaceHolder.getSurface().isValid()) {
            openVideo(this.videoUri, surfaceHolder);
            Object[] objArr2 = new Object[1];
            objArr2[0] = "IamgeMaxAdVideoView surfaceCreated openVideo()";
            return;
        }
        mediaPlayer.setDisplay(surfaceHolder);
    }

    /**
     * Called when the surface is destroyed, so the player stops drawing to it; the playback states
     * are left unchanged.
     */
    final void clearDisplay() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
            this.mediaPlayer.setSurface(null);
        }
    }

    final int getState() {
        return this.currentState;
    }

    final int getTargetState() {
        return this.targetState;
    }

    /**
     * True for states 2 to 6 while a player exists.
     */
    private boolean isInPlaybackState() {
        if (this.mediaPlayer == null) {
            return false;
        }
        int i = this.currentState;
        return (i == -1 || i == 0 || i == 1) ? false : true;
    }

    /**
     * Runs only when targetState is 3, set by onPrepared after a pending seek or by start. It then
     * sets the target to 5 so a later seek completion does not restart playback.
     */
    private void handleSeekComplete(MediaPlayer mp) {
        if (this.targetState == 3) {
            start();
            this.targetState = 5;
            Object[] videoViewVal = new Object[1];
            videoViewVal[0] = "onSeek start()";
        }
    }

    /**
     * Returning true tells MediaPlayer the error was handled, so the completion listener is not
     * called for it.
     */
    private boolean handleError(MediaPlayer mp, int framework_err, int impl_err) {
        this.currentState = -1;
        this.targetState = -1;
        OnErrorListener onErrorListener = this.errorListener;
        if (onErrorListener != null) {
            onErrorListener.onError(mp, framework_err, impl_err);
        }
        Object[] videoViewVal = new Object[4];
        videoViewVal[0] = "IamgeMaxAdVideoView onError what = ";
        videoViewVal[1] = Integer.valueOf(framework_err);
        videoViewVal[2] = " extra=";
        videoViewVal[3] = Integer.valueOf(impl_err);
        return true;
    }

    /**
     * Width and height are read back from the player rather than taken from the callback
     * arguments.
     */
    private void handleVideoSizeChanged(MediaPlayer mp, int width, int height) {
        this.videoWidth = mp.getVideoWidth();
        this.videoHeight = mp.getVideoHeight();
        SizeChangeListener sizeChangeListener = this.sizeChangeListener;
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChanged(this.videoWidth, this.videoHeight);
        }
    }

    interface SizeChangeListener {
        void onSizeChanged(int width, int height);
    }
}
