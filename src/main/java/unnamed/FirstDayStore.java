/*
 * Reads and writes one first-day string under a fixed key in the preference store named
 * "SENSORS_DATA_CONST", which the other stores here share.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

/**
 *  首日信息存储
 *
 */
public class FirstDayStore {

    private final PreferenceStore store;

    public FirstDayStore() {
        this.store = new PreferenceStore(SceneAdSdk.getApplication(), "SENSORS_DATA_CONST");
    }

    public String getFirstDay() {
        return store.getString("KEY_FIRST_DAY");
    }

    public void setFirstDay(String firstDay) {
        store.putString("KEY_FIRST_DAY", firstDay);
    }
}
