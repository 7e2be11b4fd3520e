package unnamed;

/**
 * 包含 SDK 的参数、版本等信息
 *
 */
public final class SdkInfo {
    // SDK version
    public static final String VERSION_NAME = "2.8.6";  

    /** SDK Debug 模式标识 */
    public static final boolean DEBUG = false;

    /**
     * Holds the same value as PACKAGE_NAME.
     */
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "cn.jcore.client.android" ;

    /** SDK package name */
    public static final String PACKAGE_NAME = "cn.jcore.client.android" ;

    /** SDK 构建类型 */
    public static final String BUILD_TYPE = "release";
    
    public static final String EMPTY_VALUE = "";

    public static final int PLATFORM_ID = 1;

}
