/*
 * Claims launch requests whose "type" is commonad_download. For such a request it opens the target
 * app, sends the user to the market page, or starts the download. tryLaunch parses the outer JSON
 * and turns "param" into a CommonAdDownloadInfo with fastjson. startDownload then chooses between
 * a confirmation screen and a direct download through ZhikeDownloadManager.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.download.DownloadHelper;
import com.xmiles.sceneadsdk.adcore.ad.adsources.zhike_ad.view.ConfirmDownloadActivity;
import com.xmiles.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.xmiles.sceneadsdk.base.utils.device.AppUtils;

import org.json.JSONObject;

public class DownloadLaunchHandler extends LaunchHandlerBase {
    @Override
    public boolean tryLaunch(Context context, String launchParams) {
        try {
            JSONObject original = new JSONObject(launchParams);
            String typeFirst = original.optString("type");
            // A missing or different type skips to return false, so the chain moves to the next
            // handler.
            if (!TextUtils.isEmpty(typeFirst) && typeFirst.equals(LaunchKeys.DialogIds.COMMONAD_DOWNLOAD)) {
                // optString returns a nested object as its JSON text, which fastjson then parses
                // into the download info.
                String launchParameter = original.optString("param");
                CommonAdDownloadInfo downloadInfo = JSON.parseObject(launchParameter, CommonAdDownloadInfo.class);
                // If parsing gives null, nothing is launched, yet true is still returned and the
                // request stops here.
                if (downloadInfo != null) {
                    boolean appInstall = AppUtils.isAppInstalled(context, downloadInfo.getPackageName());
                    if (!appInstall) {
                        if (downloadInfo.isJumpMarket()) {
                            try {
                                Uri uri = Uri.parse("market://details?id=" + downloadInfo.getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // FLAG_ACTIVITY_NEW_TASK lets the start work when the context is
                                // not an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                // If the market page cannot be opened, for example because no app
                                // handles market: URIs, the code falls back to downloading.
                                e.printStackTrace();
                                startDownload(context, downloadInfo);
                            }
                        } else {
                            startDownload(context, downloadInfo);
                        }
                    } else {
                        // An installed app is opened instead of downloaded, and the open is
                        // tracked under its package name.
                        AppUtils.launchApp(context, downloadInfo.getPackageName());
                        ZhikeDownloadManager.getInstance(context).trackDownloadEvent("点击广告打开应用", downloadInfo.getPackageName());
                    }
                }
                // Once the type matches, true is returned whichever branch ran.
                return true;
            }
        } catch (Exception e) {
            // Invalid JSON is swallowed here and false passes the request on.
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * If the URL is not yet downloaded and needNotify is set, it shows the confirmation screen, or
     * does nothing if that URL is already downloading. Every other case, including an already
     * downloaded URL, goes straight to startDownloadTask with the same needNotify flag.
     */
    private void startDownload(Context context, CommonAdDownloadInfo downloadInfo) {
        if (!DownloadHelper.isDownloaded(downloadInfo.getDownloadUrl())) {
            boolean needNotify = downloadInfo.isNeedNotify();
            if (needNotify) {
                if (!DownloadHelper.isDownloading(downloadInfo.getDownloadUrl())) {
                    Intent intent = new Intent();
                    intent.setClass(context, ConfirmDownloadActivity.class);
                    intent.putExtra("key_data", downloadInfo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils.startActivitySafely(context, intent);
                }
                // Returning here keeps the task from starting before the user confirms.
                return;
            }
        }
        ZhikeDownloadManager downloadManager = ZhikeDownloadManager.getInstance(context);
        downloadManager.startDownloadTask(downloadInfo.getDownloadUrl(), downloadInfo.getAppName(),
            downloadInfo.getPackageName(), downloadInfo.isNeedNotify());
    }
}
