/*
 * Error listener that WebViewJsInteraction$13 passes to share; on failure it calls callbackJsError
 * on the interaction with that runnable's callback name.
 */
package com.qualerel.android.module.webapp.view.bridge;

import com.qualerel.android.module.webapp.view.interfaces.JsCallBackErrorListener;

class WebViewJsInteraction$13$1
  implements JsCallBackErrorListener
{
  final WebViewJsInteraction$13 this$1;

  WebViewJsInteraction$13$1(WebViewJsInteraction$13 outer)
  {
    this.this$1 = outer;
  }

  @Override
  public void onCallBackError()
  {
    this.this$1.this$0.callbackJsError(this.this$1.val$callbackName);
  }
}
