/*
 * Static facade for a reporting service. init stores the upload listener, writes product settings
 * into the shared config singleton and links the service singleton to the application's base
 * context. On the first init that finds no handler and auto-posting allowed, it creates a
 * main-thread Handler, registers the service's receiver for connectivity, locale and timer
 * broadcasts, schedules a repeating timer alarm and starts the auto poster. upload wraps values in
 * a record with a priority and hands it to the service, unless the service status is CLOSED.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.InputStream;

public class InfocManager {
    private static String VERSION = "3.0.1_s";
    private static String ON_RESUME_EVENT = "sdk_onResume";
    private static String ON_PAUSE_EVENT = "sdk_onPause";

    private static String userId;
    private static boolean initialized;
    /**
     * Private and never written in this class, so getUploadPolicy, getRetryCount and getCacheDays
     * return these initial values.
     */
    private static com.cm.base.infoc.model.UploadPolicy uploadPolicy = com.cm.base.infoc.model.UploadPolicy.All;
    private static int retryCount = 7;
    private static int cacheDays = 30;
    private static com.cm.base.infoc.model.UploadListener uploadListener;
    /**
     * Starts true and is switched off only by an init call with a null listener; a later init with
     * a listener does not turn it back on.
     */
    private static boolean enabled = true;

    public static String getVersion() {
        return VERSION;
    }

    public static void setDebug(boolean flag) {
        InfocLog.debug = flag;
    }

    public static void init(Application application, String productName, ContentValues commonValues, int policy, com.cm.base.infoc.model.UploadListener listener) {
        // A null listener turns enabled off but leaves any listener stored by an earlier init in
        // place.
        if (listener == null) {
            enabled = false;
        } else {
            uploadListener = listener;
        }
        com.cm.base.infoc.base.InfocConfig config = com.cm.base.infoc.base.InfocConfig.getInstance();
        config.productName = productName;
        config.commonValues = commonValues;
        config.policy = policy;
        // config.enabled is set to true whatever the listener was, so it can differ from this
        // class's enabled flag.
        config.enabled = true;
        com.cm.base.infoc.base.InfocService service = com.cm.base.infoc.base.InfocService.getInstance();
        service.context = application.getBaseContext();
        InfocContext.init(application.getBaseContext());
        // The handler assigned on the next line is not cleared here, so a second init skips this
        // whole block and does not register the receivers or schedule the alarm again.
        if (service.context != null && service.handler == null && service.autoPostEnabled) {
            service.handler = new Handler(service.context.getMainLooper());
            try {
                InfocLog.log("initAutoPoster");
                IntentFilter connectivityFilter = new IntentFilter();
                connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // The same receiver is registered once per filter, three times in all, so it
                // receives all three actions.
                service.context.registerReceiver(service.receiver, connectivityFilter);
                IntentFilter localeFilter = new IntentFilter();
                localeFilter.addAction("android.intent.action.LOCALE_CHANGED");
                service.context.registerReceiver(service.receiver, localeFilter);
                IntentFilter timerFilter = new IntentFilter();
                timerFilter.addAction("com.cm.base.infoc.kinfoc.ActivityTimer");
                service.context.registerReceiver(service.receiver, timerFilter);
                // Hourly timer broadcast, first fired 12 seconds from now
                Intent intent = new Intent();
                intent.setAction("com.cm.base.infoc.kinfoc.ActivityTimer");
                Context context = service.context;
                // The tracking hooks around getBroadcast get the same context, request code,
                // intent and flags as the real call, so they see the very PendingIntent that is
                // created.
                PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, 0);
                PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 0);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, 0, intent, 0);
                AlarmManager alarmManager = (AlarmManager) service.context.getSystemService("alarm");
                if (alarmManager != null) {
                    alarmManager.setRepeating(1, System.currentTimeMillis() + 12000L, 3600000L, broadcast);
                }
                service.startAutoPoster();
            } catch (Exception e) {
                InfocLog.logException(e);
            }
        }
        // Runs on every init call, so calling init twice registers two trackers.
        application.registerActivityLifecycleCallbacks(new com.cm.base.infoc.base.ActivityLifecycleTracker());
        initialized = true;
    }


    public static void upload(String tableName, ContentValues contentValues, boolean highPriority) {
        com.cm.base.infoc.base.InfocService service = com.cm.base.infoc.base.InfocService.getInstance();
        if (service.status == com.cm.base.infoc.model.ReportStatus.CLOSED) {
            InfocLog.log("上报被关闭");
            return;
        }
        InfocLog.log("上报数据：tableName:" + tableName);
        // The record keeps a reference to the caller's ContentValues rather than a copy.
        com.cm.base.infoc.model.ReportRecord record = new com.cm.base.infoc.model.ReportRecord();
        if (highPriority) {
            record.priority = 4;
        } else {
            record.priority = 1;
        }
        record.values = contentValues;
        record.tableName = tableName;
        service.report(record);
    }


    @Deprecated
    public static void uploadEncoded(String tableName, String encodedData, boolean highPriority) {
        // Decodes the string into ContentValues first, then takes the same path as upload,
        // including the CLOSED check.
        upload(tableName, ContentValuesCodec.decode(encodedData), highPriority);
    }


    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static com.cm.base.infoc.model.UploadPolicy getUploadPolicy() {
        return uploadPolicy;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static int getCacheDays() {
        return cacheDays;
    }

    public static com.cm.base.infoc.model.ReportStatus getStatus() {
        return com.cm.base.infoc.base.InfocService.getInstance().status;
    }

    public static com.cm.base.infoc.model.UploadListener getUploadListener() {
        return uploadListener;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setConfigStream(InputStream inputStream) {
        // Only stores the stream on the service singleton; nothing here reads it.
        com.cm.base.infoc.base.InfocService.getInstance().configStream = inputStream;
    }
}
