/*
 * String constants that name SharedPreferences files and keys. One file holds general values,
 * including the first-launch-time key; a separate web file uses a key-prefix constant for its
 * key-value entries. The nested interfaces only group the constants, and nothing here reads or
 * writes them.
 */
package unnamed;

public interface Constants {

    /**自己SharedPreferences 文件存储的Key**/
    interface OtherConstants {
        /**sharepreference name*/
        String OTHER_SP_NAME = "scenesdkother";

        /**安装第一次打开app的时间**/
        interface FirstLaunchConstants {
            /**安装第一次打开app的时间**/
            String KEY_FIRST_LAUNCH_TIME = "key_app_first_launch_time";
        }
    }

    /** web的sp存储的key **/
    interface WebSpConstants {

        /**sp文件名称**/
        String WEB_SP_NAME = "sceneWebSP";

        /** key-value存储 **/
        interface WebKeyValueConstants {
            /** key值前缀key **/
            String WEB_KEY_PREFIX = "web_key_value_";
        }
    }
}
