/*
 * Shared base for iQiyi loaders: it adds an "_iqiyi" suffix to their log tag and turns an error
 * code plus an optional message into one failure record, followed by a move to the next loader.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

public abstract class IqiyiAdLoader extends AdLoader {

    public IqiyiAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        AD_LOG_TAG = AD_LOG_TAG + "_iqiyi";
    }

    /**
     * The stat and the log use the same "code-message" text, and loadNext is called last. For
     * example, code 3 with no message is logged as "3-" followed by the no-ad text from the table
     * below.
     */
    public final void handleLoadError(int code, String message) {
        String errorMsg = getErrorMessage(code, message);
        loadFailStat(code + "-" + errorMsg);
        LogUtils.loge(AD_LOG_TAG, code + "-" + errorMsg);
        loadNext();
    }

    public final String getErrorMessage(int code, String message) {
        // A non-empty message is kept as is. Only an empty or null message is replaced: codes 1 to
        // 6 get their table text, and any other code, such as -1, gets "未知错误".
        if (TextUtils.isEmpty(message)) {
            switch (code) {
                case 1:
                    message = "广告请求网络错误";
                    break;
                case 2:
                    message = "广告数据解析错误";
                    break;
                case 3:
                    message = "没有广告:1.媒体id，广告位id设置错误2.策略禁止，不允许返回广告";
                    break;
                case 4:
                    message = "广告素材加载失败";
                    break;
                case 5:
                    message = "没有广告召回";
                    break;
                case 6:
                    message = "广告位id无效";
                    break;
                default:
                    message = "未知错误";
                    break;
            }
        }
        return message;
    }

}
