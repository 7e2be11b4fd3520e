/*
 * Handles an ad source type that is no longer supported. Once loading starts after init, it
 * records a fixed failure message and moves on to the next source, and showing does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;

public class UnsupportedLoader extends AdLoader {

    public UnsupportedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem position, IAdListener adListener, AdWorkerParams params, String innerSid) {
        super(context, adSource, position, adListener, params, innerSid);
    }

    @Override
    protected void loadAfterInit() {
        loadFailStat("该广告类型已不支持,请检查服务器配置");
        loadNext();
    }

    @Override
    protected void doShow(Activity activity) {

    }
}
