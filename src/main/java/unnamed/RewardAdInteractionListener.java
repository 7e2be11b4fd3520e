/*
 * Receives the iQIYI reward video playback callbacks for one IqiyiRewardVideoAd. Each callback
 * logs the event with the ad's tag and then posts a Runnable that notifies the ad's listener on
 * the main thread. The videoCompleted flag is shared with RewardCloseRunnable, which grants the
 * reward on close only if the video finished.
 */
package unnamed;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

public class RewardAdInteractionListener implements IQyRewardVideoAd.IAdInteractionListener {
    public final IqiyiRewardVideoAd ad;

    public RewardAdInteractionListener(IqiyiRewardVideoAd ad) {
        this.ad = ad;
    }

    /**
     * Only onVideoComplete sets this, and nothing clears it, so it covers one show. doShow creates
     * a new listener for each show.
     */
    private boolean videoCompleted;

    public static boolean isVideoCompleted(RewardAdInteractionListener listener) {
        return listener.videoCompleted;
    }

    @Override
    public void onVideoComplete() {
        // The flag is set before the finish runnable is posted. A close that arrives after
        // completion therefore sees true.
        videoCompleted = true;
        LogUtils.logd(IqiyiRewardVideoAd.getLogTagForComplete(ad), "激励视频播放完成");
        ThreadUtils.runOnMainThread(new RewardVideoFinishRunnable(this));
    }

    @Override
    public void onAdClose() {
        LogUtils.logd(IqiyiRewardVideoAd.getLogTagForClose(ad), "激励视频关闭");
        ThreadUtils.runOnMainThread(new RewardCloseRunnable(this));
    }

    @Override
    public void onAdClick() {
        LogUtils.logd(IqiyiRewardVideoAd.getLogTagForClick(ad), "激励视频点击");
        ThreadUtils.runOnMainThread(new RewardClickRunnable(this));
    }

    @Override
    public void onAdShow() {
        LogUtils.logd(IqiyiRewardVideoAd.getLogTagForShow(ad), "激励视频展示");
        ThreadUtils.runOnMainThread(new RewardShowedRunnable(this));
    }

    @Override
    public void onVideoError(int i) {
        LogUtils.logd(IqiyiRewardVideoAd.getLogTagForError(ad), "激励视频播放出现Error");
        // The SDK error code is passed on, so the show failure carries the SDK's code.
        ThreadUtils.runOnMainThread(new RewardShowFailedRunnable(this, i));
    }

}
