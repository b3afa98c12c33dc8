/*
 * On success, the scene and template id from the reply are handed to the sender, which keeps the
 * scene for the later result. On a cache hit or an error, the sender reports an authorization
 * failure that carries the server's description.
 */
package com.qualerel.android.module.subscribe;

import com.qualerel.android.module.subscribe.entity.resbody.GetSendParameterResBody;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 请求后台服务参数回调，拿到参数继续唤起微信客户端发起要求用户授权的请求
 */
class SendParameterCallback extends IRequestCallback {
  /**
   * Must be set before the request completes, since every callback dereferences it.
   */
  SubscriptionSender sender;

  @Override
  public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
    GetSendParameterResBody preParseResponseBody = (GetSendParameterResBody) jsonResponse.getPreParseResponseBody();
    // 记录场景参数，用于回调处理
    sender.scene = preParseResponseBody.scene;
    sender.sendSubscribeMessage(preParseResponseBody.scene, preParseResponseBody.templateID);
  }

  @Override
  public void onCacheHit(JsonResponse response, RequestInfo requestInfo) {
    super.onCacheHit(response, requestInfo);
    // A cache hit counts as failure; the code and description come from the cached response.
    sender.notifyAuthFailure("获取参数异常: " + response.getRspDesc() +
            "  code:" + response.getRspCode());
  }

  @Override
  public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
    super.onError(errorInfo, requestInfo);
    sender.notifyAuthFailure("获取参数异常:  " + errorInfo.getDesc());
  }
}
