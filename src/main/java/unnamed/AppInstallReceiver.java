/*
 * Watches for package-added and package-replaced broadcasts and checks, off the main thread,
 * whether the installed package is the one the guide helper currently tracks. register must be
 * called with a context before any broadcast can arrive. onReceive filters the action and hands a
 * PackageInstallTask to a worker thread. When the package matches and the helper's config has a
 * non-empty install entry, the task sends an install-success statistic and notifies AppUtils of
 * the install.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import c.x.s.InsideGuideService;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xmiles.sceneadsdk.base.utils.device.AppUtils;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

final class AppInstallReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = InsideGuideService.TAG;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The analytics auto-track hook is called before any filtering, so every broadcast reaches
        // it, including ones rejected just below.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent == null || intent.getAction() == null) {
            return;
        }

        switch (intent.getAction()) {
            case Intent.ACTION_PACKAGE_ADDED:
            // Added and replaced share one path, so an update of the tracked package is reported
            // the same way as a fresh install.
            case Intent.ACTION_PACKAGE_REPLACED: {
                LogUtils.logd(LOG_TAG, "有应用安装");
                if (context != null && intent.getData() != null) {
                    // The intent's data URI carries the package name; the helper lookup and
                    // reporting run on a worker thread rather than inside onReceive.
                    ThreadUtils.runOnWorkThread(new PackageInstallTask(context, intent));
                }
            }
                break;
            default:
                break;
        }
    }

    void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package-scheme data URI, so without this data scheme the
        // filter would not match them.
        filter.addDataScheme("package");
        // 1000 equals IntentFilter.SYSTEM_HIGH_PRIORITY; priority only orders receivers of ordered
        // broadcasts.
        filter.setPriority(1000);
        context.registerReceiver(this, filter);
    }

    /**
     * 包安装成功后的后续工作
     */
    static class PackageInstallTask implements Runnable {

        private final Context appContext;
        private final Intent intent;

        PackageInstallTask(Context appContext, Intent intent) {
            this.appContext = appContext;
            this.intent = intent;
        }

        @Override
        public void run() {
            // For a data URI of package:com.example.app the scheme-specific part is
            // com.example.app.
            String packageName = intent.getData().getSchemeSpecificPart();
            if (packageName == null) {
                return;
            }

            InsideGuideHelper helper = InsideGuideHelper.getInstance(appContext);
            if (packageName.equals(helper.getCurrentPackageName())) {
                LogUtils.logd(LOG_TAG, "安装成功");
                GuideConfig config = helper.getConfig();
                String entry = config == null ? null : config.getInstallEntry();
                // A missing config or a null or empty install entry ends the task here, with no
                // statistic and no onPackageInstalled call.
                if (TextUtils.isEmpty(entry)) {
                    return;
                }
                GuideStatEvent.create()
                        .withExitState(GuideStatEvent.STAT_LABEL_E)
                        .withDownName(packageName)
                        .withGuideEnter(entry)
                        .send();

                AppUtils.onPackageInstalled(appContext, packageName);
            }
        }
    }
}
