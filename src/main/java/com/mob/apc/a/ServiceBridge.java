/*
 * Forwards a MobACService's lifecycle calls: start and unbind go back to the service's own handle
 * methods, and creation runs APCInitializer with the application context. Binding returns one
 * shared stub whose call passes every incoming request to the MessageHandler singleton and returns
 * its reply.
 */
package com.mob.apc.a;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.mob.MobACService;

/**
 * 服务代理
 */
public class ServiceBridge {

	private MobACService service;

	public ServiceBridge(MobACService service) {
		this.service = service;
	}

	public int onStartCommand(Intent intent, int flags, final int startId) {
		return service.handleStartCommand(intent, flags, startId);
	}

	public void onCreate() {
		try {
			// Initialization errors are logged, not rethrown, so service creation still completes.
			com.mob.apc.APCInitializer.init(service.getApplicationContext());
		} catch (Throwable t) {
			ApcLogger.getInstance().logError(t);
		}
	}

	public boolean onUnbind(Intent intent) {
		return service.handleUnbind(intent);
	}

	public IBinder onBind() {
		return binder;
	}

	private final AidlStub binder = new AidlStub() {
		@Override
		public MobACResult call(
				MobACResult request) throws RemoteException {
			// 获取处理器实例，处理请求消息
			MessageHandler channel = MessageHandler.getInstance();

			return channel.handleMessage(request);
		}
	};
}
