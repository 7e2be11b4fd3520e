/*
 * Wraps an Android MediaPlayer so that each control call runs on its own HandlerThread, and passes
 * the player's callbacks on to a PlayerListener through Schedulers.player(). The constructor
 * starts the thread and posts the creation of the MediaPlayer. Later calls such as setSurface,
 * setDataSource and start are posted to the same handler and run in order, so they run after that
 * creation. A ten-second timeout is armed when preparation starts and when buffering starts; if
 * the player stalls, it reports an error of (-1, 0), and a preparation that timed out is then
 * ignored. Position and duration queries read the player directly on the caller's thread.
 */
package com.norvabex.sspsdk.component.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.norvabex.sspsdk.scheduler.LooperHolder;
import com.norvabex.sspsdk.scheduler.Schedulers;
import com.norvabex.sspsdk.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A VideoPlayer to play video resource.
 */
final class MediaPlayerWrapper implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener {
    private MediaPlayer mediaPlayer = null;

    private Handler playerHandler = null;

    private HandlerThread handlerThread = null;

    private PlayerListener listener = null;

    /**
     * Set when the timeout fires. Once it is true, a late onPrepared is dropped, so the listener
     * is never told "prepared" after being told about an error. Each setDataSource resets it.
     */
    private AtomicBoolean timedOut = new AtomicBoolean(false);

