/*
 * Behavior 6 reports the eCPM of ads shown at position type 5. recordAdShow asks ArpuCenter for
 * the eCPM, and the result callback logs the value and uploads it as a string.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.math.BigDecimal;

/**
 * 开屏ECPM行为
 */
public class SplashEcpmBehavior implements Behavior{

    private static final String LOG_TAG = "SPLASH_ECPM_BEHAVIOR";

    @Override
    public void recordAdShow(AdLoader loader, UploadCallback callback) {
        if (loader == null){
            return;
        }
        // Other position types are ignored, so the callback is never invoked for them.
        if (loader.getPositionType() == 5) {
            // The upload happens only when ArpuCenter invokes the lambda, which uses the position
            // id captured here.
            String positionId = loader.getPositionId();
            // 查询ecpm
            ArpuCenter.getInstance().queryEcpm(loader.getPositionType(), loader.getSource().getSourceType(), positionId,
                    loader.getEcpm(), decimal -> logEcpm(positionId, callback, decimal));
        }
    }

    /**
     * decimal must not be null, because toString is called on it directly.
     */
    private static void logEcpm(String positionId, UploadCallback callback, BigDecimal decimal) {
        LogUtils.logd(LOG_TAG, "此次广告展示的代码位：" + positionId);
        LogUtils.logd(LOG_TAG, "开屏ECPM行为，当前ecpm：" + decimal.toString());
        callback.onUpload(decimal.toString());
    }

    @Override
    public int getBehaviorId() {
        return 6;
    }

    /**
     * Does nothing; this behavior sends no heartbeat.
     */
    @Override
    public void reportHeartbeat(UploadCallback callback) {

    }
}
