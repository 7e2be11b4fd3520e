/*
 * Typed wrapper around one private SharedPreferences file whose name the caller supplies. Each put
 * and remove builds an editor and calls commit, which writes synchronously on the calling thread;
 * only remove returns commit's success flag. Getters return a fixed default for an absent key: an
 * empty string, false, 0 or 0.0f. getBooleanWithDefault takes its default from the caller instead.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private SharedPreferences prefs;

    public PreferenceStore(Context context, String storeName) {
        prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
    }

    public void putString(String name, String value) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(name, value);
        ed.commit();
    }

    /**
     * As with SharedPreferences itself, reading a key that was stored with another type throws
     * ClassCastException; this holds for each getter here.
     */
    public String getString(String name) {
        return prefs.getString(name, "");
    }

    public void putBoolean(String name, boolean value) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean(name, value);
        ed.commit();
    }

    public boolean remove(String name) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.remove(name);
        return ed.commit();
    }

    public boolean getBoolean(String name) {
        return prefs.getBoolean(name, false);
    }

    public boolean getBooleanWithDefault(String name, boolean def) {
        return prefs.getBoolean(name, def);
    }

    /**
     * Tells a missing key apart from one stored with the same value the getters use as their
     * default.
     */
    public boolean contains(String name) {
        return prefs.contains(name);
    }

    public void putInt(String name, int value) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt(name, value);
        ed.commit();
    }

    public int getInt(String name) {
        return prefs.getInt(name, 0);
    }

    public void putFloat(String name, float value) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putFloat(name, value);
        ed.commit();
    }

    public float getFloat(String name) {
        return prefs.getFloat(name, 0.0f);
    }

    public void putLong(String name, long value) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putLong(name, value);
        ed.commit();
    }

    public long getLong(String name) {
        return prefs.getLong(name, 0);
    }
}
