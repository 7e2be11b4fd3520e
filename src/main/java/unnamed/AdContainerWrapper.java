/*
 * Adapts the SDK's own native ad render to the Wind native render interface. The constructor moves
 * the delegate's container view into a new WindNativeAdContainer and then binds the SigmobNativeAd
 * to this wrapper. Wind asks for the view through createView and gets the delegate's container
 * unchanged. renderAdView does nothing, because the delegate fills its own views. Most
 * INativeAdRender calls are forwarded to the delegate; getAdContainer instead hands out the Wind
 * container, so callers place the wrapping container on screen.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.WindNativeAdContainer;
import com.sigmob.windad.natives.WindNativeAdRender;
import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.xmiles.sceneadsdk.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.xmiles.sceneadsdk.adcore.ad.view.style.BaseNativeAdRender;
import com.xmiles.sceneadsdk.adcore.ad.view.style.INativeAdRender;

/**
 * 将{@link INativeAdRender}包装为Wind的{@link WindNativeAdRender}
 */
public class AdContainerWrapper implements WindNativeAdRender<NativeADData>, INativeAdRender {

    /**
     * 被包装的{@link INativeAdRender}
     */
    protected final INativeAdRender delegate;

    /**
     * Wind的{@link WindNativeAdContainer}
     */
    protected final WindNativeAdContainer windAdContainer;

    /**
     * The delegate's container, read once in the constructor; it becomes the child of
     * windAdContainer and is what createView returns.
     */
    private final ViewGroup adContainerView;

    public AdContainerWrapper(INativeAdRender delegate, SigmobNativeAd nativeAd) {
        this.delegate = delegate;
        if (this.delegate instanceof BaseNativeAdRender) {
            BaseNativeAdRender render = (BaseNativeAdRender) delegate;
            // Render mode 1 is applied before the container is read, and only when the delegate is
            // a BaseNativeAdRender whose banner render is an AdvancedBannerRender.
            if (render.getBannerRender() instanceof AdvancedBannerRender) {
                ((AdvancedBannerRender) render.getBannerRender()).setRenderMode(1);
            }
        }
        adContainerView = delegate.getAdContainer();
        windAdContainer = new WindNativeAdContainer(adContainerView.getContext());
        windAdContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An Android view can have only one parent, and addView throws if the child already has
        // one, so it is detached first.
        if (adContainerView.getParent() != null) {
            ((ViewGroup) adContainerView.getParent()).removeView(adContainerView);
        }
        windAdContainer.addView(adContainerView);
        // Runs last, so the binding sees windAdContainer already holding the delegate's view.
        nativeAd.bindToView(this);
    }

    @Override
    public View createView(Context context, int i) {
        return adContainerView;
    }

    @Override
    public void renderAdView(View view, NativeADData nativeADData) {
        // do nothing
    }

    @Override
    public TextView getAdTitleTV() {
        return delegate.getAdTitleTV();
    }

    @Override
    public ImageView getAdTagIV() {
        return delegate.getAdTagIV();
    }

    @Override
    public TextView getBtnTV() {
        return delegate.getBtnTV();
    }

    @Override
    public TextView getDesTV() {
        return delegate.getDesTV();
    }

    @Override
    public View getClickView() {
        return delegate.getClickView();
    }

    @Override
    public ImageView getBannerIV() {
        return delegate.getBannerIV();
    }

    @Override
    public int getAdContainerLayout() {
        return delegate.getAdContainerLayout();
    }

    @Override
    public void setWrapHeight(boolean warpHeight) {
        delegate.setWrapHeight(warpHeight);
    }

    /**
     * Unchecked cast: the caller's T must be a supertype of WindNativeAdContainer, or a
     * ClassCastException appears at the call site.
     */
    @Override
    public <T extends ViewGroup> T getAdContainer() {
        return (T) windAdContainer;
    }

    @Override
    public ImageView getIconIV() {
        return delegate.getIconIV();
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return delegate.getBannerContainer();
    }

    @Override
    public void setEnableDownloadGuide(boolean enableDownloadGuide) {
        delegate.setEnableDownloadGuide(enableDownloadGuide);
    }

    @Override
    public View getCloseBtn() {
        return delegate.getCloseBtn();
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        delegate.setDisplayMarquee(displayMarquee);
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeDate) {
        delegate.setNativeDate(nativeDate);
    }
}
