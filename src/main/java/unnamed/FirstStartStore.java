/*
 * Keeps a first-launch flag in the shared "SENSORS_DATA_CONST" preference store.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

/**
 *  是否是首次启动APP
 *
 */
public class FirstStartStore {

    private final PreferenceStore store;

    public FirstStartStore() {
         this.store = new PreferenceStore(SceneAdSdk.getApplication(), "SENSORS_DATA_CONST");
    }

    public boolean isFirstStart() {
        // Reads true until a value has been written, so a fresh install counts as a first start.
        return store.getBooleanWithDefault("KEY_FIRST_START", true);
    }

    public void setFirstStart(boolean isFirstStart) {
        store.putBoolean("KEY_FIRST_START", isFirstStart);
    }
}
