/*
 * Reads three string values from content URIs, and the first query of each one registers a
 * ContentObserver so that later changes re-run the query. Support comes from a system property
 * read by reflection. buildResult maps slots 0, 1 and 2 to id, altId and ext, and falls back to
 * queryIdentifier when ext is empty. Slots 1 and 2 append keySuffix to their base URI; slot 0 uses
 * its base string alone.
 */
package com.mob.commons.device;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.mob.commons.StringTable;

import java.lang.reflect.Method;

public class SettingsUriCache extends BaseServiceConnector {

	private String keySuffix;

	private UriChangeObserver primaryObserver;
	private UriChangeObserver secondaryObserver;
	private UriChangeObserver tertiaryObserver;

	public SettingsUriCache(Context context) {
		super(context);
		primaryObserver = null;
		secondaryObserver = null;
		tertiaryObserver = null;
		keySuffix = "11154";
	}

	@Override
	public synchronized boolean isSupported() {
		// Only a property value of exactly "1" counts as supported.
		return "1".equals(getSystemProperty(StringTable.getString(94), "0"));
	}

	private String getSystemProperty(String key, String defaultValue) {
		String value = defaultValue;
		try {
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method method = clazz.getMethod("get", String.class, String.class);
			// The reflective call passes "unknown" as its own default, so an unset property reads
			// as "unknown" and is treated as unsupported. defaultValue comes back only if
			// reflection throws.
			value = (String) method.invoke(clazz, key, "unknown");
		} catch (Throwable t) {
			ErrorLogger.getInstance().report(t);
		}
		return value;
	}

	@Override
	protected ConnectionResult buildResult() {
		ConnectionResult result = new ConnectionResult();
		result.id = queryValue(0);
		result.altId = queryValue(1);
		result.ext = queryValue(2);
		if (TextUtils.isEmpty(result.ext)) {
			result.ext = queryIdentifier();
		}
		return result;
	}

	public String queryValue(int index) {
		String configUri = buildUri(index);
		if (configUri == null) {
			return null;
		}
		String value = null;
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(configUri);
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(uri, null, null, null, null);
			// Only the "value" column of the first row is read. A null or empty cursor gives null.
			if (cursor != null && cursor.moveToNext()) {
				value = cursor.getString(cursor.getColumnIndex("value"));
				return value;
			} else {
				return value;
			}
		} catch (Throwable e) {
			ErrorLogger.getInstance().report(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Throwable t) {
				}
			}
			// Runs after every query that built a URI, even a failed one. registerObserver creates
			// at most one observer per slot, so repeated calls add nothing.
			try {
				registerObserver(index);
			} catch (Throwable t) {
			}
		}
		return value;
	}

	/**
	 * Any index outside 0 to 2 gives null. queryValue then returns early, without querying or
	 * registering.
	 */
	private String buildUri(int index) {
		String configUri = null;
		switch (index) {
			case 0:
				configUri = StringTable.getString(95);
				break;
			case 1:
				configUri = StringTable.getString(96) + keySuffix;
				break;
			case 2:
				configUri = StringTable.getString(97) + keySuffix;
				break;
		}
		return configUri;
	}

	/**
	 * Re-runs queryValue for the changed slot and hands the new value to that slot's update
	 * method. Errors are swallowed.
	 */
	private void onUriChanged(boolean selfChange, int index) {
		try {
			String value = queryValue(index);
			if (index == 0) {
				updatePrimary(value);
			} else if (index == 2) {
				updateTertiary(value);
			} else if (index == 1) {
				updateSecondary(value);
			}
		} catch (Throwable t) {
		}
	}

	private void registerObserver(int index) {
		ContentResolver resolver = context.getContentResolver();
		switch (index) {
			case 0:
				if (primaryObserver == null) {
					primaryObserver = new UriChangeObserver(this, 0);
					// Only slot 0 also watches descendant URIs; slots 1 and 2 watch their exact
					// URI only.
					resolver.registerContentObserver(Uri.parse(buildUri(0)), true, primaryObserver);
				}
				break;
			case 1:
				if (secondaryObserver == null) {
					secondaryObserver = new UriChangeObserver(this, 1);
					resolver.registerContentObserver(Uri.parse(buildUri(1)), false, secondaryObserver);
				}
				break;
			case 2:
				if (tertiaryObserver == null) {
					tertiaryObserver = new UriChangeObserver(this, 2);
					resolver.registerContentObserver(Uri.parse(buildUri(2)), false, tertiaryObserver);
				}
				break;
		}
	}

	private static class UriChangeObserver extends ContentObserver {

		private int index;
		private SettingsUriCache owner;

		public UriChangeObserver(SettingsUriCache owner, int index) {
			// With a null Handler, the resolver delivers onChange on a binder thread rather than
			// on a looper.
			super(null);
			this.index = index;
			this.owner = owner;
		}

		@Override
		public void onChange(boolean selfChange) {
			if (owner != null) {
				owner.onUriChanged(selfChange, index);
			}
		}

	}

}
