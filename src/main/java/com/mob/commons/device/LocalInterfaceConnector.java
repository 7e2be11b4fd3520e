/*
 * Binds to a named class and decides support by whether the returned binder exposes a local
 * interface for one descriptor. parseBinder then reads id through the inherited query helper.
 * altId and ext are read only when a package name is known, and that name is passed as an extra
 * argument.
 */
package com.mob.commons.device;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.mob.commons.StringTable;

public class LocalInterfaceConnector extends BaseServiceConnector {

	public LocalInterfaceConnector(Context context) {
		super(context);
	}

	@Override
	protected Intent createIntent() {
		Intent intent = new Intent();
		intent.setClassName(StringTable.getString(115), StringTable.getString(116));
		return intent;
	}

	@Override
	protected ConnectionResult parseBinder(IBinder binder) {
		boolean supported = false;
		try {
			if (binder != null) {
				supported = binder.queryLocalInterface(StringTable.getString(117)) != null;
			}
		} catch (Throwable t) {
			ErrorLogger.getInstance().report(t);
		}
		ConnectionResult result = new ConnectionResult();
		result.supported = supported;
		// A blank packageName falls back to this app's own package. The fallback stays in the
		// inherited field for later calls.
		if (TextUtils.isEmpty(packageName)) {
			if (context != null) {
				packageName = context.getPackageName();
			}
		}
		result.id = queryString(StringTable.getString(69), binder, StringTable.getString(117), 1);
		// If packageName is still empty here (context was null), altId and ext are set to null
		// without querying.
		result.altId = TextUtils.isEmpty(packageName) ? null : queryString(StringTable.getString(70), binder, StringTable.getString(117), 2, packageName);
		result.ext = TextUtils.isEmpty(packageName) ? null : queryString(StringTable.getString(75), binder, StringTable.getString(117), 3, packageName);
		return result;
	}
}
