/*
 * Returns a device location, serving a copy from a five-second cache when it is fresh and
 * otherwise querying the platform location manager on a handler thread while the caller blocks.
 * requestLocation posts a choose-provider message and waits on this instance's monitor. The
 * handler tries requestGpsUpdates, then switches to requestNetworkUpdates after the GPS timeout,
 * then stops after the network timeout, and each ending path calls notifyWaiters. The listener
 * stores a fix in fixedLocation and cachedLocation, and requestLocation then copies and clears it,
 * falling back to a last-known location when asked.
 */
package com.mob.tools.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.mob.tools.HandlerFactory;
import com.mob.tools.Logger;

public class LocationFetcher {

	/** 缓存有效期为5000毫秒 */
	private static final int TIMEOUT_MS = 5000;

	/**
	 * Message codes for the handler callback, one per step of the provider sequence.
	 */
	private static final int MSG_CHOOSE_PROVIDER = 0;
	private static final int MSG_SWITCH_TO_NETWORK = 1;
	private static final int MSG_STOP_UPDATES = 2;

	/** 单例模式 */
	private static LocationFetcher instance;

	/** 位置信息管理器对象 */
	private LocationManager locationManager;

	/**
	 * Epoch milliseconds of the last stored fix, compared with TIMEOUT_MS by getCachedLocation.
	 */
	private long lastFixTime;
	/**
	 * Seconds, copied from the latest request because handler steps read them; 0 skips the stage,
	 * and a negative value starts it without scheduling its timeout message.
	 */
	private int gpsTimeoutSec;
	private int networkTimeoutSec;

	/** 修复后位置 */
	private Location fixedLocation;

	/** 修复后缓存位置 */
	private Location cachedLocation;
	
