/*
 * On the main thread, forwards an ad click to the reward ad's listener. Nothing happens when the
 * listener is null.
 */
package unnamed;

public class RewardClickRunnable implements Runnable {
    public final RewardAdInteractionListener listener;

    public RewardClickRunnable(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (IqiyiRewardVideoAd.getAdListenerForClickCheck(listener.ad) != null) {
            IqiyiRewardVideoAd.getAdListenerForClick(listener.ad).onAdClicked();
        }
    }
}
