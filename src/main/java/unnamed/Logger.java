/*
 * Named loggers, one cached per tag, each building a message for a log level. Throwables are
 * turned into stack trace text, format arguments are applied, and the result goes to print. print
 * prefixes process and thread details and sends the line to the logger's own printer, or else to
 * the global one. Loading the class installs CrashHandler, and disableAll silences every logger at
 * once.
 */
package unnamed;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.HashMap;

public abstract class Logger {
	/**
	 * Checked first in every public log method; nothing shown sets it back to false.
	 */
	private static boolean disabled;
	private static LogPrinter globalPrinter;
	/**
	 * Tag to logger cache, guarded by synchronizing on the map in getLogger.
	 */
	private static HashMap<String, Logger> loggers = new HashMap<String, Logger>();

	static {
		// Runs once, when the class is first loaded.
		CrashHandler.install();
	}
	
	public static void disableAll() {
		disabled = true;
	}
	
	public static void setPrinter(String tag, LogPrinter printer) {
		getLogger(tag).withPrinter(printer);
	}

	/**
	 * The internal flag has no effect; this is the same as getLogger(tag).
	 */
	protected static Logger getNamedLogger(String tag, boolean internal) {
		return getLogger(tag);
	}

	public static Logger getLogger(String tag) {
		synchronized (loggers) {
			Logger logger = loggers.get(tag);
			if (logger == null) {
				// Created only once per tag, so a printer set through setPrinter stays with later
				// getLogger calls for that tag.
				logger = new Logger() {
					protected String getTag() {
						return tag;
					}
				};
				loggers.put(tag, logger);
			}
			return logger;
		}
	}

	/**
	 * 设置一个全局的打印实现。 通过该方法设置的实现是一个具有全局性的实现，而不像{@link #withPrinter(LogPrinter)}
	 * 只对当前的Logger实现生效。 当一个Logger没有设置LogPrinter的情况下，这个全局实现会默认被使用。
	 * 
	 * @param <T>
	 *            打印实现的类型
	 * @param printer
	 *            打印实现
	 * @return 就是传进来的printer
	 */
	public static <T extends LogPrinter> T setGlobalPrinter(T printer) {
		// A printer set with withPrinter takes precedence over this one.
		globalPrinter = printer;
		return printer;
	}
	
	private LogPrinter printer;

	public static void init(Context context) {
	}

	protected abstract String getTag();

	public Logger withPrinter(LogPrinter printer) {
		this.printer = printer;
		return this;
	}

	public final int verbose(Throwable t) {
		if (disabled) {
			return 0;
		}
		return print(Log.VERBOSE, 0, stackTraceToString(t));
	}

	/**
	 * The message is treated as a format string only when args are given: verboseFormat("100%")
	 * prints "100%" as is, while verboseFormat("%d%%", 5) prints "5%".
	 */
	public final int verboseFormat(Object o, Object... args) {
		if (disabled) {
			return 0;
		}
		String msg = o.toString();
		if (args.length > 0) {
			msg = String.format(msg, args);
		}
		return print(Log.VERBOSE, 0, msg);
	}

	public final int verboseWithThrowable(Throwable t, Object o, Object... args) {
		if (disabled) {
			return 0;
		}
		String msg = o.toString();
		if (args.length > 0) {
			msg = String.format(msg, args);
		}
		// The stack trace goes on its own line; if the trace text is empty, the message ends in a
		// bare newline.
		msg += '\n' + stackTraceToString(t);
		return print(Log.VERBOSE, 0, msg);
	}

	public final int debug(Throwable t) {
		if (disabled) {
			return 0;
		}
		return print(Log.DEBUG, 0, stackTraceToString(t));
	}

	public final int debugFormat(Object o, Object... args) {
		if (disabled) {
			return 0;
		}
		String msg = o.toString();
		if (args.length > 0) {
			msg = String.format(msg, args);
		}
		return print(Log.DEBUG, 0, msg);
	}

	public final int debugWithThrowable(Throwable t, Object o, Object... args) {
		if (disabled) {
			return 0;
		}
		String msg = o.toString();
		if (args.length > 0) {
			msg = String.format(msg, args);
		}
		msg += '\n' + stackTraceToString(t);
		return print(Log.DEBUG, 0, msg);
	}
	
	public final int info(Throwable t) {
		if (disabled) {
			return 0;
		}
		return print(Log.INFO, 0, stackTraceToString(t));
	}

	public final int infoFormat(Object o, Object... args) {
		if (disabled) {
			return 0;
		}
		String msg = o.toString();
		if (args.length > 0) {
			msg = String.format(msg, args);
		}
		return print(Log.INFO, 0, msg);
	}

	public final int infoWithThrowable(Throwable t, Object o, Object... args) {
		if (disabled) {
			return 0;
		}
		String msg = o.toString();
		if (args.length > 0) {
			msg = String.format(msg, args);
		}
		msg += '\n' + stackTraceToString(t);
		return print(Log.INFO, 0, msg);
	}

