/*
 * Native loader variant reported as SPLASH. It renders into a splash-style view when params supply
 * a banner container, and otherwise falls back to the inherited render. At most one
 * SplashStyleRender is tracked: the previous one is released whenever a new one is made, and again
 * on destroy.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.xmiles.sceneadsdk.adcore.ad.view.style.SplashStyleRender;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;

public class NativeSplashAdLoader extends NativeAdLoader {
    private SplashStyleRender styleView;

    public NativeSplashAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, listener, params, sceneAdId);
    }

    @Override
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        ViewGroup videoContainer = null;
        if (params != null){
            // The banner container from params serves as the host for the splash layout.
            videoContainer = params.getBannerContainer();
        }
        // Without a container the inherited wrapping is used unchanged and no splash render is
        // created.
        if (videoContainer == null){
            return super.wrapperRender(render);
        }
        SplashStyleRender splashStyleView = new SplashStyleRender(application, videoContainer);
        // Each call builds a new render; the earlier one is released before the field is replaced,
        // so only the latest stays tracked.
        if (styleView != null){
            styleView.release();
        }
        styleView = splashStyleView;
        return splashStyleView;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void destroy() {
        // Base teardown releases the native ad first, then the splash render is released and
        // cleared.
        super.destroy();

        if (styleView != null){
            styleView.release();
            styleView = null;
        }
    }
}
