/*
 * A SurfaceView that plays video through its own VideoPlayer. Surface callbacks hand the holder to
 * the player and reattach or detach the display. setVideoPath turns a path into a URI and opens
 * it. Video size changes flow back through sizeListener to set the surface buffer size. onMeasure
 * keeps the video's aspect ratio.
 */
package com.norvabex.sspsdk.component.cache;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.norvabex.sspsdk.utils.StringUtils2;

import java.io.File;

public final class VideoView extends SurfaceView {
    /**
     * Null until surfaceCreated runs. A path set before then is opened without a display, which
     * onSurfaceCreated attaches later.
     */
    private SurfaceHolder surfaceHolder;
    private Uri videoUri;
    /**
     * Set from surfaceChanged; onVideoSizeChanged uses these only when zoomMode is not 0.
     */
    private int surfaceHeight;
    private int surfaceWidth;
    private VideoPlayer player;
    private int zoomMode = 0;
    private VideoPlayer.SizeChangeListener sizeListener = new VideoPlayer.SizeChangeListener() {
        @Override
        public final void onSizeChanged(int i, int i2) {
            VideoView.this.onVideoSizeChanged(i, i2);
        }
    };
    private final SurfaceCallback surfaceCallback = new SurfaceCallback();

    private final class SurfaceCallback implements SurfaceHolder.Callback {
        private SurfaceCallback() {
        }

        @Override
        public final void surfaceCreated(SurfaceHolder surfaceHolder) {
            Object[] videoViewVal = new Object[1];
            videoViewVal[0] = "ImageMaxAdVideoView surfaceCreated";
            VideoView.this.surfaceHolder = surfaceHolder;
            VideoView.this.player.onSurfaceCreated(surfaceHolder);
        }

        @Override
        public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
            Object[] videoViewVal = new Object[1];
            videoViewVal[0] = "ImageMaxAdVideoView surfaceChanged ,mCurrentState=" + VideoView.this.player.getState();
            VideoView.this.surfaceWidth = w;
            VideoView.this.surfaceHeight = h;
            // A start requested earlier is repeated once the surface has a size; the player
            // ignores it until prepared.
            if (VideoView.this.player.getTargetState() == 3) {
                VideoView.this.start();
                Object[] videoViewVal2 = new Object[1];
                videoViewVal2[0] = "ImageMaxAdVideoView surfaceChanged start() ,mCurrentState=" + VideoView.this.player.getState();
            }
        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Only detaches the display; the surfaceHolder field keeps its old reference.
            VideoView.this.player.clearDisplay();
        }
    }

    public VideoView(Context context) {
        super(context);
        this.zoomMode = 0;
        getHolder().addCallback(this.surfaceCallback);
        this.player = new VideoPlayer();
        this.player.init(context);
        this.player.setSizeChangeListener(this.sizeListener);
        Object[] videoViewVal = new Object[1];
        videoViewVal[0] = "zoomMode = " + this.zoomMode;
        // Puts this surface above other media surfaces in the window, while still keeping it below
        // the window itself.
        setZOrderMediaOverlay(true);
    }

    public final void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        this.player.setErrorListener(onErrorListener);
    }

    public final void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        this.player.setPreparedListener(onPreparedListener);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int videoWidth = this.player.getVideoWidth();
        int videoHeight = this.player.getVideoHeight();
        // getDefaultSize uses the spec's size under AT_MOST or EXACTLY, and the video's size when
        // the spec is UNSPECIFIED.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // keep the video's aspect ratio inside the measured bounds
        if (this.zoomMode == 0 && videoWidth > 0 && videoHeight > 0) {
            // Compares ratios by cross-multiplying in integers. Example: a 1920x1080 video in a
            // 1080x1920 view gives 3686400 > 1166400, so the height becomes 1166400 / 1920 = 607,
            // and 1080x607 is measured.
            int videoAspect = videoWidth * height;
            int viewAspect = width * videoHeight;
            if (videoAspect > viewAspect) {
                height = viewAspect / videoWidth;
            } else if (videoAspect < viewAspect) {
                width = videoAspect / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * An empty path opens nothing. An absolute path to an existing file becomes a file URI, and a
     * missing file's path is parsed as it is. An android.resource path is rebuilt from its
     * authority and path only.
     */
    public final void setVideoPath(String videoPath) {
        if (!StringUtils2.isEmpty(videoPath)) {
            String uriPath = videoPath;
            if (videoPath.startsWith("/")) {
                File file = new File(videoPath);
                if (file.exists() && file.isFile()) {
                    uriPath = Uri.fromFile(file).toString();
                }
            } else if (videoPath.startsWith("android.resource://")) {
                Uri uri = Uri.parse(videoPath);
                uriPath = new Uri.Builder().scheme("android.resource").authority(uri.getAuthority()).path(uri.getPath()).build().toString();
            }
            this.videoUri = Uri.parse(uriPath);
            if (this.videoUri == null) {
                Object[] videoViewVal = new Object[2];
                videoViewVal[0] = "mVideoPath = null, mSurfaceHolder = ";
                videoViewVal[1] = this.surfaceHolder;
            } else {
                this.player.openVideo(this.videoUri, this.surfaceHolder);
            }
        }
        Object[] videoViewVal2 = new Object[2];
        videoViewVal2[0] = "ImageMaxAdVideoView videoPath = ";
        videoViewVal2[1] = videoPath;
    }

    public final void mute() {
        this.player.mute();
    }

    public final void start() {
        this.player.start();
    }

    public final void pause() {
        this.player.pause();
    }

    public final void release() {
        this.player.release();
    }

    private void onVideoSizeChanged(int width, int height) {
        Object[] videoViewVal = new Object[3];
        videoViewVal[0] = "onSizeChange: ";
        videoViewVal[1] = Integer.valueOf(width);
        videoViewVal[2] = Integer.valueOf(height);
        // In mode 0 the surface buffer matches the video's own size, leaving onMeasure to fit the
        // view; otherwise the buffer follows the last surface size.
        if (this.zoomMode == 0) {
            getHolder().setFixedSize(width, height);
        } else {
            getHolder().setFixedSize(this.surfaceWidth, this.surfaceHeight);
        }
    }
}
