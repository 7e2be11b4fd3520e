/*
 * Checks that one package is installed with a version code of at least 1, then binds to a
 * component in it and reads ext, id and altId from the binder. Each read passes this app's package
 * name, a hex SHA-1 of its first signing certificate, and a per-field name. The digest is computed
 * once and kept in packageSignature.
 */
package com.mob.commons.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.mob.commons.StringTable;

import java.security.MessageDigest;

public class SignedServiceConnector extends BaseServiceConnector {

	private String packageSignature;

	public SignedServiceConnector(Context context) {
		super(context);
	}

	@Override
	public synchronized boolean isSupported() {
		boolean isAvailable = false;
		try {
			// getPackageInfo throws when the package is absent, and the catch turns that into
			// false.
			PackageInfo info = context.getPackageManager().getPackageInfo(StringTable.getString(87), 0);
			// getLongVersionCode exists from API 28; earlier releases read the int versionCode
			// field.
			if (Build.VERSION.SDK_INT >= 28) {
				isAvailable = info != null && info.getLongVersionCode() >= 1;
			} else {
				isAvailable = info != null && info.versionCode >= 1;
			}
		} catch (Throwable t) {
		}
		return isAvailable;
	}

	@Override
	protected Intent createIntent() {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(StringTable.getString(87), StringTable.getString(88)));
		intent.setAction(StringTable.getString(89));
		return intent;
	}

	@Override
	public ConnectionResult parseBinder(IBinder binder) {
		ConnectionResult result = new ConnectionResult();
		result.ext = queryWithSignature(binder, StringTable.getString(90));
		result.id = queryWithSignature(binder, StringTable.getString(91));
		result.altId = queryWithSignature(binder, StringTable.getString(92));
		return result;
	}

	private final String queryWithSignature(IBinder binder, String fileName) {
		if (TextUtils.isEmpty(packageName)) {
			packageName = context.getPackageName();
		}
		// The digest is retried on each call until it succeeds. If there is no signature or
		// hashing fails, the query still runs with a null signature.
		if (TextUtils.isEmpty(packageSignature)) {
			try {
				PackageManager manager = context.getPackageManager();
				PackageInfo packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
				Signature[] signatures = packageInfo.signatures;
				if (signatures != null && signatures.length > 0) {
					byte[] signatureBytes = signatures[0].toByteArray();
					MessageDigest signatureDigest = MessageDigest.getInstance("SHA1");
					if (signatureDigest != null) {
						byte[] signatureDigestBytes = signatureDigest.digest(signatureBytes);
						StringBuilder builder = new StringBuilder();
						for (byte signByte : signatureDigestBytes) {
							// OR-ing in 0x100 gives three hex digits, and substring(1, 3) keeps
							// the last two with any leading zero. For example, byte 0x0a becomes
							// 0x10a, then "10a", then "0a".
							builder.append(Integer.toHexString((signByte & 0xff) | 0x100).substring(1, 3));
						}
						packageSignature = builder.toString();
					}
				}
			} catch (Throwable t) {
			}
		}
		// fileName serves both as the query's label and as its final argument.
		return queryString(fileName, binder, StringTable.getString(93), 1, packageName, packageSignature, fileName);
	}

}
