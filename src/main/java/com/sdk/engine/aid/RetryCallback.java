/*
 * Handles the response to one queued server request attempt. A code of "00000" marks the pending
 * IDs uploaded. Any other outcome on attempt 1 queues attempt 2, so one cycle makes at most two
 * attempts. uploadState always returns to 2.
 */
package com.sdk.engine.aid;

import com.sdk.engine.net.ResponseListener;
import com.sdk.engine.net.response.Response;
import com.sdk.engine.net.response.ServerResponse;
import com.sdk.engine.utils.AidCache;

/**
 * 重试的callback
 */
final class RetryCallback implements ResponseListener {

  final AidManager owner;
  final int attempt;

  RetryCallback(AidManager owner, int attempt) {
    this.owner = owner;
    this.attempt = attempt;
  }

  @Override
  public final void onResponse(Response response) {
    boolean result = false;
    if (!(response instanceof ServerResponse)) {
      AidManager.uploadState.set(2);
      if (attempt <= 1) {
        owner.retryRequest(attempt + 1);
      }
      return;
    }
    try {
      ServerResponse serverResponse = (ServerResponse) response;
      if ("00000".equals(serverResponse.getCode())) {
        result = true;
        AidCache.markUploaded(owner.pendingIds);
      }
    } finally {
      AidManager.uploadState.set(2);
      if (attempt <= 1 && !result) {
        owner.retryRequest(attempt + 1);
      }
    }
  }
}
