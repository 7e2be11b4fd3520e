/*
 * Singleton that passes everything reported to the shared Logger: Throwables go to logThrowable,
 * other objects to logObject. Any failure while logging is swallowed, so report never throws to
 * its caller.
 */
package com.mob.commons.device;

import com.mob.tools.Logger;

/** 日志打印工具 */
public class ErrorLogger {

	private static final ErrorLogger instance = new ErrorLogger();

	private ErrorLogger() {
	}

	/** 获取日志打印工具实例 */
	public static ErrorLogger getInstance() {
		return instance;
	}

	public void report(Object msg) {
		dispatch(msg);
	}

	private void dispatch(Object object) {
		try {
			if (object instanceof Throwable) {
				Logger.getInstance().logThrowable((Throwable) object);
			} else {
				Logger.getInstance().logObject(object);
			}
		} catch (Throwable t) {
		}
	}

}
