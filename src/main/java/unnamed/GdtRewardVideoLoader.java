package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;

/**
 * 激励视频
 */
public class GdtRewardVideoLoader extends RewardVideoWorker {

    public GdtRewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem sceneConfig, IAdListener adListener, AdWorkerParams params, String spareKey) {
        super(context, adSource, sceneConfig, adListener, params, spareKey);
    }

    /**
     * 广告源类型
     *
     * @return 激励视频类型
     */
    @Override
    protected AdSourceType getAdSourceType() {
        // Only the source type differs from RewardVideoWorker; everything else is inherited, so
        // this loader reports as REWARD_VIDEO.
        return AdSourceType.REWARD_VIDEO;
    }

}
