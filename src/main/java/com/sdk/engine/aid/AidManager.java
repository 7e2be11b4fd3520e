/*
 * Coordinates the AID flow through one shared instance. init stores params and queues the module's
 * identity task, and fetchIds hands a FetchCallback to a CallbackService. uploadPendingIds sends
 * stored pending records and then queues the server request. init does nothing once start() has
 * run, while fetchIds returns -1 until it has, so init comes before start and fetchIds after. Two
 * static counters gate the work: uploadState and callState.
 */
package com.sdk.engine.aid;

import android.content.Context;

import com.sdk.engine.AIDCallBack;
import com.sdk.engine.AIDParams;
import com.sdk.engine.core.Component;
import com.sdk.engine.helper.IdListHolder;
import com.sdk.engine.net.CacheStrategy;
import com.sdk.engine.net.CallbackService;
import com.sdk.engine.net.RequestBuilder;
import com.sdk.engine.net.RequestDispatcher;
import com.sdk.engine.net.UploadRequest;
import com.sdk.engine.net.device.IdentityRegistry;
import com.sdk.engine.net.device.IdentitySource;
import com.sdk.engine.utils.AidCache;
import com.sdk.engine.utils.Modules;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class AidManager {

  private static final AtomicBoolean started = new AtomicBoolean(false);

  /* 上传状态 */
  final static AtomicInteger uploadState = new AtomicInteger(2);

  /* 调用状态 */
  final static AtomicInteger callState = new AtomicInteger(3);

  AIDParams params;
  private CallbackService callbackService;
  /**
   * Filled by AidCache.loadPending, then passed to AidCache.markUploaded after a successful
   * response.
   */
  List pendingIds;

  private AidManager() {}

  AidManager(byte unused) {
    this();
  }

  /**
   * 请求后台
   *
   * @param attempt 第几次请求
   */
  final void retryRequest(int attempt) {
    // Each attempt is a new queued task; the attempt number travels with RetryCallback so it can
    // cap retries at two.
    RequestDispatcher.enqueue(new RetryCallback(this, attempt));
  }

  // 上传待处理的记录，然后请求后台
  static void uploadPendingIds(AidManager manager) {
    if (uploadState.get() == 2) {
      Modules.aid();
      // If loading fails, the state stays idle and no server request is queued.
      if (!AidCache.loadPending(manager.pendingIds)) {
        uploadState.set(2);
        return;
      }
      Modules.aid();
      List pending = manager.pendingIds;
      if (pending != null && !pending.isEmpty()) {
        for (UploadItem item : (List<UploadItem>) pending) {
          RequestDispatcher.enqueue(new UploadRequest(item));
        }
      }
      uploadState.set(1);
      // The provider and ID list are registered before retryRequest(1) is queued; null params or a
      // null list become an empty list.
      IdentityRegistry.setProvider(Modules.aid().getProvider());
      AIDParams params = manager.params;
      List ids;
      if (params == null) {
        ids = null;
      } else {
        ids = params.getIDList();
      }
      IdListHolder.set(ids == null ? new ArrayList() : ids);
      manager.retryRequest(1);
    }
  }

  static AidIdentifierProvider identityModule() {
    return Modules.aid();
  }

  public static void start() {
    started.set(true);
  }

  public final synchronized int init(Context context, AIDParams params, int keyType) {
    if (started.get()) {
      return 0;
    }
    this.params = params;
    int ret = new AidInitializer().initialize(context);
    // keyType 1 queues the task with no strategy; any other value uses CacheStrategy.
    Class strategy = keyType != 1 ? CacheStrategy.class : null;
    RequestDispatcher.enqueue(RequestBuilder.from((Component) Modules.aid())
        .withIdentity((IdentitySource) Modules.aid()).withStrategy(strategy).build().toTask());
    RequestDispatcher.flush();
    return ret;
  }

  public final synchronized int fetchIds(AIDCallBack callback, int keyType) {
    // Returns -1 when not started or no module, 1 when a fetch is already in flight, and 0
    // otherwise. If no CallbackService can be created, 0 is returned without invoking the
    // callback.
    if (!started.get() || Modules.aid() == null) {
      return -1;
    }
    if (callState.get() != 3) {
      return 1;
    }
    if (callbackService == null) {
      callbackService = CallbackService.create(Modules.aid());
    }
    if (callbackService == null) {
      callState.set(3);
    } else {
      callState.set(1);
      callbackService.request(new FetchCallback(this, keyType, callback));
    }
    return 0;
  }

  public static AidManager getInstance() {
    return AidManagerHolder.INSTANCE;
  }

  public final AIDParams getParams() {
    return params;
  }
}
