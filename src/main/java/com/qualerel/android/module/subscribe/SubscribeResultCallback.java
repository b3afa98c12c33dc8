/*
 * Turns the outcome of a subscription request into one boolean for the sender's subscribe
 * listener: true on success, false on a cache hit or an error.
 */
package com.qualerel.android.module.subscribe;

import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

class SubscribeResultCallback extends IRequestCallback {
  SubscriptionSender sender;

  @Override
  public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
    // Each callback does nothing when no listener is set, but sender itself must be non-null.
    if (sender.subscribeListener != null) {
      sender.subscribeListener.onSubscribeResult(true);
    }
  }

  @Override
  public void onCacheHit(JsonResponse response, RequestInfo requestInfo) {
    super.onCacheHit(response, requestInfo);
    if (sender.subscribeListener != null) {
      sender.subscribeListener.onSubscribeResult(false);
    }
  }

  @Override
  public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
    super.onError(errorInfo, requestInfo);
    if (sender.subscribeListener != null) {
      sender.subscribeListener.onSubscribeResult(false);
    }
  }
}
