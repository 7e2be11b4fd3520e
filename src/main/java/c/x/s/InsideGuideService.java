/*
 * Exposes the inside-guide module service by forwarding each call to a shared InsideGuideHelper
 * obtained in init. init must run before any other method, because every method uses guideManager
 * and only init sets it. init also registers activity lifecycle callbacks that count started
 * activities and report the new count to the helper on each start and stop. install first sends a
 * stat event with the current package name, then stores the trigger on the config if there is one,
 * then hands off to the helper.
 */
package c.x.s;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xmiles.sceneadsdk.base.services.IModuleInsideGuideService;
import com.xmiles.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.xmiles.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;

import java.util.List;

import unnamed.BaseSdkInit;
import unnamed.GuideConfig;
import unnamed.GuideStatEvent;
import unnamed.InsideGuideHelper;

public final class InsideGuideService extends BaseSdkInit implements IModuleInsideGuideService {
    public static String TAG = "InsideGuide";
    /**
     * Null until init runs; it is then set to the helper instance for the application.
     */
    private InsideGuideHelper guideManager;

    @Override
    public InsideGuideDetail check() {
        return guideManager.getCurrentDetail();
    }

    @Override
    public void download() {
        guideManager.download();
    }

    @Override
    public void guideAttribution(InsideGuideDetail guideDetail) {
        guideManager.guideAttribution(guideDetail);
    }

    @Override
    public List<InsideGuideDetail> guideList() {
        return guideManager.guideList();
    }

    @Override
    public void init(Application application) {
        super.init(application);
        guideManager = InsideGuideHelper.getInstance(application);

        // Only activities started after this registration are counted, so init must run early for
        // the count to match the real foreground state.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Number of currently started activities, used to track foreground/background state
            private int startedCount;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStarted(final Activity activity) {
                // Pre-increment reports the count including this activity; for example, the first
                // activity start reports 1.
                guideManager.onAppStatusChange(++startedCount);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Pre-decrement reports the count after this stop; stopping the last started
                // activity reports 0.
                guideManager.onAppStatusChange(--startedCount);
            }
        });
    }

    @Override
    public void install(String trigger) {
        // The event is built before the config changes, so it carries the package name the helper
        // reports at this moment.
        GuideStatEvent.create()
                .withExitState("\u573a\u666f\u89e6\u53d1")
                .withGuideEnter(trigger)
                .withDownName(guideManager.getCurrentPackageName())
                .send();

        GuideConfig guideConfig = guideManager.getConfig();
        // If getConfig returns null, the trigger name is not recorded, but install still proceeds.
        if (guideConfig != null) {
            guideConfig.setTriggerName(trigger);
        }

        guideManager.install(trigger);
    }

    @Override
    public void setDownloadListener(InsideGuideDownloadListener listener) {
        guideManager.setDownloadListener(listener);
    }
}
