/*
 * A MediaPlayer subclass that routes its five callback kinds through one ListenerDelegate, so
 * events the player raises before the caller has set a listener are not lost. The constructor
 * registers the delegate with the base player, and the overridden setters then only store the
 * caller's listener in the delegate. When an event arrives with no listener for its kind, the
 * delegate keeps the latest one in a per-kind slot. It replays that event once a non-null listener
 * of that kind is set. release() releases the base player and then drops the caller's listeners.
 */
package unnamed;

import android.media.MediaPlayer;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * 把MediaPlayer的监听事件全部代理掉，用于把SDK内部的监听事件替换成使用者设置的监听器。
 */
public class MediaPlayerAdWrapper extends MediaPlayer {

    /**
     * A single delegate implementing all five listener interfaces. It is the only listener the
     * base player is given, because the overridden setters below never call super.
     */
    private final ListenerDelegate listenerProxy = new ListenerDelegate();

    public MediaPlayerAdWrapper() {
        super();

        // These calls go to super directly, because the overridden setters would only store the
        // delegate as a user listener.
        super.setOnBufferingUpdateListener(listenerProxy);
        super.setOnCompletionListener(listenerProxy);
        super.setOnVideoSizeChangedListener(listenerProxy);
        super.setOnErrorListener(listenerProxy);
        super.setOnPreparedListener(listenerProxy);
    }


    @Override
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        // Stores the listener rather than registering it; a buffering update already held is
        // delivered to it right away.
        listenerProxy.setBufferingListener(listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        listenerProxy.setCompletionListener(listener);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        listenerProxy.setPreparedListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        listenerProxy.setVideoSizeListener(listener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        // Passing null clears the user listener, and later errors are held again.
        listenerProxy.setErrorListener(listener);
    }

    @Override
    public void release() {
        // The base release runs first; the user listeners are then dropped so the delegate no
        // longer calls into caller code.
        super.release();
        listenerProxy.releaseListeners();
    }

    /**
     * 这里的代理分为 set 和 on ，以及 pending 的代理。
     * set 和 on 用于事件不产生或者监听器还没有替换就产生的情况下，
     * 自动发送缓存的事件。
     */
    private static final class ListenerDelegate implements
            OnBufferingUpdateListener,
            OnCompletionListener,
            OnErrorListener,
            OnPreparedListener,
            OnVideoSizeChangedListener {

        /**
         * Caller-set listeners. A null listener means events of that kind are held instead of
         * forwarded.
         */
        private OnBufferingUpdateListener bufferingListener;
        private OnCompletionListener completionListener;
        private OnErrorListener errorListener;
        private OnPreparedListener preparedListener;
        private OnVideoSizeChangedListener videoSizeListener;

        /**
         * One slot per event kind, each holding the most recent unforwarded event. Two buffering
         * updates before a listener is set leave only the second percent to replay.
         */
        private BufferingEvent pendingBuffering;
        private PlayerEvent pendingCompletion;
        private ErrorEvent pendingError;
        private PlayerEvent pendingPrepared;
        private VideoSizeEvent pendingVideoSize;

        /**
         * A held event is replayed only when a non-null listener is set; otherwise it stays held.
         * Each setter follows this rule.
         */
        private void setBufferingListener(OnBufferingUpdateListener bufferingListener) {
            this.bufferingListener = bufferingListener;
            if (pendingBuffering != null && bufferingListener != null) {
                this.bufferingListener.onBufferingUpdate(pendingBuffering.player, pendingBuffering.percent);
                pendingBuffering = null;
            }
        }

        private void setCompletionListener(OnCompletionListener completionListener) {
            this.completionListener = completionListener;
            if (pendingCompletion != null && completionListener != null) {
                this.completionListener.onCompletion(pendingCompletion.player);
                pendingCompletion = null;
            }
        }

        private void setPreparedListener(OnPreparedListener preparedListener) {
            this.preparedListener = preparedListener;
            if (pendingPrepared != null && preparedListener != null) {
                this.preparedListener.onPrepared(pendingPrepared.player);
                pendingPrepared = null;
            }
        }

        private void setVideoSizeListener(OnVideoSizeChangedListener videoSizeListener) {
            this.videoSizeListener = videoSizeListener;
            if (pendingVideoSize != null && videoSizeListener != null) {
                this.videoSizeListener.onVideoSizeChanged(pendingVideoSize.player, pendingVideoSize.width, pendingVideoSize.height);
                pendingVideoSize = null;
            }
        }

        private void setErrorListener(OnErrorListener errorListener) {
            this.errorListener = errorListener;
            if (pendingError != null && errorListener != null) {
                this.errorListener.onError(pendingError.player, pendingError.what, pendingError.extra);
                pendingError = null;
            }
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (bufferingListener != null) {
                bufferingListener.onBufferingUpdate(mp, percent);
            } else {
                if (pendingBuffering == null) {
                    pendingBuffering = new BufferingEvent();
                }
                pendingBuffering.player = mp;
                pendingBuffering.percent = percent;
            }
            LogUtils.logi(null, "MediaPlayerAdWrapper onBufferingUpdate " + percent);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            } else {
                if (pendingCompletion == null) {
                    pendingCompletion = new PlayerEvent();
                }
                pendingCompletion.player = mp;
            }
            LogUtils.logi(null, "MediaPlayerAdWrapper onCompletion ");
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Logged before dispatch, unlike the other callbacks, which log after it.
            LogUtils.logi(null, "MediaPlayerAdWrapper onError what " + what + "," + "extra : " + extra);
            if (errorListener != null) {
                // The caller's return value decides whether the base player treats the error as
                // handled.
                return errorListener.onError(mp, what, extra);
            } else {
                if (pendingError == null) {
                    pendingError = new ErrorEvent();
                }
                pendingError.player = mp;
                pendingError.what = what;
                pendingError.extra = extra;
            }
            // With no listener, the error is held and reported as unhandled. Under Android's
            // MediaPlayer contract, an unhandled error leads to the completion callback, which is
            // also held if no completion listener is set.
            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            } else {
                if (pendingPrepared == null) {
                    pendingPrepared = new PlayerEvent();
                }
                pendingPrepared.player = mp;
            }
            LogUtils.logi(null, "MediaPlayerAdWrapper onPrepared ");
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (videoSizeListener != null) {
                videoSizeListener.onVideoSizeChanged(mp, width, height);
            } else {
                if (pendingVideoSize == null) {
                    pendingVideoSize = new VideoSizeEvent();
                }
                pendingVideoSize.player = mp;
                pendingVideoSize.width = width;
                pendingVideoSize.height = height;
            }
            LogUtils.logi(null, "MediaPlayerAdWrapper onVideoSizeChanged " + width + '-' + height);
        }

        /**
         * Clears only the five listeners; held events are left in their slots.
         */
        private void releaseListeners() {
            bufferingListener = null;
            preparedListener = null;
            errorListener = null;
            videoSizeListener = null;
            completionListener = null;
            LogUtils.logi(null, "MediaPlayerAdWrapper onReleases");
        }
    }


    /**
     * Holder for a held callback. The subclasses add the extra arguments each callback needs, so a
     * setter can replay the call with the same values.
     */
    private static class PlayerEvent {
        protected MediaPlayer player;
    }

    private static final class BufferingEvent extends PlayerEvent {
        private int percent;
    }

    private static final class VideoSizeEvent extends PlayerEvent {
        private int width;
        private int height;
    }

    private static final class ErrorEvent extends PlayerEvent {
        private int what;
        private int extra;
    }
}
