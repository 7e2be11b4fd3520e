// Stand-in for the GDT/YLH ad SDK (com.qq.e): one self-rendered ad's data.
package com.qq.e.ads.nativ;

import android.util.Log;

import com.qq.e.comm.pi.AdData;

public class NativeUnifiedADData implements AdData {
    /** An app's published details; only app ads carry them. */
    public interface AppMiitInfo {
        String getVersionName();

        String getAuthorName();

        String getPrivacyAgreement();

        String getPermissionsUrl();
    }

    private final String posId;
    final String token;
    private boolean destroyed;

    NativeUnifiedADData(String posId, String token) {
        this.posId = posId;
        this.token = token;
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public String getECPMLevel() {
        return String.valueOf(getECPM());
    }

    /** The stand-in's ads are no app ads, so they have no app details. */
    public AppMiitInfo getAppMiitInfo() {
        return null;
    }

    public void sendWinNotification(Number price) {
        Log.d("GDT", "native ad " + posId + " won at " + price);
    }

    public void sendLossNotification(int price, int reason, String winner) {
        Log.d("GDT", "native ad " + posId + " lost to " + winner + " at " + price + ", reason " + reason);
    }

    /** Nothing plays in the stand-in's ads, so there is nothing to resume. */
    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }
}
