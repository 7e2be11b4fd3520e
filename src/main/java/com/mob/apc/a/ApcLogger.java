package com.mob.apc.a;

import com.mob.tools.Logger;

/**
 * 日志输出
 */
public class ApcLogger {

	/**
	 * Created once, eagerly. The private constructor leaves getInstance as the only way to get
	 * one.
	 */
	private static ApcLogger instance = new ApcLogger();

	/**
	 * 获取实例
	 */
	public static ApcLogger getInstance() {
		return instance;
	}

	private ApcLogger() {
	}

	/**
	 * 输出日志信息
	 * 
	 * @param format
	 *            日志的格式
	 * @param args
	 *            日志的参数
	 */
	public void log(String format, Object... args) {
		// The prefix tags APC lines within the shared Logger output.
		Logger.getInstance().log("[[MOBAPC]]" + String.format(format, args));
	}

	/**
	 * 输出异常信息
	 * 
	 * @param t
	 *            具体的异常
	 */
	public void logError(Throwable t) {
		Logger.getInstance().logError(t, "%s", "[[MOBAPC]]");
	}

}
