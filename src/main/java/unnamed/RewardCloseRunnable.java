/*
 * On the main thread, reports a close to the reward ad's listener. If the video completed first,
 * it reports the reward before the close.
 */
package unnamed;

public class RewardCloseRunnable implements Runnable {
    public final RewardAdInteractionListener listener;

    public RewardCloseRunnable(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (IqiyiRewardVideoAd.getAdListenerForCloseCheck(listener.ad) != null) {
            // Example: completion and then close gives onStimulateSuccess, onRewardFinish and
            // onAdClosed. A close without completion gives only onAdClosed.
            if (RewardAdInteractionListener.isVideoCompleted(listener)) {
                IqiyiRewardVideoAd.getAdListenerForStimulate(listener.ad).onStimulateSuccess();
                IqiyiRewardVideoAd.getAdListenerForReward(listener.ad).onRewardFinish();
            }
            IqiyiRewardVideoAd.getAdListenerForClose(listener.ad).onAdClosed();

        }
    }
}
