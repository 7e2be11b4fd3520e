/*
 * Base for Baidu loaders that take part in bidding. It parses the eCPM string reported by the
 * network and keeps the result in ecpmPrice. That stored value is later turned into a loss reason
 * code. The code reflects the current ad only if parseEcpm ran first; until then ecpmPrice holds a
 * sentinel.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.IAdListener2;
import com.xmiles.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;

abstract class BaiduBiddingLoader extends AdLoader {
    public BaiduBiddingLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParameter, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParameter, positionId);
    }


    /**
     * 是否竞价类型，true：是竞价类型，false：不是竞价类型
     */
    final boolean isBiddingType() {
        return this.property == 5;
    }

    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative number; it marks "never
     * parsed" and differs from the -1 and -2 markers and from a parsed price of zero.
     */
    private static final double MIN_VALUE_SENTINEL = Double.MIN_VALUE;
    /**
     * 一般是设置到 {@link #ecpmPrice} 中表示失败标识值
     **/
    private static final double NO_ECPM = -1;
    private static final double ERROR_ECPM = -2;
    private double ecpmPrice = MIN_VALUE_SENTINEL;

    /**
     * @return 解析后的值，解析失败，将设置为 {@link #ERROR_ECPM}
     */
    final double parseEcpm(String ecpmStr) {
        // Example: "1250" parses to 1250 and is divided by 100, giving 12.5. "abc" gives
        // ERROR_ECPM, and null or empty gives NO_ECPM. The field is updated as well as returned.
        if (ecpmStr != null && !ecpmStr.isEmpty()) {
            try {
                ecpmPrice = Double.parseDouble(ecpmStr);
                ecpmPrice = ecpmPrice / 100d;
            } catch (Exception e) {
                ecpmPrice = ERROR_ECPM;
            }
            return ecpmPrice;
        }
        ecpmPrice = NO_ECPM;
        return ecpmPrice;
    }

    final String getBiddingCode() {
        String reasonInt;
        // Exact comparisons against the stored markers: NO_ECPM gives "201", the untouched
        // sentinel gives "100" or "900" depending on bidding type, and any other value, ERROR_ECPM
        // or a real price, gives "203".
        if (ecpmPrice == NO_ECPM) {
            reasonInt = "201";
        } else if (ecpmPrice == MIN_VALUE_SENTINEL) {
            reasonInt = isBiddingType() ? "100" : "900";
        } else {
            reasonInt = "203";
        }
        return reasonInt;
    }

    /**
     * 通知展示失败，监听器支持时附带错误码和错误信息
     */
    protected void notifyShowFailed(int code, String msg) {
        // With no listener nothing happens; listeners that are not IAdListener2 get the plain
        // callback without the code and message.
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, msg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
