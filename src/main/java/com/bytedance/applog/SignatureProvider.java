/*
 * Header provider that hashes the app's first signing certificate with HashUtils.hash and stores
 * the hash under "sig_hash". If the package info, the signature list or the first signature is
 * missing, the header is left untouched.
 */
package com.bytedance.applog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureProvider extends HeaderProvider {
    public final Context context;

    public SignatureProvider(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public boolean fillHeader(JSONObject header) throws JSONException {
        PackageInfo info = null;
        PackageManager pm = this.context.getPackageManager();
        try {
            info = pm.getPackageInfo(this.context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.log("U SHALL NOT PASS!", e);
        }
        String signMd5 = null;
        if (info != null) {
            Signature[] signs = info.signatures;
            if (signs != null && signs.length > 0) {
                // Only signs[0] is hashed, and any further signers are ignored.
                Signature sign = signs[0];
                if (sign != null) {
                    signMd5 = HashUtils.hash(sign.toByteArray());
                }
            }
        }
        if (signMd5 != null) {
            header.put("sig_hash", signMd5);
        }
        // Returns true whether or not a hash was written.
        return true;
    }
}
