/*
 * A single eagerly created instance forwards messages to com.mob.tools.Logger with the
 * "[[MCLSDK]]" prefix; debug and info logging are identical.
 */
package unnamed;

public class SdkLogger {

    private static SdkLogger instance = new SdkLogger();

    private SdkLogger() {

    }

    public static SdkLogger getInstance() {
        return instance;
    }

    public void logDebug(String msg) {
        com.mob.tools.Logger.getInstance().log("[[MCLSDK]]" + msg);
    }

    public void logInfo(String msg) {
        com.mob.tools.Logger.getInstance().log("[[MCLSDK]]" + msg);
    }

    public void logError(Throwable throwable) {
        // The prefix is passed as the argument of the "%s" format.
        com.mob.tools.Logger.getInstance().logError(throwable, "%s", new Object[]{"[[MCLSDK]]"});
    }
}
