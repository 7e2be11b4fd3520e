/*
 * Watches a content URI and, on the first change reported for that URI, passes the stored params
 * and the result of InstantRouter.readResponse to the callback, then unregisters itself. All
 * instances receive notifications on one shared background handler thread, which is created lazily
 * under a lock and recreated if it has died.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.nearme.instant.router.callback.Callback;

import java.util.Map;

public final class UriCallbackObserver extends ContentObserver {

    private static Handler callbackHandler;
    private static HandlerThread handlerThread;

    private Context context;
    private Uri uri;

    private static final Object handlerLock = new Object();
    private Map<String, Object> params;
    private Callback callback;

    public UriCallbackObserver(final Context context, final Map<String, Object> params, final Callback callback, final Uri uri) {
        super(obtainHandler());
        this.context = context;
        this.params = params;
        this.callback = callback;
        this.uri = uri;
    }

    private static Handler obtainHandler() {
        synchronized (handlerLock) {
            // Rebuilds the thread when it is missing or no longer alive, so observers created
            // later still get a live looper.
            if (null == handlerThread || !handlerThread.isAlive()) {
                handlerThread = new HandlerThread("instant_callback");
                handlerThread.start();
                Looper looper = handlerThread.getLooper();
                if (null != looper) {
                    callbackHandler = new Handler(looper);
                } else {
                    // Falls back to a handler on the calling thread's looper if the started thread
                    // returns no looper.
                    callbackHandler = new Handler();
                }
            }
            return callbackHandler;
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        // Without a stored URI the matching overload can never fire, so the observer simply
        // unregisters.
        if (null != uri) {
            onChange(selfChange, uri);
        } else if (null != context) {
            context.getContentResolver().unregisterContentObserver(UriCallbackObserver.this);
        }
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        // Changes reported for any other URI are ignored and leave the observer registered.
        if (null != this.uri && this.uri.equals(uri)) {
            if (null != context) {
                if (null != callback) {
                    callback.onResponse(this.params, InstantRouter.readResponse(context, uri));
                }
                context.getContentResolver().unregisterContentObserver(UriCallbackObserver.this);
            }
        }
    }
}
