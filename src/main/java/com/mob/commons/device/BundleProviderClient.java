/*
 * Builds a ConnectionResult by calling named methods on a content provider at a fixed URI instead
 * of binding a service. buildResult makes four provider calls in turn. Each call goes through
 * callProvider, and isSuccess then checks the returned Bundle for a status int of 0 before the
 * wanted value is read.
 */
package com.mob.commons.device;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.mob.commons.StringTable;

public class BundleProviderClient extends BaseServiceConnector {

	private Uri uri;

	public BundleProviderClient(Context context) {
		super(context);
		uri = Uri.parse(StringTable.getString(118));
	}

	@Override
	protected ConnectionResult buildResult() {
		ConnectionResult result = new ConnectionResult();
		result.supported = queryBoolean();
		result.ext = getBundleString(StringTable.getString(102), packageName);
		result.id = getBundleString(StringTable.getString(100), null);
		result.altId = getBundleString(StringTable.getString(101), packageName);
		return result;
	}

	/**
	 * On success the value comes from one key. A non-null Bundle that failed is read from a
	 * different key, so a failed call can still give a non-null string. A null Bundle gives null.
	 */
	private String getBundleString(String method, String param) {
		Bundle bundle = callProvider(method, param);
		if (isSuccess(bundle)) {
			return bundle.getString(StringTable.getString(122));
		} else if (bundle != null) {
			return bundle.getString(StringTable.getString(123));
		}
		return null;
	}

	private boolean queryBoolean() {
		Bundle bundle = callProvider(StringTable.getString(120), null);
		if (isSuccess(bundle)) {
			return bundle.getBoolean(StringTable.getString(121), true);
		}
		return false;
	}

	private Bundle callProvider(String method, String arg) {
		Bundle bundle = null;
		try {
			// From API 17 an unstable client is acquired and then freed: close() from API 24,
			// release() before that. API 11 to 16 call through the resolver directly, and older
			// releases leave the Bundle null.
			if (Build.VERSION.SDK_INT >= 17) {
				ContentProviderClient providerClient = context.getContentResolver().acquireUnstableContentProviderClient(uri);
				if (providerClient != null) {
					bundle = providerClient.call(method, arg, null);
					if (Build.VERSION.SDK_INT >= 24) {
						providerClient.close();
					} else {
						providerClient.release();
					}
				}
			} else if (Build.VERSION.SDK_INT >= 11) {
				bundle = context.getContentResolver().call(uri, method, arg, null);
			}
		} catch (Throwable t) {
			ErrorLogger.getInstance().report(t);
		}
		return bundle;
	}

	private boolean isSuccess(Bundle bundle) {
		boolean result = false;
		try {
			if (bundle != null) {
				// A missing status key defaults to -1, so only an explicit 0 counts as success.
				result = (bundle.getInt(StringTable.getString(119), -1) == 0);
			}
		} catch (Throwable t) {
		}
		return result;
	}

}
