/*
 * Behavior 7: for ads at position types 4 and 6, it asks ArpuCenter for the eCPM, logs the answer
 * with the position id and uploads it as a string.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.math.BigDecimal;

/**
 * 视频广告的ECPM获取行为
 */
public class VideoEcpmBehavior implements Behavior{

    private static final String LOG_TAG = "VIDEO_ECPM_BEHAVIOR";

    @Override
    public void recordAdShow(AdLoader loader, UploadCallback callback) {
        if (loader == null){
            return;
        }
        int positionType = loader.getPositionType();
        // The lambda captures the loader itself, so the position id is read when ArpuCenter
        // answers.
        if (positionType == 6 || positionType == 4) {
            // 查询ecpm
            ArpuCenter.getInstance().queryEcpm(loader.getPositionType(), loader.getSource().getSourceType(),
                    loader.getPositionId(), loader.getEcpm(), decimal -> logEcpm(loader, callback, decimal));
        }
    }

    /**
     * decimal must not be null, because toString is called on it directly.
     */
    private static void logEcpm(AdLoader loader, UploadCallback callback, BigDecimal decimal) {
        LogUtils.logd(LOG_TAG, "此次广告展示的代码位：" + loader.getPositionId());
        LogUtils.logd(LOG_TAG, "视频ECPM行为，当前ecpm：" + decimal.toString());
        callback.onUpload(decimal.toString());
    }

    /**
     * Does nothing; this behavior sends no heartbeat.
     */
    @Override
    public void reportHeartbeat(UploadCallback callback) {

    }

    @Override
    public int getBehaviorId() {
        return 7;
    }
}
