// Stand-in for Getui's PushManager (com.getui:gtsdk). There is no push server: the client id is derived from the device
// (a hash of its Android id and the app's package), and deliverMessage hands a pass-through message to the registered
// GTIntentService as the SDK would. Callbacks run in order on one worker thread.
package com.igexin.sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushManager {
    private static final PushManager instance = new PushManager();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "GTIntentService");
        thread.setDaemon(true);
        return thread;
    });
    private final Set<String> aliases = new HashSet<>();
    private final List<String[]> feedbacks = new ArrayList<>();
    private Context context;
    private Class<?> pushServiceClass;
    private GTIntentService intentService;
    private String clientId;

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void initialize(Context context, Class<?> serviceClass) {
        this.context = context.getApplicationContext();
        pushServiceClass = serviceClass;
        clientId = deriveClientId(this.context);
        deliverClientId();
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        try {
            // The SDK runs this class as a service declared in the manifest, but this stub builds
            // it by reflection, so it needs a no-argument constructor and its onCreate never runs.
            GTIntentService service = serviceClass.getDeclaredConstructor().newInstance();
            service.attach(context.getApplicationContext());
            intentService = service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + serviceClass.getName(), e);
        }
        deliverClientId();
    }

    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (pushServiceClass == null || taskId == null || messageId == null) {
            return false;
        }
        feedbacks.add(new String[]{taskId, messageId, String.valueOf(actionId)});
        return true;
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        if (pushServiceClass == null || alias == null) {
            return false;
        }
        aliases.add(alias);
        return true;
    }

    public synchronized boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (pushServiceClass == null || alias == null) {
            return false;
        }
        aliases.remove(alias);
        return true;
    }

    /** Hands a pass-through message to the registered service; false when no service is registered yet. */
    public static boolean deliverMessage(String taskId, String messageId, byte[] payload) {
        PushManager manager = getInstance();
        synchronized (manager) {
            GTIntentService service = manager.intentService;
            if (service == null || manager.pushServiceClass == null) {
                return false;
            }
            GTTransmitMessage message = new GTTransmitMessage(taskId, messageId, payload);
            Context context = manager.context;
            manager.worker.execute(() -> service.onReceiveMessageData(context, message));
            return true;
        }
    }

    private void deliverClientId() {
        GTIntentService service = intentService;
        String id = clientId;
        if (service == null || id == null) {
            return;
        }
        Context appContext = context;
        worker.execute(() -> service.onReceiveClientId(appContext, id));
    }

    private static String deriveClientId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String device = androidId != null ? androidId : Build.FINGERPRINT;
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((device + "/" + context.getPackageName()).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