	/** 使用工厂创建处理器对象 */
	private Handler handler = HandlerFactory.createHandler("T-lct", new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case MSG_CHOOSE_PROVIDER: {
					chooseProvider();
				} break;
				case MSG_SWITCH_TO_NETWORK: {
					switchToNetwork();
				} break;
				case MSG_STOP_UPDATES: {
					stopUpdates();
				} break;
				}
			} catch (Throwable t) {
				// A failing step still wakes the blocked caller, since no later message would
				// release it.
				Logger.getInstance().e(t);
				notifyWaiters();
			}
			return false;
		}
	});
	
	/** 位置监听器 */
	private LocationListener locationListener = new LocationListener() {

		/**
		 * 当位置发生变化时触发该事件
		 */
		public void onLocationChanged(Location location) {
			try {
				// Dropping updates and pending switch or stop messages makes the first fix end the
				// request.
				locationManager.removeUpdates(this);
				handler.removeMessages(MSG_SWITCH_TO_NETWORK);
				handler.removeMessages(MSG_STOP_UPDATES);
				fixedLocation = new Location(location);
				cachedLocation = new Location(location);
				lastFixTime = System.currentTimeMillis();
			} catch (Throwable t) {
				Logger.getInstance().e(t);
			} finally {
				// In finally so the caller wakes even if storing the fix throws.
				notifyWaiters();
			}
		}

		/**
		 * 当提供者被禁用时触发该事件
		 */
		public void onProviderDisabled(String provider) {
		}

		/**
		 * 当提供者被启用时触发该事件
		 */
		public void onProviderEnabled(String provider) {
		}

		/**
		 * 当位置状态发生变化时触发该事件
		 */
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

	};

	private LocationFetcher() {}

	/**
	 * Lazily creates the shared instance, checking again under the class lock so concurrent first
	 * calls create one.
	 */
	public static LocationFetcher getInstance() {
		if (instance == null) {
			synchronized (LocationFetcher.class) {
				if (instance == null) {
					instance = new LocationFetcher();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取定位位置
	 */
	public Location getLocation(Context context) {
		// Defaults are timeouts 0 and 0, useLastKnown true and waitMust false; with both timeouts
		// 0, chooseProvider wakes the caller at once, so the result is the cache or the last-known
		// location.
		return getLocation(context, 0);
	}

	/**
	 * 获取定位位置
	 */
	public Location getLocation(Context context, int gpsTimeoutSec) {
		return getLocation(context, gpsTimeoutSec, 0);
	}

	/**
	 * 获取定位位置
	 */
	public Location getLocation(Context context, int gpsTimeoutSec, int networkTimeoutSec) {
		return getLocation(context, gpsTimeoutSec, networkTimeoutSec, true);
	}

	/**
	 * 获取定位位置
	 */
	public Location getLocation(Context context, int gpsTimeoutSec, 
			int networkTimeoutSec, boolean useLastKnown) {
		return getLocation(context, gpsTimeoutSec, networkTimeoutSec, useLastKnown, false);
	}

	/**
	 * 获取定位位置
	 */
	public Location getLocation(Context context, int gpsTimeoutSec, 
			int networkTimeoutSec, boolean useLastKnown, boolean waitMust) {
		// waitMust true bypasses the cache and forces a new request.
		Location location = getCachedLocation(waitMust);
		// 加锁后再次检查缓存
		if (location == null) {
			// The class lock lets only one caller drive the listener and the shared timeout
			// fields; a queued caller re-reads the cache and may get the fix just obtained.
			synchronized (LocationFetcher.class) {
				location = getCachedLocation(waitMust);
				if (location == null) {
					location = requestLocation(context, gpsTimeoutSec, networkTimeoutSec, useLastKnown);
				}
			}
		}
		return location;
	}

	/**
	 * 请求位置获取
	 */
	private Location requestLocation(Context context, int gpsTimeoutSec, 
			int networkTimeoutSec, boolean useLastKnown) {
		Location locResult = null;
		try {
			ContextHelper helper = ContextHelper.getInstance(context);
			if (helper.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
				this.gpsTimeoutSec = gpsTimeoutSec;
				this.networkTimeoutSec = networkTimeoutSec;
				if (locationManager == null) {
					locationManager = (LocationManager) helper.getSystemService(Context.LOCATION_SERVICE);
				}
				if (locationManager == null) return null;
				// Holding this monitor while posting and waiting means notifyWaiters, which also
				// locks this, cannot run until wait releases it, so the wake-up is not lost.
				synchronized(this) {
					handler.sendEmptyMessageDelayed(MSG_CHOOSE_PROVIDER, 50);
					wait();
				}

				// Null here means no fix arrived before the stages ended.
				if (this.fixedLocation == null) {
					if (useLastKnown) {
						this.fixedLocation = getLastKnownLocation();
					}
				}
				if (this.fixedLocation != null) {
					cachedLocation = new Location(fixedLocation);
					lastFixTime = System.currentTimeMillis();
					locResult = new Location(fixedLocation);
					// Cleared so the next request does not reuse it; cachedLocation keeps serving
					// it for five seconds.
					this.fixedLocation = null;
				}
			} else {
				return null;
			}
		} catch (Throwable t) {
			Logger.getInstance().e(t);
		}
		return locResult;
	}

	/**
	 * 获取缓存中的位置信息
	 */
	private Location getCachedLocation(boolean mustWait) {
		// Example: a fix stored at t=10000 is served through t=15000; at t=15001 this returns
		// null.
		if (!mustWait && cachedLocation != null
				&& System.currentTimeMillis() - lastFixTime <= TIMEOUT_MS) {
			return new Location(cachedLocation);
		}
		return null;
	}

	/**
	 * 选择提供者
	 */
	private void chooseProvider() {
		// Example: gps 10 and network 5 with both providers enabled gives GPS for 10 s, network
		// for 5 s, then stop; gps 0 and network 5 goes straight to network.
		boolean trySwitch = gpsTimeoutSec != 0;
		boolean noWaiting = networkTimeoutSec == 0;
		if (locationManager != null) {
			if (trySwitch && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				requestGpsUpdates();
			} else if (!noWaiting && 
					locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
				requestNetworkUpdates();
			} else {
				notifyWaiters();
			}
		} else {
			notifyWaiters();
		}
	}

	/**
	 * 请求GPS位置更新
	 */
	private void requestGpsUpdates() {
		try {
			// Reflective call named by string-table entry 124, passing entry 122, the values 1000
			// and 0, and the shared listener.
			ReflectUtils.invokeMethod(locationManager, StringTable.get(124), 
					new Object[] {StringTable.get(122), 1000, 0, locationListener},
					new Class[] {String.class, long.class, float.class, LocationListener.class});
			if (gpsTimeoutSec > 0) {
				handler.sendEmptyMessageDelayed(MSG_SWITCH_TO_NETWORK, gpsTimeoutSec * 1000);
			}
		} catch (Throwable t) {
			Logger.getInstance().w(t);
			// On failure the next stage starts at once instead of after the timeout.
			handler.sendEmptyMessage(MSG_SWITCH_TO_NETWORK);
		}
	}

	/**
	 * 请求网络位置更新
	 */
	private void requestNetworkUpdates() {
		try {
			ReflectUtils.invokeMethod(locationManager, StringTable.get(124), 
					new Object[] {StringTable.get(123), 1000, 0, locationListener},
					new Class[] {String.class, long.class, float.class, LocationListener.class});
			if (networkTimeoutSec > 0) {
				handler.sendEmptyMessageDelayed(MSG_STOP_UPDATES, networkTimeoutSec * 1000);
			}
		} catch (Throwable t) {
			Logger.getInstance().w(t);
			// On failure the request ends at once and the caller is woken.
			handler.sendEmptyMessage(MSG_STOP_UPDATES);
		}
	}

	/**
	 * 获取最后一次位置
	 */
	private Location getLastKnownLocation() {
		Location loc = null;
		try {
			// Tries entry 122 first, then entry 123 if that yields null; errors are logged and
			// null returned.
			loc = (Location) ReflectUtils.invokeMethodWithArg(locationManager, 
					StringTable.get(121), StringTable.get(122));
			if (loc == null) {
				loc = (Location) ReflectUtils.invokeMethodWithArg(locationManager, 
						StringTable.get(121), StringTable.get(123));
			}
		} catch (Throwable t) { 
			Logger.getInstance().w(t);
		}
		return loc;
	}

	/**
	 * 切换到网络位置请求
	 */
	private void switchToNetwork() {
		if (locationManager != null) {
			// Unregisters the first stage's listener before it is registered again for the next
			// stage.
			locationManager.removeUpdates(locationListener);
			boolean trySwitch = networkTimeoutSec != 0;
			if (trySwitch && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				requestNetworkUpdates();
			} else {
				notifyWaiters();
			}
		}
	}

	/**
	 * 停止位置更新
	 */
	private void stopUpdates() {
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
		}
		// Wakes the caller even when no manager exists.
		notifyWaiters();
	}

	/**
	 * 通知唤醒
	 */
	private void notifyWaiters() {
		try {
			synchronized (this) {
				// Errors are logged rather than thrown so handler steps keep running.
				notifyAll();
			}
		} catch (Throwable t) {
			Logger.getInstance().e(t);
		}
	}
}
