/*
 * Binds to a service chosen by action and package and takes only an id from the returned binder.
 * The result is marked supported only when that id is non-empty.
 */
package com.mob.commons.device;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.mob.commons.StringTable;

public class PackageActionConnector extends BaseServiceConnector {

	public PackageActionConnector(Context context) {
		super(context);
	}

	@Override
	public synchronized String getIdentifier() {
		return queryIdentifier();
	}

	@Override
	protected Intent createIntent() {
		Intent intent = new Intent(StringTable.getString(80));
		intent.setPackage(StringTable.getString(81));
		return intent;
	}

	@Override
	public ConnectionResult parseBinder(IBinder binder) {
		String interfaceTag = StringTable.getString(82);
		ConnectionResult result = new ConnectionResult();
		result.id = queryString(StringTable.getString(69), binder, interfaceTag, 1);
		// The int from this query is not used; supported depends on the id alone.
		queryInt(StringTable.getString(83), binder, interfaceTag, 2);
		result.supported = !TextUtils.isEmpty(result.id);
		return result;
	}

}
