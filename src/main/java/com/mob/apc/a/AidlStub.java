/*
 * Exposes a single-method Binder interface that carries one MobACResult in and one out, under a
 * fixed descriptor string. A subclass implements call on the serving side, and onTransact unpacks
 * transaction code 1, runs call and writes the reply. asInterface hands callers either that local
 * stub or an AidlProxy, which packs the argument, sends code 1 to the remote binder and reads the
 * reply back. Both sides must use the same descriptor and code for the token check and the
 * dispatch to match.
 */
package com.mob.apc.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AIDL接口
 */
public abstract class AidlStub extends Binder implements IInterface {

	public AidlStub() {
		// Registering under the descriptor lets queryLocalInterface in asInterface find this
		// object within the same process, so calls skip parceling.
		this.attachInterface(this, "com.mob.apc.impl.IAidlInterface");
	}

	public static AidlStub asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		IInterface iin = (IInterface) obj
				.queryLocalInterface("com.mob.apc.impl.IAidlInterface");
		// A null or non-stub local interface means the binder lives in another process, so it is
		// wrapped in a proxy.
		if (((iin != null) && (iin instanceof AidlStub))) {
			return ((AidlStub) iin);
		}
		return new AidlProxy(obj);
	}

	public abstract MobACResult call(
			MobACResult request)
			throws RemoteException;

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.mob.apc.impl.IAidlInterface");
			return true;
		}
		case 1: {
			// Throws if the caller's token, written by writeInterfaceToken in the proxy, carries a
			// different descriptor.
			data.enforceInterface("com.mob.apc.impl.IAidlInterface");
			MobACResult _arg0;
			_arg0 = MobACResult.readFromParcel(data);
			MobACResult _result = this.call(_arg0);
			// Must come before the result because the proxy calls readException before reading it.
			reply.writeNoException();
			if ((_result != null)) {
				_result.writeToParcel(reply,
						android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}

	private static class AidlProxy extends AidlStub {
		private IBinder remote;

		AidlProxy(IBinder remote) {
			this.remote = remote;
		}

		@Override
		public MobACResult call(
				MobACResult param) throws RemoteException {
			Parcel _data = Parcel.obtain();
			Parcel _reply = Parcel.obtain();
			MobACResult result;
			try {
				_data.writeInterfaceToken("com.mob.apc.impl.IAidlInterface");
				if ((param != null)) {
					param.writeToParcel(_data, 0);
				} else {
					_data.writeInt(0);
				}
				// Code 1 matches the case in onTransact; flags 0 make the call wait for the reply.
				remote.transact(1, _data, _reply, 0);
				_reply.readException();
				result = MobACResult.readFromParcel(_reply);
			} finally {
				_reply.recycle();
				_data.recycle();
			}
			return result;
		}

		@Override
		public IBinder asBinder() {
			return remote;
		}

		@Override
		public String getInterfaceDescriptor() {
			return "com.mob.apc.impl.IAidlInterface";
		}
	}

}
