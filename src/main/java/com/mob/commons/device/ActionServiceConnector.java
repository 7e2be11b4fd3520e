/*
 * Binds to one service component and builds a ConnectionResult from the binder it gets back.
 * createIntent sets both an action and an explicit component. parseBinder fills name, id, altId
 * and ext through the inherited queryString helper, and the supported flag through queryInt. Every
 * query uses the same interface tag, and each field has its own numeric code.
 */
package com.mob.commons.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.mob.commons.StringTable;

public class ActionServiceConnector extends BaseServiceConnector {

	public ActionServiceConnector(Context context) {
		super(context);
	}

	@Override
	protected Intent createIntent() {
		Intent intent = new Intent(StringTable.getString(76));
		intent.setComponent(new ComponentName(StringTable.getString(77), StringTable.getString(78)));
		return intent;
	}

	@Override
	public ConnectionResult parseBinder(IBinder binder) {
		ConnectionResult result = new ConnectionResult();
		result.name = queryString(StringTable.getString(71), binder, StringTable.getString(79), 2);
		result.id = queryString(StringTable.getString(69), binder, StringTable.getString(79), 3);
		result.altId = queryString(StringTable.getString(70), binder, StringTable.getString(79), 4);
		result.ext = queryString(StringTable.getString(75), binder, StringTable.getString(79), 5);
		// Any nonzero int counts as supported, so only a returned 0 marks the result unsupported.
		result.supported = queryInt("isSupported", binder, StringTable.getString(79), 1) != 0;
		return result;
	}

}
