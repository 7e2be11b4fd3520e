package unnamed;

import android.content.Context;

/**
 * The screen lifecycle a guide trigger follows.
 */
interface GuideLifecycle {
    void onResume(Context context);

    void onStop();
}
