/*
 * Registers a broadcast receiver for package added and package removed events and passes the bare
 * package name to a listener. The caller keeps the returned receiver, which is the handle needed
 * to unregister it. With a null context, the receiver is returned without being registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class PackageReceiverHelper {

    public static BroadcastReceiver registerPackageReceiver(Context context, PackageListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // This analytics hook is called first on every broadcast received.
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

                // Data strings have the form "package:com.example.app". Splitting on ':' gives two
                // parts, and the second is kept. A string without exactly one colon is passed on
                // whole, and null stays null.
                String dataString = intent.getDataString();
                String[] split = dataString == null || dataString.isEmpty() ? null : dataString.split(":");
                if (split != null && split.length == 2) {
                    dataString = split[1];
                }
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    if (listener != null) {
                        listener.onPackageAdded(dataString);
                    }
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                    if (listener != null) {
                        listener.onPackageRemoved(dataString);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" data URI, and a filter with no data scheme would
        // match none of them.
        filter.addDataScheme("package");
        if (context != null) {
            context.registerReceiver(receiver, filter);
        }
        return receiver;
    }

    /**
     * Both methods default to doing nothing, so an implementer overrides only the event it needs.
     */
    public interface PackageListener {
        default void onPackageAdded(String packageName) {
        }

        default void onPackageRemoved(String packageName) {
        }
    }
}
