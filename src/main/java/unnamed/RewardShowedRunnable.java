/*
 * On the main thread, tells the reward ad's listener that the video is showing. Nothing happens
 * when the listener is null.
 */
package unnamed;

public class RewardShowedRunnable implements Runnable {
    public final RewardAdInteractionListener listener;

    public RewardShowedRunnable(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (IqiyiRewardVideoAd.getAdListenerForShowedCheck(listener.ad) != null) {
            IqiyiRewardVideoAd.getAdListenerForShowed(listener.ad).onAdShowed();
        }
    }
}
