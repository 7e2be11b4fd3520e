/*
 * Picks the ad loader class for one ad position from its source and ad type, returning null when
 * the source is not CSJ or the type has no loader. The source type check runs first, then two
 * switch statements over the ad type; their case values do not overlap, so at most one assigns a
 * loader and a type matched by neither stays null.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

public class CsjAdLoaderFactory {

    /**
     * A null adSource yields an empty source type and a null positionConfigItem yields type -1,
     * and both end in a null return.
     */
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adParams, String appSecret) {
        String sourceType = "";
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }
        int adType = -1;
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        }
        // 67034 is the hash code of "CSJ", so the expression is 0 only when sourceType equals
        // "CSJ"; any other value, including the empty string from a null source, gives -1 and
        // returns null.
        if (((sourceType.hashCode() != 67034 || !sourceType.equals("CSJ")) ? -1 : 0) != 0) {
            return null;
        }
        AdLoader adLoader;
        // Types 1, 2 and 4 to 8 are handled here; 3 and any other type fall to default and leave
        // null for the next switch.
        switch (adType) {
            case 1:
                adLoader = new CsjAdLoader(context, adSource, positionConfigItem, iAdListener, adParams, appSecret);
                break;
            case 2:
                adLoader = new CsjRewardVideoLoader(context, adSource, positionConfigItem, iAdListener, adParams, appSecret);
                break;
            case 4:
                adLoader = new CsjFeedLoader(context, adSource, positionConfigItem, iAdListener, adParams, appSecret);
                break;
            case 5:
                adLoader = new CsjFullScreenVideoLoader(context, adSource, positionConfigItem, iAdListener, adParams, appSecret);
                break;
            case 6:
                adLoader = new CsjNativeLoader(context, adSource, positionConfigItem, iAdListener, adParams, appSecret);
                break;
            case 7:
                adLoader = new CsjSplashLoader(context, adSource, positionConfigItem, iAdListener, adParams, appSecret);
                break;
            case 8:
                // Type 8 uses CsjNativeDrawFeedLoader, while type 17 below uses CsjDrawFeedLoader.
                adLoader = new CsjNativeDrawFeedLoader(context, adSource, positionConfigItem, iAdListener, adParams, appSecret);
                break;
            default:
                adLoader = null;
                break;
        }
        // This switch has no default, so the value from the first switch survives for types it
        // does not list, e.g. type 2 keeps its reward video loader and type 9 stays null.
        switch (adType) {
            case 12:
                adLoader = new NativeInteractionAd(context, adSource, positionConfigItem, iAdListener, adParams, appSecret);
                break;
            case 15:
                adLoader = new NativeExpressAdLoader(context, adSource, positionConfigItem, iAdListener, adParams, appSecret);
                break;
            case 16:
                adLoader = new CsjNativeExpressLoader(context, adSource, positionConfigItem, iAdListener, adParams, appSecret);
                break;
            case 17:
                adLoader = new CsjDrawFeedLoader(context, adSource, positionConfigItem, iAdListener, adParams, appSecret);
                break;
            case 20:
                adLoader = new ExpressBannerLoader(context, adSource, positionConfigItem, iAdListener, adParams, appSecret);
                break;
            case 21:
                adLoader = new NativeAdLoader(context, adSource, positionConfigItem, iAdListener, adParams, appSecret);
                break;
            case 22:
                adLoader = new NativeSplashAdLoader(context, adSource, positionConfigItem, iAdListener, adParams, appSecret);
                break;
            case 23:
                adLoader = new SmallBannerLoader(context, adSource, positionConfigItem, iAdListener, adParams, appSecret);
                break;
            case 25:
                adLoader = new FullScreenVideoLoader(context, adSource, positionConfigItem, iAdListener, adParams, appSecret);
                break;
            case 26:
                adLoader = new InteractionAdLoader(context, adSource, positionConfigItem, iAdListener, adParams, appSecret);
                break;
        }
        // Type -1 from a missing position item matches no case in either switch and ends here as
        // null.
        return adLoader;
    }
}
