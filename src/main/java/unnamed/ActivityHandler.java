package unnamed;

import android.app.Activity;

/**
 * 处理Activity的handler
 */
public interface ActivityHandler {

    /**
     * 处理Activity的入口
     */
    void handle(Activity activity);
}
