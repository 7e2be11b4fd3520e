/*
 * Compile-time constants for the build mode, the build type and the channel library package name.
 */
package unnamed;

public final class AppBuildConfig {
  /**
   * 是否是测试模式
   */
  public static final boolean DEBUG = false;
  /**
   * 构建类型
   */
  public static final String BUILD_TYPE = "release";
  /**
   * 库包名
   */
  public static final String CHANNEL_LIBRARY = "com.xmiles.channel.library";
}
