// Stand-in for Umeng share's UMShareAPI (com.umeng.umsdk:share-core): sign-in through a platform app installed on the device.
// There is no platform server here: an account is signed in only when one was set with setSignedInAccount (a test does);
// with none, the sign-in is cancelled. A platform whose app is not installed, or whose app id the app has not set
// (PlatformConfig), reports an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static final Map<SHARE_MEDIA, Map<String, String>> signedInAccounts =
            Collections.synchronizedMap(new EnumMap<>(SHARE_MEDIA.class));
    private static UMShareAPI instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<SHARE_MEDIA> authorized = Collections.synchronizedSet(EnumSet.noneOf(SHARE_MEDIA.class));

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /** The account the platform app has signed in (uid, openid, name, gender, iconurl...); null signs out. */
    public static void setSignedInAccount(SHARE_MEDIA platform, Map<String, String> info) {
        if (info == null) {
            signedInAccounts.remove(platform);
        } else {
            signedInAccounts.put(platform, new HashMap<>(info));
        }
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return isInstalled(activity, platform);
    }

    public PlatformHandler getHandler(SHARE_MEDIA platform) {
        return new PlatformHandler(platform);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(activity, platform, ACTION_GET_PROFILE, listener);
    }

    /**
     * The activity is ignored and no platform is asked. Only the in-memory authorized flag is
     * dropped, where Umeng also deletes its saved authorization.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signOut(platform, listener);
    }

    /** This stand-in starts no sign-in screen, so no result comes back to route. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static boolean isInstalled(Context context, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void signIn(Context from, SHARE_MEDIA platform, int action, UMAuthListener listener) {
        mainHandler.post(() -> {
            if (!isInstalled(from, platform)) {
                listener.onError(platform, action, new IllegalStateException(platform + " app is not installed"));
                return;
            }
            if (!PlatformConfig.isConfigured(platform)) {
                listener.onError(platform, action, new IllegalStateException("no app id set for " + platform));
                return;
            }
            listener.onStart(platform);
            Map<String, String> account = signedInAccounts.get(platform);
            if (account == null) {
                listener.onCancel(platform, action);
                return;
            }
            authorized.add(platform);
            listener.onComplete(platform, action, new HashMap<>(account));
        });
    }

    private void signOut(SHARE_MEDIA platform, UMAuthListener listener) {
        authorized.remove(platform);
        if (listener != null) {
            mainHandler.post(() -> listener.onComplete(platform, ACTION_DELETE, new HashMap<>()));
        }
    }

    /** One platform's sign-in state. */
    public class PlatformHandler {
        private final SHARE_MEDIA platform;

        PlatformHandler(SHARE_MEDIA platform) {
            this.platform = platform;
        }

        public boolean isAuthorize() {
            return authorized.contains(platform);
        }

        public void authorize(UMAuthListener listener) {
            signIn(context, platform, ACTION_AUTHORIZE, listener);
        }

        public void deleteAuth(UMAuthListener listener) {
            signOut(platform, listener);
        }
    }
}
