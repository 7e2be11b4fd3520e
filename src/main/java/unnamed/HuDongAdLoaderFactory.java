package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

/**
 * ad loader factory
 */
public class HuDongAdLoaderFactory {

    /**
     * create ad loader
     * @param context Context
     * @param adSource ad source
     * @param item position config item
     * @param adListener ad listener
     * @param params worker params
     * @param entryPosition entry position
     * @return ad loader
     */
    public static AdLoader create(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                  IAdListener adListener, AdWorkerParams params, String entryPosition) {
        // An empty source type matches no case, so a null adSource yields null.
        String sourceType = "";
        if (null != adSource) {
            sourceType = adSource.getSourceType();
        }
        // -1 matches no ad type, so a null item also yields null.
        int adType = -1;
        if (null != item) {
            adType = item.getAdType();
        }

        // Only source HuDong with ad type 1 gets a loader; every other pair returns null, which
        // callers must handle.
        switch (sourceType) {
            case "HuDong":
                if (adType == 1) {
                    return new HuDongAdLoader(context, adSource, item, adListener, params, entryPosition);
                }
                return null;
            default:
                return null;
        }
    }
}
