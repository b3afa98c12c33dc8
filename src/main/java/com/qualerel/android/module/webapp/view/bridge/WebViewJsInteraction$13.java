/*
 * Runnable that starts a share from a JSON param. It parses the param into ShareContent, stores
 * the callback name and param on the interaction unless the type is "63", and then hands the raw
 * param to webAppInterface.share along with an error listener.
 */
package com.qualerel.android.module.webapp.view.bridge;

import com.alibaba.fastjson.JSON;
import com.velralio.base.utils.LogUtil;
import com.velralio.utils.StringUtils;
import com.qualerel.android.module.webapp.entity.ShareContent;

class WebViewJsInteraction$13
  implements Runnable
{
  final WebViewJsInteraction this$0;
  final String val$callbackName;
  final String val$param;

  WebViewJsInteraction$13(WebViewJsInteraction interaction, String callbackName, String param)
  {
    this.this$0 = interaction;
    this.val$callbackName = callbackName;
    this.val$param = param;
  }

  @Override
  public void run()
  {
    LogUtil.logInfo("WebViewJsInteraction", this.val$callbackName + this.val$param);
    // An empty param stops here, so nothing is shared and no callback fires.
    if (StringUtils.isEmptyObject((Object) this.val$param))
      return;
    ShareContent shareContent = JSON.parseObject(this.val$param, ShareContent.class);
    // For type "63" the callback name and param stored earlier stay as they were; any other type
    // overwrites both.
    if (!shareContent.getType().equals("63"))
    {
      this.this$0.setCallBack(this.val$callbackName);
      this.this$0.setParam(this.val$param);
    }
    if (this.this$0.webAppInterface != null)
      this.this$0.webAppInterface.share(this.this$0.context, this.val$param, new WebViewJsInteraction$13$1(this));
  }
}