	public final int warn(Throwable t) {
		if (disabled) {
			return 0;
		}
		return print(Log.WARN, 0, stackTraceToString(t));
	}

	public final int warnFormat(Object o, Object... args) {
		if (disabled) {
			return 0;
		}
		String msg = o.toString();
		if (args.length > 0) {
			msg = String.format(msg, args);
		}
		return print(Log.WARN, 0, msg);
	}

	public final int warnWithThrowable(Throwable t, Object o, Object... args) {
		if (disabled) {
			return 0;
		}
		String msg = o.toString();
		if (args.length > 0) {
			msg = String.format(msg, args);
		}
		msg += '\n' + stackTraceToString(t);
		return print(Log.WARN, 0, msg);
	}

	/**
	 * The string is printed unformatted, so no arguments are applied to it.
	 */
	public final int warnString(String str) {
		if (disabled) {
			return 0;
		}
		return print(Log.WARN, 0, str);
	}

	public final int error(Throwable t) {
		if (disabled) {
			return 0;
		}
		return print(Log.ERROR, 0, stackTraceToString(t));
	}

	public final int errorFormat(Object o, Object... args) {
		if (disabled) {
			return 0;
		}
		String msg = o.toString();
		if (args.length > 0) {
			msg = String.format(msg, args);
		}
		return print(Log.ERROR, 0, msg);
	}

	public final int errorWithThrowable(Throwable t, Object o, Object... args) {
		if (disabled) {
			return 0;
		}
		String msg = o.toString();
		if (args.length > 0) {
			msg = String.format(msg, args);
		}
		msg += '\n' + stackTraceToString(t);
		return print(Log.ERROR, 0, msg);
	}

	/**
	 * Same output as error(Throwable), but not final, so a subclass can override it.
	 */
	public int logThrowable(Throwable t) {
		if (disabled) {
			return 0;
		}
		return print(Log.ERROR, 0, stackTraceToString(t));
	}

	/**
	 * Same level as error; the TYPE_LOCAL or TYPE_REPORT type is passed to the printer so it can
	 * route the line.
	 */
	public final int errorLocal(Throwable t) {
		if (disabled) {
			return 0;
		}
		return print(Log.ERROR, LogPrinter.TYPE_LOCAL, stackTraceToString(t));
	}

	public final int errorReport(Throwable t) {
		if (disabled) {
			return 0;
		}
		return print(Log.ERROR, LogPrinter.TYPE_REPORT, stackTraceToString(t));
	}

	public final int errorReportFormat(Object o, Object... args) {
		if (disabled) {
			return 0;
		}
		String msg = o.toString();
		if (args.length > 0) {
			msg = String.format(msg, args);
		}
		return print(Log.ERROR, LogPrinter.TYPE_REPORT, msg);
	}

	public final int errorReportWithThrowable(Throwable t, Object o, Object... args) {
		if (disabled) {
			return 0;
		}
		String msg = o.toString();
		if (args.length > 0) {
			msg = String.format(msg, args);
		}
		msg += '\n' + stackTraceToString(t);
		return print(Log.ERROR, LogPrinter.TYPE_REPORT, msg);
	}

	private String stackTraceToString(Throwable t) {
		if (t == null) {
			return "";
		}
		try {
			Throwable cause = t;
			// The whole cause chain is checked, so an UnknownHostException anywhere in it yields
			// empty text.
			while (cause != null) {
				if (cause instanceof UnknownHostException) {
					// UnknownHost异常不输出堆栈
					return "";
				}
				cause = cause.getCause();
			}
			String str;
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			t.printStackTrace(pw);
			pw.flush();
			str = sw.toString();
			sw.close();
			return str;
		} catch (Throwable t2) {
			// On OutOfMemoryError a fixed message is returned; other failures return their own
			// message, which may be null.
			if (t2 instanceof OutOfMemoryError) {
				return "getStackTraceString oom";
			} else {
				return t2.getMessage();
			}
		}
	}

	/**
	 * ret is never changed, so every log method returns 0.
	 */
	private int print(int level, int type, String content) {
		int ret = 0;
		String methodInfo;
		try {
			// For example, pid 1234, tid 1240 and thread "main" give the prefix "1234-1240(main)
			// "; if building it fails, the content is printed without a prefix.
			methodInfo = Process.myPid() + "-" + Process.myTid() + "("
					+ Thread.currentThread().getName() + ") ";
			content = methodInfo + content;
		} catch (Throwable t) {
		}
		String tag = getTag();
		// If neither the logger nor the global printer is set, the line is dropped.
		LogPrinter p = printer != null ? printer : globalPrinter;
		if (p != null) {
			p.println(tag, level, type, null, content);
		}
		return ret;
	}
}
