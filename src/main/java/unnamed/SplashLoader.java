/*
 * Splash-position variant of NativeUnifiedWorker that reports SPLASH as its source type. When
 * params carry a banner container, it wraps each native render in a ContainerAdRender bound to
 * that container, keeping only the latest wrapper and releasing the previous one.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;

/**
 * 开屏页
 */
public class SplashLoader extends NativeUnifiedWorker {

    private com.xmiles.sceneadsdk.adcore.ad.view.style.ContainerAdRender splashView;

    public SplashLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem sceneConfig, IAdListener adListener, AdWorkerParams params, String spareKey) {
        super(context, adSource, sceneConfig, adListener, params, spareKey);
    }

    /**
     * 有banner容器时，包装成在该容器内显示的渲染视图，并释放之前的视图
     */
    @Override
    protected com.xmiles.sceneadsdk.adcore.ad.view.style.INativeAdRender wrapperRender(com.xmiles.sceneadsdk.adcore.ad.view.style.INativeAdRender view) {
        // Without a container, the base wrapper is used and splashView is left untouched.
        ViewGroup adContainer = params == null ? null : params.getBannerContainer();
        if(adContainer == null) {
            return super.wrapperRender(view);
        }
        com.xmiles.sceneadsdk.adcore.ad.view.style.ContainerAdRender splashView = new com.xmiles.sceneadsdk.adcore.ad.view.style.ContainerAdRender(application, adContainer);
        // Releasing the old wrapper before storing the new one keeps at most one held at a time.
        if(this.splashView != null) {
            this.splashView.release();
        }
        this.splashView = splashView;
        return splashView;
    }

    /**
     * 广告源类型
     *
     * @return 开屏类型
     */
    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cleared after release so a second destroy does not release the same wrapper again.
        if(splashView != null) {
            splashView.release();
            splashView = null;
        }
    }
}
