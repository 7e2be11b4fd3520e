/*
 * Supplies one device identifier cached for the whole process. getDeviceId only reads that cache
 * or collects an id locally. resolveDeviceId fills the cache, falls back to a blocking request or
 * a fallback id when the cache is empty, and refreshes it on a background thread. The cached value
 * is shared between the synchronized resolver and that thread, while requestDeviceId serializes
 * requests on its own lock.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;

/**
 * 设备标识获取类
 */
public final class DeviceIdProvider implements KeyframePointMarker {
	/** 已处理过的产品标识，首次出现时需要重新请求设备标识 */
	private static HashSet<String> reportedKeys = new HashSet<String>();
	/**
	 * Guards requestDeviceId separately from the class monitor, so a background refresh does not
	 * block later resolveDeviceId calls.
	 */
	private static Object lock = new Object();
	/** 缓存的设备标识 */
	static String deviceId;

	/**
	 * 获取设备标识
	 * @return 设备标识，关闭时返回null
	 */
	public static String getDeviceId() {
		if (isDisabled()) {
			return null;
		}

		if (deviceId != null) {
			return deviceId;
		}

		// The collected value is not stored here; only resolveDeviceId writes the cache.
		return new DeviceInfoCollector().getDeviceId(true, true);
	}

	/**
	 * 是否关闭MobSDK
	 * @return true：关闭，false：开启
	 */
	public static boolean isDisabled() {
		return com.mob.commons.case_.d();
	}

	/**
	 * 根据Context读取设备标识
	 * @param ctx Context
	 * @return 设备标识
	 */
	public static String readDeviceId(Context ctx) {
		return com.mob.commons.b.d.int__3(ctx);
	}

	/**
	 * @param info 产品信息，可为null
	 * @return 设备标识
	 */
	public synchronized static String resolveDeviceId( final com.mob.commons.int_ info) {
		boolean needRequestDeviceId = false;
		if (info != null) {
			com.mob.commons.new_.do__3(info);
			// The first time a product key is seen, the flag is set; later calls with the same key
			// leave it false.
			needRequestDeviceId =! reportedKeys.contains(info.do__3());
			if (needRequestDeviceId) {
				reportedKeys.add(info.do__3());
			}
		}

		if (TextUtils.isEmpty(deviceId)) {
			deviceId = new DeviceInfoCollector().getDeviceId(true, true);
			needRequestDeviceId = true;
		}

		if (TextUtils.isEmpty(deviceId)) {
			deviceId = requestDeviceId(info, null);
			if (TextUtils.isEmpty(deviceId)) {
				// The empty result stays in the cache, so the next call tries again.
				return new DeviceInfoCollector().getFallbackId();
			}
		} else {
			if (needRequestDeviceId) {
				// The current id is returned at once. The refresh replaces it only if the request
				// yields a non-empty value.
				new Thread() {
					@Override
					public void run() {
						try {
							String newDeviceId = requestDeviceId(info, deviceId);
							if (!TextUtils.isEmpty(newDeviceId)) {
								deviceId = newDeviceId;
							}
						} catch (Throwable t) {
							com.mob.tools.for_.do__3().if__4(t);
						}
					}
				}.start();
			}
		}

		return deviceId;
	}

	/* 获取设备标识，满足条件时重新请求 **/
	private static String requestDeviceId( final com.mob.commons.int_ info, String localDeviceId) {
		synchronized (lock) {
			DeviceInfoCollector collector = new DeviceInfoCollector();
			com.mob.commons.byte_.if__3();
			if (!com.mob.commons.case_.c() && com.mob.commons.case_.char__2()) {
				return collector.requestDeviceId(info, localDeviceId);
			} else {
				return collector.getDeviceId(false, true);
			}
		}
	}
}
