/*
 * Shared behaviour for guide triggers. Subclasses decide through shouldTrigger whether the config
 * allows them and supply a name; this class runs the download-finish countdown and the install
 * step. onTrigger starts the countdown when the store reports foreground and shouldTrigger passes.
 * onDownloadFinished calls triggerInstall only when the countdown is idle. triggerInstall always
 * sends a scene-trigger statistic, then, when the store reports foreground, records the trigger
 * name on the config and clears the pending-install flag.
 */
package unnamed;

import android.content.Context;

import c.x.s.InsideGuideService;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

abstract class GuideTriggerBase implements GuideTrigger, GuideLifecycle {

    static final String LOG_TAG = InsideGuideService.TAG + "_trigger";

    private final GuideStateStore store;
    private final CountdownTimer countdown;

    protected GuideTriggerBase(GuideStateStore store) {
        this.store = store;
        countdown = new DownloadFinishCountdown(this);
    }

    @Override
    public void cancelCountdown() {
        countdown.cancel();
    }

    @Override
    public void onDownloadFinished() {
        // A non-idle countdown makes this return before the config is even read.
        if (!countdown.isIdle()) {
            LogUtils.logd(LOG_TAG, getGuideName() + " downloadFinish 在倒计时");
            return;
        }
        GuideConfig config = store.getConfig();
        if (config != null && shouldTrigger(config)) {
            triggerInstall();
        }
    }

    @Override
    public long getCountdownMillis() {
        GuideConfig config = store.getConfig();
        // Example: guidDownloadSecond 30 gives 30000 ms; with no config the result is 0.
        return config == null ? 0 : config.getGuidDownloadSecond() * 1000;
    }

    @Override
    public void onTrigger() {
        if (!store.isForeground()) {
            LogUtils.logd(LOG_TAG, getGuideName() + " trigger 但在前台");
            return;
        }
        GuideConfig config = store.getConfig();
        if (config != null && shouldTrigger(config)) {
            LogUtils.logd(LOG_TAG, getGuideName() + " trigger 启动倒计时");
            countdown.start();
        }
    }

    @Override
    public void onResume(Context context) {
    }


    protected abstract boolean shouldTrigger(GuideConfig config);

    protected abstract String getGuideName();

    @Override
    public void onStop() {
    }

    @Override
    public void triggerInstall() {

        // The statistic is sent before the foreground check, so it is recorded even when the rest
        // of the install step is skipped.
        GuideStatEvent.create()
                .withExitState(GuideStatEvent.STAT_LABEL_K)
                .withGuideEnter(getGuideName())
                .withDownName(InsideGuideHelper.getInstance(QuitAppDownloadHelper.getAppContext()).getCurrentPackageName())
                .send();

        if (!store.isForeground()) {
            LogUtils.logd(LOG_TAG, getGuideName() + " triggerInstall 但在前台");
            return;
        }
        LogUtils.logd(LOG_TAG, getGuideName() + " triggerInstall 安装");

        GuideConfig config = store.getConfig();
        if(config != null){
            config.setTriggerName(getGuideName());
        }

        store.setPendingInstall(false);

    }

}
