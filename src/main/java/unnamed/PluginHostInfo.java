/*
 * Reads host data by reflection from a class looked up by name at run time: a static plugin-list
 * string field and a static getHostVersion method. Any failure, such as the class being absent, is
 * printed. A fallback is then returned: the text "null" for the list and -1 for the version.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 描述：获取宿主插件信息
 */
public class PluginHostInfo {

    public static String getPluginListString() {
        String pluginList = "null";
        try {
            Class<?> aClass = Class.forName("com.cyz.virtualapk.hostlib.PluginAPI");
            Field field = aClass.getDeclaredField("sPluginListString");
            // setAccessible lets a non-public static field be read; get(null) works because the
            // field is static.
            field.setAccessible(true);
            pluginList = (String) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pluginList;
    }

    public static int getHostVersion() {
        Integer version = -1;
        try {
            Class<?> aClass = Class.forName("com.cyz.virtualapk.hostlib.PluginAPI");
            Method method = aClass.getDeclaredMethod("getHostVersion");
            method.setAccessible(true);
            version = (Integer) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
}
