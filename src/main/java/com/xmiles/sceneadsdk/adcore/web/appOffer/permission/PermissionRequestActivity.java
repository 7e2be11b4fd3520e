package com.xmiles.sceneadsdk.adcore.web.appOffer.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** A see-through page that asks the user for permissions and tells the caller the answer. */
public class PermissionRequestActivity extends Activity {

    /** The answer: all granted; or, when not, whether the user asked not to be asked again. */
    public interface PermissionCallback {
        void onResult(Boolean granted, Boolean doNotAskAgain);
    }

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_REQUEST = "request";
    /**
     * Callbacks wait here under the request code given to requestPermissions and are removed when
     * the answer comes.
     */
    private static final SparseArray<PermissionCallback> CALLBACKS = new SparseArray<>();
    /**
     * Guarded by the CALLBACKS lock; starts from 1, so no request gets 0, the default onCreate
     * reads.
     */
    private static int lastRequest;

    /** Answers at once when all are granted; otherwise opens the page, which asks and answers. */
    public static void requestPermission(Context context, String[] permissions, PermissionCallback callback) {
        // An empty list counts as all granted.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            // Answers on the caller's thread before returning and opens no page.
            callback.onResult(true, false);
            return;
        }
        int request;
        synchronized (CALLBACKS) {
            request = ++lastRequest;
            CALLBACKS.put(request, callback);
        }
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_REQUEST, request);
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS),
                getIntent().getIntExtra(EXTRA_REQUEST, 0));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is cut short, counts as not granted.
        boolean granted = grantResults.length > 0;
        boolean doNotAskAgain = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // The rationale check is false once the user chose not to be asked again, so any
                // one such denial sets the flag.
                doNotAskAgain |= !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        PermissionCallback callback;
        // Taken out under the lock, so each callback runs once at most.
        synchronized (CALLBACKS) {
            callback = CALLBACKS.get(requestCode);
            CALLBACKS.remove(requestCode);
        }
        if (callback != null) {
            callback.onResult(granted, doNotAskAgain);
        }
        // The page closes even when no callback was waiting.
        finish();
    }
}
