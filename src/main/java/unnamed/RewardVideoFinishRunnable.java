/*
 * On the main thread, tells the reward ad's listener that video playback finished. The reward
 * itself is reported only when the ad closes.
 */
package unnamed;

public class RewardVideoFinishRunnable implements Runnable {
    public final RewardAdInteractionListener listener;

    public RewardVideoFinishRunnable(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (IqiyiRewardVideoAd.getAdListenerForFinishCheck(listener.ad) != null) {
            IqiyiRewardVideoAd.getAdListenerForVideoFinish(listener.ad).onVideoFinish();
        }
    }
}
