/*
 * Fetches the Google advertising id once per process and keeps it in a static field and in shared
 * preferences, so later calls return without a lookup. Double-checked locking on the class stops
 * concurrent callers from fetching twice, and a failed or empty lookup falls back to the stored
 * id.
 */
package com.bytedance.applog;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class GoogleAdIdHelper {

    public static volatile String googleAid;

    public static String getGoogleAid(Context context, AppConfig appConfig) {
        if (TextUtils.isEmpty(googleAid)) {
            synchronized (GoogleAdIdHelper.class) {
                // Check again under the lock, since another thread may have filled the field while
                // this one waited.
                if (!TextUtils.isEmpty(googleAid)) {
                    return googleAid;
                }
                String adId = null;
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (adInfo != null) {
                        adId = adInfo.getId();
                    }
                } catch (Throwable e) {
                    // Missing Play services classes are swallowed silently; other failures are
                    // printed, and both fall back to the stored id.
                    if (!(e instanceof ClassNotFoundException)
                            && !(e instanceof NoClassDefFoundError)) {
                        e.printStackTrace();
                    }
                }

                // Fall back to the cached id, or cache a newly fetched one
                if (TextUtils.isEmpty(adId)) {
                    adId = appConfig.preferences.getString("google_aid", null);
                } else {
                    if (!TextUtils.equals(appConfig.preferences.getString("google_aid", null), adId)
                            && !TextUtils.isEmpty(adId)
                            && (context != null)) {
                        appConfig.preferences.edit().putString("google_aid", adId).apply();
                    }
                }
                // If both the lookup and the stored value are empty, the field stays empty and the
                // next call tries again.
                googleAid = adId;
            }
        }
        return googleAid;
    }
}
