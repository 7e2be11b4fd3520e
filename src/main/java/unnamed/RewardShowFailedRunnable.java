/*
 * On the main thread, reports a playback error to the reward ad's listener, carrying the SDK's
 * error code.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.core.IAdListener;
import com.xmiles.sceneadsdk.adcore.core.IAdListener2;
import com.xmiles.sceneadsdk.adcore.core.bean.ErrorInfo;

public class RewardShowFailedRunnable implements Runnable {
    public final RewardAdInteractionListener listener;
    /**
     * The SDK code from onVideoError is used both as the ErrorInfo code and as input to
     * getErrorMessage.
     */
    public final int errorCode;

    public RewardShowFailedRunnable(RewardAdInteractionListener listener, int errorCode) {
        this.listener = listener;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // An IAdListener2 gets an ErrorInfo with the code and message. Any other non-null listener
        // gets the plain onAdShowFailed. A null listener fails both instanceof tests and gets
        // nothing.
        if (IqiyiRewardVideoAd.getAdListenerForShowFailedCheck(listener.ad) instanceof IAdListener2) {
            ((IAdListener2) IqiyiRewardVideoAd.getAdListenerForShowFailedInstance(listener.ad)).onAdShowFailed(new ErrorInfo(errorCode, listener.ad.getErrorMessage(errorCode, null)));
        } else if (IqiyiRewardVideoAd.getAdListenerForError(listener.ad) instanceof IAdListener) {
            IqiyiRewardVideoAd.getAdListenerForShowFailed(listener.ad).onAdShowFailed();
        }
    }
}
