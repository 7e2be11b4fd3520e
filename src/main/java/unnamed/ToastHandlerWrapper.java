/*
 * Handler that forwards each message to the handler it wraps and prints any exception that handler
 * raises instead of rethrowing it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class ToastHandlerWrapper extends Handler {

    private Handler target;

    public ToastHandlerWrapper(Handler target) {
        this.target = target;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            target.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
