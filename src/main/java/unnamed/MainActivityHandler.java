/*
 * Handler that ActivityAdDispatcher picks for the SDK's configured main activity. Its handle
 * method does nothing.
 */
package unnamed;

import android.app.Activity;

/**
 * 主界面生命周期的处理
 */
public class MainActivityHandler implements ActivityHandler {

    @Override
    public void handle(Activity activity) {
    }

}
