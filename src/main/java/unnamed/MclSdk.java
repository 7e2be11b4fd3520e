/*
 * Static entry points that forward every call to either the static methods of SdkImpl or the
 * ConnectionManager singleton, keeping no state of their own. Loading the class logs a version
 * line once through SdkLogger.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import com.mob.mcl.tcp.ConnectionManager;

public class MclSdk {
	
	public static final String TAG = "MCLSDK";
	
	
	static {
		// Runs once, on first use of the class, so the line is logged before any method here
		// executes.
		SdkLogger.getInstance().logInfo("MCLSDK : 2.0.0");
	}
	
	/**
	 * 接口过滤器
	 */
	public interface Filter {
		/** 接受数据 **/
		boolean accept(Bundle bundle);
	}
	
	/**
	 * 获取版本号
	 */
	public static String getVersion() {
		return SdkImpl.getVersion();
	}
	
	/**
	 * 请求状态
	 * 
	 * @param status 状态
	 * @param listener 状态监听器
	 */
	public static void requestStatus(int status, StatusListener listener) {
		SdkImpl.requestStatus(status, listener);
	}
	
	/**
	 * 初始化
	 *
	 * @param context 上下文
	 */
	public static void initialize(final Context context, final String product, final String appkey) {
		// Each call builds a new SdkImpl rather than reusing one, so calling initialize twice
		// initializes two separate instances.
		SdkImpl impl = new SdkImpl();
		impl.initialize(context, product, appkey);
	}

	/**
	 * 上报事件
	 *
	 * @param event 事件名
	 */
	public static void reportEvent(final String event) {
		// Event reporting, policy queries and status checks go through ConnectionManager, not
		// SdkImpl.
		ConnectionManager.getInstance().reportEvent(event);
	}

	/**
	 * 查询策略
	 *
	 * @param callback 查询回调
	 */
	public static void queryPolicy(final ValueCallback<Boolean> callback) {
		ConnectionManager.getInstance().queryPolicy(callback);
	}

	/**
	 * 设置过滤器
	 * 
	 * @param filter 过滤器
	 */
	public static void setFilter(final Filter filter) {
		SdkImpl.setFilter(filter);
	}

	/**
	 * 是否有效
	 */
	public static boolean isValid(final String dataSet, final long key) {
		return SdkImpl.isValid(dataSet, key);
	}

	/**
	 * 获取最后的时间
	 */
	public static long getLastTime() {
		return SdkImpl.getLastTime();
	}

	/**
	 * 检查状态
	 *
	 */
	public static void checkStatus(final ValueCallback<Boolean> callback) {
		ConnectionManager.getInstance().checkStatus(callback);
	}
}
