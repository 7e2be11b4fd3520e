package unnamed;

import android.app.Application;

/**
 * 功能：启动初始化
 */
public interface ApplicationInitializer {

    /**初始化*/
    void initialize(Application application);
}
