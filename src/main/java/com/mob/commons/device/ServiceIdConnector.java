/*
 * Binds to a named class and reads id, name, altId, ext and a support flag from the returned
 * binder through a single interface tag. packageName is passed as an extra argument for altId and
 * ext. getTimeout is overridden to return 3000.
 */
package com.mob.commons.device;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.mob.commons.StringTable;

public class ServiceIdConnector extends BaseServiceConnector {

	public ServiceIdConnector(Context context) {
		super(context);
	}

	@Override
	protected Intent createIntent() {
		Intent intent = new Intent();
		intent.setClassName(StringTable.getString(84), StringTable.getString(85));
		return intent;
	}

	@Override
	public ConnectionResult parseBinder(IBinder binder) {
		String interfaceTag = StringTable.getString(86);
		ConnectionResult result = new ConnectionResult();
		result.id = queryString(StringTable.getString(69), binder, interfaceTag, 1);
		// packageName is passed as it stands. Unlike LocalInterfaceConnector, this class does not
		// fill it in from the Context first.
		result.altId = queryString(StringTable.getString(70), binder, interfaceTag, 4, packageName);
		result.name = queryString(StringTable.getString(71), binder, interfaceTag, 2);
		result.ext = queryString(StringTable.getString(75), binder, interfaceTag, 5, packageName);
		// Any nonzero int counts as supported.
		result.supported = queryInt(StringTable.getString(74), binder, interfaceTag, 3) != 0;
		return result;
	}

	@Override
	protected long getTimeout() {
		return 3000;
	}

}
