package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * 此接口用于广告各类行为
 */
public interface Behavior {

    /**
     * Receives the value to upload as text: a decimal ARPU or a count in these implementations.
     */
    interface UploadCallback {
        void onUpload(String data);
    }

    /**
     * 记录广告聚合池加载成功时的显示
     * 可以在ARPU模块中重写此函数用于统计广告的预估ARPU值
     * 可以在自定义扩展模块中重写此函数用于上报自定义事件
     * @param loader 广告加载器
     * @param uploadCallback 回调
     */
    void recordAdShow(AdLoader loader, UploadCallback uploadCallback);

    /**
     * Event code sent with each upload, taken from BehaviorIds.
     */
    int getBehaviorId();

    /**
     * 上报心跳行为
     * @param uploadCallback 回调
     */
    void reportHeartbeat(UploadCallback uploadCallback);
}
