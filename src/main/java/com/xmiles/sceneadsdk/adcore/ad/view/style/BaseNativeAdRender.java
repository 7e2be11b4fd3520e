package com.xmiles.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xmiles.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.xmiles.sceneadsdk.adcore.ad.view.banner_render.AdvancedBannerRender;

import java.util.ArrayList;
import java.util.List;

/**
 * A render whose layout comes from getAdContainerLayout() (or, for a layout of 0, from
 * createAdContainer), with the ad's views found by the getters subclasses give.
 */
public abstract class BaseNativeAdRender implements INativeAdRender {
    protected final Context mContext;
    protected ViewGroup mAdContainer;
    protected NativeAd<?> mNativeAd;
    private AdvancedBannerRender bannerRender;
    private boolean wrapHeight;
    private boolean enableDownloadGuide;
    private boolean displayMarquee;

    protected BaseNativeAdRender(Context context, ViewGroup parent) {
        mContext = context;
        int layout = getAdContainerLayout();
        mAdContainer = layout != 0
                ? (ViewGroup) LayoutInflater.from(context).inflate(layout, parent, false)
                : createAdContainer(context);
        initBannerRender();
    }

    /** The container for renders that build their views in code. */
    protected ViewGroup createAdContainer(Context context) {
        throw new IllegalStateException("no layout for " + getClass().getName());
    }

    protected void initBannerRender() {
        ViewGroup bannerContainer = getBannerContainer();
        if (bannerContainer != null) setBannerRender(new AdvancedBannerRender(bannerContainer));
    }

    public AdvancedBannerRender getBannerRender() {
        return bannerRender;
    }

    public void setBannerRender(AdvancedBannerRender bannerRender) {
        this.bannerRender = bannerRender;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewGroup> T getAdContainer() {
        return (T) mAdContainer;
    }

    @Override
    public ImageView getBannerIV() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return null;
    }

    @Override
    public View getCloseBtn() {
        return null;
    }

    @Override
    public void setWrapHeight(boolean wrapHeight) {
        this.wrapHeight = wrapHeight;
    }

    @Override
    public void setEnableDownloadGuide(boolean enable) {
        this.enableDownloadGuide = enable;
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        this.displayMarquee = displayMarquee;
        TextView title = getAdTitleTV();
        if (title != null && displayMarquee) {
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            title.setSelected(true);
        }
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        mNativeAd = nativeAd;
        if (nativeAd == null) return;
        setText(getAdTitleTV(), nativeAd.getTitle());
        setText(getDesTV(), nativeAd.getDescription());
        String btn = nativeAd.getBtnText();
        setText(getBtnTV(), !TextUtils.isEmpty(btn) ? btn : (nativeAd.isIsApp() ? "立即下载" : "查看详情"));
        ImageView tag = getAdTagIV();
        if (tag != null && nativeAd.getAdTag() != 0) tag.setImageResource(nativeAd.getAdTag());
        ImageView icon = getIconIV();
        if (icon != null && !TextUtils.isEmpty(nativeAd.getIconUrl())) {
            Glide.with(mContext).load(nativeAd.getIconUrl()).into(icon);
        }
        ImageView banner = getBannerIV();
        List<String> images = nativeAd.getImageUrlList();
        if (banner != null && images != null && !images.isEmpty()) {
            Glide.with(mContext).load(images.get(0)).into(banner);
        } else if (bannerRender != null) {
            bannerRender.render(nativeAd);
        }
        View close = getCloseBtn();
        if (close != null) {
            close.setOnClickListener(v -> {
                if (mAdContainer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mAdContainer.getParent()).removeView(mAdContainer);
                }
                if (nativeAd.getAdListener() != null) nativeAd.getAdListener().onAdClosed();
            });
        }
        List<View> clickViews = new ArrayList<>();
        View click = getClickView();
        if (click != null) clickViews.add(click);
        nativeAd.registerView(mAdContainer, clickViews);
    }

    private static void setText(TextView view, String text) {
        if (view != null) view.setText(text != null ? text : "");
    }

    @Override
    public void release() {
        if (mNativeAd != null) {
            mNativeAd.unRegisterView();
            mNativeAd = null;
        }
        if (mAdContainer != null && mAdContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mAdContainer.getParent()).removeView(mAdContainer);
        }
    }
}
