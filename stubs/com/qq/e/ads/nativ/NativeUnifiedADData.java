// Stand-in for the GDT/YLH ad SDK (com.qq.e): one self-rendered ad's data.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import com.qq.e.comm.pi.AdData;

import standin.StandInAdViews;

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
    private NativeADEventListener eventListener;
    private boolean exposed;

    NativeUnifiedADData(String posId, String token) {
        this.posId = posId;
        this.token = token;
    }

    @Override
    public int getECPM() {
        // This is always 0 here, where the SDK reports the ad's price.
        return 0;
    }

    @Override
    public String getECPMLevel() {
        return String.valueOf(getECPM());
    }

    public String getTitle() {
        return token == null ? "GDT 自渲染广告" : "GDT 自渲染广告 (bid)";
    }

    public String getDesc() {
        return "广告位 " + posId;
    }

    /** The stand-in's ads have no pictures; the render shows their texts. */
    public String getImgUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public boolean isAppAd() {
        return false;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /**
     * Binds the ad to the container its views sit in: it is exposed when the container is on
     * screen, and a click on one of the click views is its click.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (!destroyed && eventListener != null) {
                        eventListener.onADClicked();
                    }
                });
            }
        }
        Runnable expose = () -> {
            if (!exposed && !destroyed && eventListener != null) {
                exposed = true;
                eventListener.onADExposed();
            }
        };
        if (container.isAttachedToWindow()) {
            StandInAdViews.MAIN.post(expose);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    StandInAdViews.MAIN.post(expose);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    /** The stand-in's ads are no app ads, so they have no app details. */
    public AppMiitInfo getAppMiitInfo() {
        return null;
    }

    /**
     * Win and loss only log here; the SDK reports them to its servers.
     */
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
