/*
 * Drives the WeChat subscription-message authorization flow and reports its outcome through
 * OnAuthListener. sendSubscribeMessage checks the WeChat client and then sends a SubscribeMessage
 * request tagged with reserved. The reply arrives through EventBus in onEventMainThread, which
 * checks reserved and branches on the user's action. A confirm triggers saveAuth, which stores the
 * grant on the server and reports success with the returned uuid; cancel and any other action are
 * reported at once. The fields scene, action, openId and templateId are shared state copied into
 * each AuthorityResult.
 */
package com.qualerel.android.module.subscribe;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.subscribe.entity.obj.AuthorityResult;
import com.qualerel.android.module.subscribe.entity.reqbody.SaveAuthReqBody;
import com.qualerel.android.module.subscribe.entity.resbody.SaveAuthResBody;
import com.qualerel.android.module.subscribe.entity.webservice.WXSubscribeParameter;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.string.StringConversionUtil;
import com.qualerel.utils.ui.UiKit;

import de.greenrobot.event.EventBus;

public class SubscriptionSender {
  /**
   * Must be non-null before sendSubscribeMessage, which uses it without a check.
   */
  private IWXAPI wxApi;

  private Context context;

    /**
     * 记录场景参数，用在回调使用
     */
    String scene;

  /**
   * 用户主动订阅或取消订阅的反馈
   */
  private String action;

  /**
   * 用户openid，可用于推送消息
   */
  private String openId;

  /**
   * 模板id
   */
  private String templateId;

  /**
   * 服务端传递的参数
   */
  private String sceneExtra;

  /**
   * 私有防串改，该字段也会在微信上下行数据中透传，目的是和本次回调对应的请求中的一致
   */
  private String reserved;

  private OnAuthListener authListener;

  OnSubscribeListener subscribeListener;

  /**
   * 同步服务端，保存用户的授权信息。
   */
  private void saveAuth() {
    SaveAuthReqBody reqBody = new SaveAuthReqBody();
    reqBody.action = action;
    reqBody.openid = openId;
    reqBody.templateId = templateId;
    reqBody.sceneExtra = sceneExtra;
    reqBody.memberId = MemoryCache.Instance.getMemberId();
    // context must be a BaseActivity, because the request is sent through its dialog helper below;
    // any other Context fails the cast.
    Requester requester = RequesterFactory.create(new WebService(WXSubscribeParameter.SAVE_AUTH), reqBody, SaveAuthResBody.class);
    DialogConfig config = new DialogConfig.Builder()
            .setCancelable(false)
            .build();
    ((BaseActivity) context).sendRequestWithDialog(requester, config, new IRequestCallback() {
      @Override
      public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
        SaveAuthResBody preParseResponseBody = (SaveAuthResBody) response.getPreParseResponseBody();
        // A null body reports nothing, so the auth listener gets no result in that case.
        if (preParseResponseBody != null) {
          notifyAuthSuccess(preParseResponseBody.uuid);
        }
      }

      @Override
      public void onCacheHit(JsonResponse response, RequestInfo requestInfo) {
        super.onCacheHit(response, requestInfo);
        notifyAuthFailure("保存授权信息异常:  " + response.getRspDesc() +
                "  code:" + response.getRspCode());
      }

      @Override
      public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
        super.onError(errorInfo, requestInfo);
        notifyAuthFailure("保存授权信息异常:  " + errorInfo.getDesc());
      }
    });
  }

  /**
   * 微信发送消息回调结果
   */
  public void onEventMainThread(SubscribeMessage.Resp resp) {
    // Only subscribe-message responses are handled. Listening stops at the first one, even when
    // its reserved value then fails to match.
    if (resp != null && resp.getType() == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE) {
      EventBus.getDefault().unregister(this);
      // TextUtils.equals treats two nulls as equal, so a null reserved on both sides passes.
      if (!TextUtils.equals(reserved, resp.reserved)) {
        notifyAuthFailure("reserved值匹配失败");
        return;
      }
      // Stored before branching so that createAuthorityResult copies them into whichever result
      // follows.
      action = resp.action;
      openId = resp.openId;
      templateId = resp.templateID;
      if ("confirm".equals(action)) { // 开通授权，保存授权信息
        saveAuth();
      } else if ("cancel".equals(action)) { // 取消不需要请求服务端保存授权信息，直接回调
        UiKit.showToast("用户取消", context);
        notifyAuthCancel();
      } else {
        UiKit.showToast("授权失败", context);
        notifyAuthFailure("微信授权失败");
      }
    }
  }

  /**
   * Status "0" marks success; the sibling methods use "1" for failure and "2" for cancel.
   */
  private void notifyAuthSuccess(String uuid) {
    AuthorityResult authorityResult = createAuthorityResult();
    authorityResult.status = "0";
    authorityResult.desc = "成功";
    authorityResult.uuid = uuid;

    if (authListener != null) {
      authListener.onAuthResult(authorityResult);
    }
  }

  private void notifyAuthCancel() {
    AuthorityResult authorityResult = createAuthorityResult();
    authorityResult.status = "2";
    authorityResult.desc = "取消";

    if (authListener != null) {
      authListener.onAuthResult(authorityResult);
    }
  }

  final void sendSubscribeMessage(String scene, String templateID) {
    // When WeChat is missing or too old, only a toast is shown and the auth listener is not
    // notified.
    if (!checkWxEnvironment()) {
      return;
    }
      /* 唤起微信消息订阅 */
    SubscribeMessage.Req req = new SubscribeMessage.Req();
    // An unparseable scene yields the -1000 sentinel, and the request is dropped without any
    // callback; a scene of exactly "-1000" is dropped too.
    int sceneVal = StringConversionUtil.parseIntOrDefault(scene, -1000);
    if (sceneVal == -1000) {
      return;
    }

    req.scene = sceneVal;
    req.templateID = templateID;
    // The same value must come back in the response, where onEventMainThread compares the two.
    req.reserved = reserved;

    wxApi.sendReq(req);
  }

  private AuthorityResult createAuthorityResult() {
    AuthorityResult authorityResult = new AuthorityResult();
    authorityResult.action = action;
    authorityResult.openId = openId;
    // String concatenation turns a null scene into the text "null".
    authorityResult.scene = scene + "";
    authorityResult.templateId = templateId;
    return authorityResult;
  }

  /**
   * 假设必须要求用户已安装微信，否则本次消息订阅直接放弃
   */
  private boolean checkWxEnvironment() {
    if (!wxApi.isWXAppInstalled()) {
      UiKit.showToast("未安装微信客户端", context);
      return false;
    }

    // Clients that report a supported API level below this constant are refused.
    if (wxApi.getWXAppSupportAPI() < 0x25000006) {
      UiKit.showToast("当前微信版本过低，暂不支持消息订阅", context);
      return false;
    }
    return true;
  }

  /**
   * Called from the request callbacks as well as from this class; the result carries whatever
   * action, openId and templateId were last stored.
   */
  final void notifyAuthFailure(String msg) {
    AuthorityResult authorityResult = createAuthorityResult();
    authorityResult.status = "1";
    authorityResult.desc = "失败";
    authorityResult.msg = msg;

    if (authListener != null) {
      authListener.onAuthResult(authorityResult);
    }
  }

  /**
   * 授权结果回调
   */
  public interface OnAuthListener {
    void onAuthResult(AuthorityResult authorityResult);
  }

    public interface OnSubscribeListener {
        void onSubscribeResult(boolean isSuccess);
    }
}
