package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * sdk初始化接口
 *
 */
public interface SdkInitializer {
    /**
     * 初始化方法
     *
     * @param application Application Context
     */
    void init(Application application);

    /**
     * 获取Application
     *
     * @return Application
     */
    Application getApplication();

    /**
     * 获取ApplicationContext
     *
     * @return Application
     */
    Context getApplicationContext();
}
