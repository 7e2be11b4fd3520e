/*
 * Wraps one Sigmob NativeADData as the host framework's NativeAd, exposing its texts and a
 * MediaViewLayout as the advanced view. bindToView connects the data to a container and uses the
 * ad's pattern type to decide whether the media area holds an ImageView or a video. doRegister
 * then binds click handling and, following that decision, either the image views or the media
 * view. bindToView therefore has to run before doRegister, or neither images nor video are bound.
 * Exposure and click events go to the base class's notify methods, and errors go to the listener.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdContainer;
import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.view.media.MediaViewLayout;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.sigmobcore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * sigmob信息流对象
 * ------------------------------------------------------------------------------------------------
 */
public class SigmobNativeAd extends NativeAd<NativeADData> {
    /**
     * Created in the constructor at full width and content height, centered; bindToView and
     * doRegister fill its inner media layout.
     */
    private MediaViewLayout mediaViewLayout;
    private final AdLoader adLoader;
    /**
     * Set by bindToView: true for pattern type 4 and false for types 1 or 2; any other type leaves
     * it unchanged.
     */
    private boolean isVideoPattern;
    /**
     * Null until bindToView sees an image pattern; it then holds exactly one ImageView, which
     * doRegister binds.
     */
    private List<ImageView> imageViews;


    public SigmobNativeAd(Activity activity, AdLoader loader, NativeADData nativeAdData, IAdListener adListener) {
        super(nativeAdData, adListener);
        this.adLoader = loader;
        this.mediaViewLayout = new MediaViewLayout(activity);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.gravity = Gravity.CENTER;
        this.mediaViewLayout.setLayoutParams(frameLayoutParams);
    }

    @Override
    protected void doRegister(ViewGroup container, List<View> clickViews) {
        // The same clickViews list is passed for both list arguments. Exposure and clicks go
        // through notifyAdShow and notifyAdClick, and errors only reach onAdShowFailed when a
        // listener exists.
        mNativeAdObj.bindViewForInteraction(container.getContext(), container,
                clickViews, clickViews, null,new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        notifyAdShow();
                    }

                    @Override
                    public void onADClicked() {
                        notifyAdClick();
                    }

                    @Override
                    public void onADError(WindAdError error) {
                        if(mAdListener != null){
                            mAdListener.onAdShowFailed();
                        }
                    }

                    @Override
                    public void onADStatusChanged(String ad) {

                    }
                });
        // Only set for image patterns; binds the ad's images to the ImageView that bindToView
        // placed inside the media layout.
        if (imageViews != null) {
            mNativeAdObj.bindImageViews(container.getContext(), imageViews, 0);
        }
        // For video patterns the inner media layout is bound as the video view; every playback
        // callback is empty, so video progress is not passed on.
        if (isVideoPattern) {
            mNativeAdObj.bindMediaView(container.getContext(), mediaViewLayout.getMediaViewLayout(), new NativeADData.NativeADMediaListener() {
                @Override
                public void onVideoLoad() {

                }

                @Override
                public void onVideoError(WindAdError windAdError) {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {

                }
            });
        }
    }

    @Override
    public void unRegisterView() {
        // Destroys the Sigmob data object and ignores any exception, so unregistering does not
        // throw from here.
        if(mNativeAdObj != null){
            try {
                mNativeAdObj.destroy();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 广告标识资源ID
     */
    @Override
    public int getAdTag() {
        return R.drawable.sceneadsdk_module_sigmob_ad_tag;
    }

    /**
     * 获取标题
     *
     * @return 第三方广告标题
     */
    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    /**
     * 获取描述
     *
     * @return 第三方广告描述
     */
    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    /**
     * 获取Icon的路径
     *
     * @return 第三方广告icon路径
     */
    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    /**
     * 获取按钮文字
     */
    @Override
    public String getBtnText() {
        return mNativeAdObj.getCTAText();
    }

    /**
     * 广告来源，这里用标题
     */
    @Override
    public String getSource() {
        // The title doubles as the source text.
        return mNativeAdObj.getTitle();
    }


    @Override
    public View getAdvancedView() {
        return mediaViewLayout;
    }

    /**
     * 这个就返回null了
     */
    @Override
    public List<String> getImageUrlList() {
        return null;
    }

    @Override
    public String getSourceType() {
        return "Sigmob";
    }

    @Override
    public boolean isIsApp() {
        return false;
    }

    public void bindToView(AdContainerWrapper adContainerWrapper) {
        // The wrapper's container must be a WindNativeAdContainer, or this cast throws
        // ClassCastException before any pattern handling.
        mNativeAdObj.connectAdToView(adContainerWrapper.getContext(),(WindNativeAdContainer) adContainerWrapper.getAdContainer(),adContainerWrapper);

        int adPatternType = mNativeAdObj.getAdPatternType();
        // Types 1 and 2 get an image slot added to the media layout, and 4 marks video. Any other
        // value leaves both fields as they were, so doRegister may bind neither.
        if (adPatternType == 1 || adPatternType == 2) {
            // 图片类模板：放一张图片到媒体布局里
            ImageView image = new ImageView(adContainerWrapper.getContext());
            imageViews = new ArrayList<>();
            imageViews.add(image);
            mediaViewLayout.getMediaViewLayout().addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            isVideoPattern = false;
        } else if (adPatternType == 4) {
            isVideoPattern = true;
        }
    }
}
