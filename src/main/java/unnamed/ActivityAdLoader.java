/*
 * Base for ad loaders that need an Activity rather than any Context. The constructor resolves the
 * Activity once into a public field that later steps read; checkActivity guards loading, and
 * notifyShowFailed sends display failures to whichever listener interface is present. The error
 * fields hold the last platform error so that a later failure callback can report it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.IAdListener2;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

public abstract class ActivityAdLoader extends AdLoader {
    public Activity activity;
    /**
     * Defaults that are reported if a failure arrives before any platform error has been stored.
     */
    public int errorCode = -100;
    public String errorMessage = "未知错误";

    public ActivityAdLoader(Context context, AdSource sourceConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, sourceConfig, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        // If the context wraps no Activity, the top activity is used instead; the field stays null
        // only when both lookups return null.
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null){
            activity = ActivityUtils.getTopActivity();
        }
    }

    public void notifyShowFailed(int errorCode, String errorMessage) {
        if (adListener != null) {
            // IAdListener2 listeners receive the code and message; plain listeners get the
            // no-argument callback and lose both. A null listener means nothing is notified.
            if (adListener instanceof IAdListener2) {
                ErrorInfo errorInfo = new ErrorInfo(errorCode, errorMessage);
                ((IAdListener2) adListener).onAdShowFailed(errorInfo);
            }else{
                adListener.onAdShowFailed();
            }
        }
    }

    /**
     * 检查是否为Activity类型
     * @return true ：是Activity类型。false：不是Activity类型
     */
    public boolean checkActivity() {
        if (activity == null) {
            LogUtils.logi(AD_LOG_TAG, "Bingomobi不支持使用非Activity类型的context！");
            // With no Activity, the loader moves on to the next source and records the failure;
            // the toast shows only in debug builds.
            loadNext();
            loadFailStat("Bingomobi不支持使用非Activity类型的context！");

            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, "广告位 " + sceneAdId + " Bingomobi不支持使用非Activity类型的context！", Toast.LENGTH_SHORT).show();
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean isSupportCache() {
        // Caching is allowed only when an Activity was resolved.
        return activity != null;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