    /**
     * Message 1 is the only timeout message. It is sent with a 10000 ms delay and is removed by
     * onPrepared or by buffering end, so it fires only when a prepare or a buffering stretch lasts
     * longer than that. Example: prepareAsync at t=0 with no onPrepared by t=10 s sets timedOut
     * and reports onError(-1, 0).
     */
    private Handler timeoutHandler = new Handler(LooperHolder.getLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.d(logLabel, "timeOut: ");
                timedOut.set(true);
                onError(mediaPlayer, -1, 0);
            }
        }
    };

    private final static String logLabel = "ssp_player";

    /**
     * The MediaPlayer is created inside a posted Runnable, so it is built on the handler thread
     * and its callbacks arrive through that thread's Looper. Until the Runnable runs, mediaPlayer
     * is null, and the direct readers getCurrentPosition and getDuration return 0.
     */
    MediaPlayerWrapper(PlayerListener listener) {
        this.listener = listener;

        handlerThread = new HandlerThread("iad_player");
        handlerThread.start();
        playerHandler = new Handler(handlerThread.getLooper());

        playerHandler.post(new Runnable() {
            public void run() {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.setOnPreparedListener(MediaPlayerWrapper.this);
                mediaPlayer.setOnCompletionListener(MediaPlayerWrapper.this);
                mediaPlayer.setOnBufferingUpdateListener(MediaPlayerWrapper.this);
                mediaPlayer.setOnErrorListener(MediaPlayerWrapper.this);
                mediaPlayer.setOnInfoListener(MediaPlayerWrapper.this);
                mediaPlayer.setOnVideoSizeChangedListener(MediaPlayerWrapper.this);
            }
        });
    }

    final void setSurface(final Surface surface) {
        if (playerHandler == null) {
            return;
        }

        playerHandler.post(new Runnable() {
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.setSurface(surface);
                    }
                } catch (Exception e) {
                    Logger.log(logLabel, "start: ", e);
                }
            }
        });
    }

    final void setDataSource(final String url) {
        playerHandler.post(new Runnable() {
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        // timedOut is cleared and any earlier pending timeout removed before a
                        // fresh 10 s one is armed. This keeps a timeout left over from a previous
                        // source from firing against this preparation.
                        timedOut.set(false);
                        timeoutHandler.removeMessages(1);
                        timeoutHandler.
                                sendEmptyMessageDelayed(1, 10000L);
                    } else {
                        // With no player to load into, the failure is reported the same way as a
                        // thrown exception, with (-1, 0).
                        onError(mediaPlayer, -1, 0);
                    }
                } catch (Exception e) {
                    // MediaPlayer throws IllegalStateException when setDataSource is called
                    // outside the idle state. Loading a second URL without a reset in between
                    // therefore ends here and is reported as error (-1, 0).
                    onError(mediaPlayer, -1, 0);
                    Logger.log(logLabel, "setDataSource: ", e);
                }
            }
        });
    }

    /**
     * Like the controls below, this posts to the player thread and returns at once. Any exception
     * from the MediaPlayer is logged and turned into onError(-1, 0) instead of being thrown to the
     * caller.
     */
    final void start() {
        if (playerHandler == null) {
            return;
        }

        playerHandler.post(new Runnable() {
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                } catch (Exception e) {
                    Logger.log(logLabel, "start: ", e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    final void reset() {
        if (playerHandler == null) {
            return;
        }

        playerHandler.post(new Runnable() {
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }
                } catch (Exception e) {
                    onError(mediaPlayer, -1, 0);
                    Logger.log(logLabel, "start: ", e);
                }
            }
        });
    }

    final void pause() {
        if (playerHandler == null) {
            return;
        }

        playerHandler.post(new Runnable() {
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                } catch (Exception e) {
                    onError(mediaPlayer, -1, 0);
                    Logger.log(logLabel, "start: ", e);
                }
            }
        });
    }

    /**
     * left is the master level, clamped to 0..1, and right is a balance, clamped to -1..1.
     * Example: (0.8, 0.5) gives a right channel of 0.8 and a left of 0.4; (0.8, -0.25) gives left
     * 0.8 and right 0.6; (0.8, 0) gives 0.8 on both; (1.5, 2) clamps to (1, 1) and gives left 0,
     * right 1.
     */
    final void setVolume(final float left, final float right) {
        if (playerHandler == null) {
            return;
        }

        playerHandler.post(new Runnable() {
            public void run() {
                try {
                    float volumeLeft = left;
                    volumeLeft = (volumeLeft < 0f ? 0f : (volumeLeft < 1f ? volumeLeft : 1f));
                    float volumeRight = right;
                    volumeRight = (volumeRight < -1f ? -1f : (volumeRight < 1f ? volumeRight : 1f));
                    // right acts as a balance: positive lowers the left channel, negative the right one
                    if (volumeRight > 0f) {
                        float balance = volumeRight;
                        volumeRight = volumeLeft;
                        volumeLeft = volumeLeft * (1f - balance);
                    } else if (volumeRight < 0f) {
                        volumeRight = volumeLeft * (1f + volumeRight);
                    } else {
                        volumeRight = volumeLeft;
                    }
                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(volumeLeft, volumeRight);
                    }
                } catch (Exception e) {
                    onError(mediaPlayer,-1,0);
                    Logger.log(logLabel, "start: ", e);
                }
            }
        });
    }

    /**
     * On Android O and later, SEEK_CLOSEST seeks to the frame nearest to position. Older releases
     * only accept an int millisecond position, so the long is narrowed.
     */
    final void seekTo(final long position) {
        if (playerHandler == null) {
            return;
        }

        playerHandler.post(new Runnable() {
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
                        } else {
                            mediaPlayer.seekTo((int) position);
                        }
                    }
                } catch (Exception e) {
                    onError(mediaPlayer, -1, 0);
                    Logger.log(logLabel, "start: ", e);
                }
            }
        });
    }

    /**
     * This runs after every call posted before it, so pending operations finish before the player
     * is freed. The surface is detached before release, and quitting the thread's looper means
     * later posts to playerHandler are not run. mediaPlayer is set to null even if release throws,
     * after which getCurrentPosition and getDuration return 0.
     */
    final void release() {
        if (handlerThread == null) {
            return;
        }

        playerHandler.post(new Runnable() {
            public void run() {
                try {
                    mediaPlayer.setSurface(null);
                    mediaPlayer.release();
                    handlerThread.quit();
                } catch (Exception e) {
                    Logger.log(logLabel, "release: ", e);
                }

                mediaPlayer = null;
            }
        });
    }

    /**
     * Read synchronously on the calling thread rather than posted. Returns 0 before the player
     * exists, after release, or when the player throws in its current state.
     */
    final int getCurrentPosition() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            Logger.log(logLabel, "getCurrentPosition: ", e);
        }
        return 0;
    }

    final int getDuration() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getDuration();
            }
        } catch (Exception e) {
            Logger.log(logLabel, "getDuration: ", e);
        }
        return 0;
    }

    /**
     * Ignored once the timeout has fired, so a listener that already got onError(-1, 0) is not
     * later told the media is prepared. Otherwise the pending timeout is removed before the
     * listener is notified.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (listener != null && !timedOut.get()) {
            timeoutHandler.removeMessages(1);
            Schedulers.player().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onPrepared();
                }
            });

        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (listener != null) {
            Schedulers.player().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onCompletion();
                }
            });
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, final int percentage) {
        if (listener != null) {
            Schedulers.player().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onBufferingUpdate(percentage);
                }
            });
        }
    }

    /**
     * Also the path for the wrapper's own failures, the timeout and caught exceptions, which pass
     * -1 and 0. Returning true marks the error as handled, so MediaPlayer does not follow it with
     * onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, final int what, final int extra) {
        if (listener != null) {
            Schedulers.player().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onError(what, extra);
                }
            });
        }
        return true;
    }

    /**
     * The timeout is armed at buffering start and removed at buffering end, so a mid-playback
     * stall longer than 10 s is reported as onError(-1, 0). Returning false tells MediaPlayer the
     * info was not handled here.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, final int what, int extra) {
        if (listener != null) {
            Schedulers.player().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onInfo(what);
                }
            });
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            timeoutHandler.sendEmptyMessageDelayed(1, 10000L);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            timeoutHandler.removeMessages(1);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, final int width, final int height) {
        if (listener != null) {
            Schedulers.player().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoSizeChanged(width, height);
                }
            });
        }
    }
}
