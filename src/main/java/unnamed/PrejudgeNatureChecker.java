/*
 * Checks a PrejudgeNatureBean and reports a single boolean result through a callback.
 */
package unnamed;

import com.xmiles.sceneadsdk.deviceActivate.PrejudgeNatureBean;

public interface PrejudgeNatureChecker {

    void check(PrejudgeNatureBean prejudgeNatureBean, Callback2 callback2);

    interface Callback2 {

        void onResult(boolean mustClick);
    }
}
