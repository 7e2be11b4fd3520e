/*
 * Base SdkInitializer that keeps the Application passed to init and returns it from both getters.
 * The getters are final, so subclasses cannot change them, and both return null until init has
 * run.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public abstract class BaseSdkInit implements SdkInitializer {
    protected Application mApplication;

    @Override
    public void init(Application application) {
        mApplication = application;
    }

    @Override
    public final Application getApplication() {
        return mApplication;
    }

    @Override
    public final Context getApplicationContext() {
        return mApplication;
    }
}
