// Stand-in for the Mintegral (Mobvista) SDK (com.mbridge.msdk): the buyer id sent with a server-side bid
// request; one random id per install, kept in the app's preferences.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class BidManager {
    public static String getBuyerUid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mbridge_stand_in", Context.MODE_PRIVATE);
        String uid = prefs.getString("buyer_uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("buyer_uid", uid).apply();
        }
        return uid;
    }
}
