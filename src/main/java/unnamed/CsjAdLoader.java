/*
 * Loader that never loads an ad: loadAfterInit records a failure whose message says the chosen
 * feed template type is unsupported and asks for another type, then moves on with loadNext, while
 * doShow just calls renderNativeView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

@Deprecated
public class CsjAdLoader extends AdLoader {

    public CsjAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig,
                                    IAdListener adListener, AdWorkerParams adWorkerParams, String uuid) {
        super(context, adSource, positionConfig, adListener, adWorkerParams, uuid);
    }

    @Override
    protected void loadAfterInit() {
        // Every call fails the same way, so this source is always skipped in favour of the next
        // loader.
        String loadMessage = "不支持信息流选取模板 类型，请换成智能优选 类型";
        loadFailStat(loadMessage);
        loadNext();
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }
}
