/*
 * Describes one downloadable app offered by the guide: its package, name, banner, download link,
 * attribution fields and the path of its locally cached file. As an InsideGuideDetail, it reports
 * the download as finished when localPath names an existing regular file. It reports the app as
 * installed only when the current config has an install entry and the package is present on the
 * device.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.xmiles.sceneadsdk.base.utils.device.AppUtils;

public final class GuideDownloadItem implements InsideGuideDetail {

    /** 包名 */
    String packageName;
    /** 应用名称 */
    String appName;
    /** banner图片链接 */
    String bannerUrl;
    /** 下载地址 */
    String downloadLink;
    /** 渠道号 */
    String channel;
    /** 产品id */
    String productId;
    /** 回调地址 */
    String callbackUrl;

    /** 下载缓存到本地的路径 */
    String localPath;

    GuideDownloadItem() {
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getBannerUrl() {
        return bannerUrl;
    }

    @Override
    public String getLocalPath() {
        return localPath;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    /**
     * Exposes downloadLink under the interface's getUrl name.
     */
    @Override
    public String getUrl() {
        return downloadLink;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    @Override
    public boolean isDownloadFinish() {
        // Returns false for a null or blank path, or a path that is missing or is a directory; the
        // parser never sets localPath, so this stays false until setLocalPath is called.
        return QuitAppDownloadHelper.isValidFile(localPath);
    }

    @Override
    public boolean isInstall() {
        // The context comes from the scene ad service rather than from the item, and the method
        // returns false when that service yields none.
        Context context = QuitAppDownloadHelper.getAppContext();
        if (context == null) return false;

        InsideGuideHelper helper = InsideGuideHelper.getInstance(context);
        GuideConfig config = helper.getConfig();
        // With no config, or an empty install entry, this returns false even when the app is
        // actually installed.
        return config != null
                && !TextUtils.isEmpty(config.getInstallEntry())
                && AppUtils.isAppInstalled(context, packageName);
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getChannel() {
        return channel;
    }
}
