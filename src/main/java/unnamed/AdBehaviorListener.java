/*
 * Event entry points for ad shows and heartbeats, implemented by BehaviorManager.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;

public interface AdBehaviorListener {

    /**
     * 当广告从广告源获取并且展示时回调
     */
    void onAdShow(AdLoader adLoader);

    /**
     * 当触发心跳事件时回调
     */
    void onHeartbeat();

}
