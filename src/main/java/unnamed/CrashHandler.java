/*
 * Becomes the process-wide handler for uncaught exceptions. install saves the current default
 * handler and puts an instance of this class in its place. On each crash the throwable is logged,
 * with extra debug output while debug is enabled, and then passed to the saved handler.
 * blockInstall only has effect if it is called before install.
 */
package unnamed;

/**
 * 记录未捕获的异常，然后交给之前安装的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static boolean installBlocked = false;
	private static Thread.UncaughtExceptionHandler defaultHandler;
	private static boolean debugEnabled;

	public static void blockInstall() {
		installBlocked = true;
	}

	public static void disableDebug() {
		debugEnabled = false;
	}

	public static void enableDebug() {
		debugEnabled = true;
	}

	public static void install() {
		if (installBlocked) {
			return;
		}
		// The saved handler is kept in a static field, so uncaughtException can chain to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
	}

	private CrashHandler() {
	}

	public void uncaughtException(Thread t, Throwable e) {
		if(debugEnabled){
			com.mob.tools.Logger.getInstance().debug(e);
		}
		com.mob.tools.Logger.getInstance().logThrowable(e);
		// If no handler was installed before, the exception is only logged.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(t, e);
		}
	}

}
