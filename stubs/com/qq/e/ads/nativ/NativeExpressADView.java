// Stand-in for the GDT/YLH ad SDK (com.qq.e): a template ad's view, a plain coloured box. It reports
// exposure when attached, clicks on the box, and closes (leaving its parent) on its button.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

import standin.StandInAdViews;

public class NativeExpressADView extends FrameLayout {
    private final String posId;
    private NativeExpressAD.NativeExpressADListener listener;
    private final AdData data = new AdData() {
        @Override
        public int getECPM() {
            // This is always 0 here, where the SDK reports the ad's price.
            return 0;
        }

        @Override
        public String getECPMLevel() {
            return String.valueOf(getECPM());
        }
    };

    NativeExpressADView(Context context, ADSize size, String posId, String token, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        int width = size.width > 0 ? size.width : 320;
        int height = size.height > 0 ? size.height : width * 9 / 16;
        setMinimumWidth(StandInAdViews.dp(context, width));
        setMinimumHeight(StandInAdViews.dp(context, height));
        StandInAdViews.Page page = new StandInAdViews.Page(context, StandInAdViews.GDT, token == null ? "GDT 信息流" : "GDT 信息流 (bid)", 0, false, new StandInAdViews.Events() {
            @Override
            protected void onShow() {
                if (NativeExpressADView.this.listener != null) {
                    NativeExpressADView.this.listener.onADExposure(NativeExpressADView.this);
                }
            }

            @Override
            protected void onClick() {
                if (NativeExpressADView.this.listener != null) {
                    NativeExpressADView.this.listener.onADClicked(NativeExpressADView.this);
                }
            }

            @Override
            protected void onClose(boolean ended) {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(NativeExpressADView.this);
                }
                if (NativeExpressADView.this.listener != null) {
                    NativeExpressADView.this.listener.onADClosed(NativeExpressADView.this);
                }
            }
        });
        addView(page.root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AdData getBoundData() {
        return data;
    }

    public void render() {
        StandInAdViews.MAIN.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(this);
            }
        });
    }

    /**
     * Win and loss only log here; the SDK reports them to its servers.
     */
    public void sendWinNotification(Number price) {
        Log.d("GDT", "template ad " + posId + " won at " + price);
    }

    public void sendLossNotification(int price, int reason, String winner) {
        Log.d("GDT", "template ad " + posId + " lost to " + winner + " at " + price + ", reason " + reason);
    }

    public void destroy() {
        listener = null;
    }
}
