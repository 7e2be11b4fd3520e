/*
 * Adapts a RecyclerAdData object to the NativeAd interface. The text, icon and image getters read
 * the wrapped object. doRegister binds the chosen views for clicks and, for one pattern type, for
 * video. Clicks reported through the SDK listener are passed on to notifyAdClick. setActivity has
 * to run before doRegister, or the activity handed to bindAdToView is still null.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.bingomobicore.R;

import java.util.ArrayList;
import java.util.List;

public class BingoRecyclerNativeAd extends NativeAd<RecyclerAdData> {

    /**
     * Set only through setActivity and passed as is to bindAdToView.
     */
    private Activity activity;

    public BingoRecyclerNativeAd(RecyclerAdData nativeAdObj, IAdListener adListener) {
        super(nativeAdObj, adListener);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getSourceType() {
        return "bingomobi";
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getContent();
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getFrom();
    }

    @Override
    public String getBtnText() {
        // Uses the same test as isIsApp: interaction type 1 gets the download label, and any other
        // value gets the view-details label.
        return mNativeAdObj.getInteractionType() == 1 ? "下载" : "查看详情";
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.getInteractionType() == 1;
    }

    @Override
    public int getAdTag() {
        return R.mipmap.sceneadsdk_module_bingomobi_ad_tag;
    }

    @Override
    public List<String> getImageUrlList() {
        // Built on the first call from only the first entry of getImgUrls, then reused on every
        // later call.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();

            String url = mNativeAdObj.getImgUrls()[0];
            mImageUrlList.add(url);
        }

        return mImageUrlList;
    }

    @Override
    public void doRegister(ViewGroup viewGroup, List<View> clickableViews) {
        if (mNativeAdObj != null) {
            // Nothing is bound unless there is a wrapped ad object and at least one clickable
            // view.
            if (clickableViews != null && clickableViews.size() > 0) {
                // With no container given, the first clickable view serves as the container if it
                // is a ViewGroup, and otherwise its parent does. If that view has no parent, the
                // method returns without binding anything.
                if (viewGroup == null) {
                    Object obj = clickableViews.get(0);
                    if (obj instanceof ViewGroup) {
                        viewGroup = (ViewGroup) obj;
                    } else {
                        ViewParent parent = clickableViews.get(0).getParent();
                        if (parent == null) {
                            return;
                        } else {
                            viewGroup = (ViewGroup) parent;
                        }
                    }
                }

                // The SDK gets its own copy of the list, so later changes to the caller's list do
                // not reach it.
                List<View> list = new ArrayList<>(clickableViews);


                // Clicks are bound on the container's parent, while the media view below goes into
                // the container itself.
                mNativeAdObj.bindAdToView(activity, (ViewGroup) viewGroup.getParent(), list, new RecylcerAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        notifyAdClick();
                    }
                });

                // Only pattern type 2 gets a media view, and its listener ignores every video
                // event.
                if (mNativeAdObj.getAdPatternType() == 2) {
                    mNativeAdObj.bindMediaView(viewGroup, new RecyclerAdMediaListener() {
                        @Override
                        public void onVideoLoaded() {

                        }

                        @Override
                        public void onVideoStart() {

                        }

                        @Override
                        public void onVideoPause() {

                        }

                        @Override
                        public void onVideoError() {

                        }

                        @Override
                        public void onVideoCompleted() {

                        }
                    });
                }
            }
        }
    }

    /**
     * No unbinding is done here, so views stay bound after this call.
     */
    @Override
    public void unRegisterView() {

    }

    @Override
    public View getAdvancedView() {
        return null;
    }
}
