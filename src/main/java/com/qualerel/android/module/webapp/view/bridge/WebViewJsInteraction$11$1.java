/*
 * Error listener that WebViewJsInteraction$11 passes to handlePager; on failure it calls
 * callbackJsError on the shared interaction with that runnable's callback name.
 */
package com.qualerel.android.module.webapp.view.bridge;

import com.qualerel.android.module.webapp.view.interfaces.JsCallBackErrorListener;

class WebViewJsInteraction$11$1
  implements JsCallBackErrorListener
{
  final WebViewJsInteraction$11 this$1;

  WebViewJsInteraction$11$1(WebViewJsInteraction$11 outer)
  {
    this.this$1 = outer;
  }

  @Override
  public void onCallBackError()
  {
    this.this$1.this$0.callbackJsError(this.this$1.val$callbackName);
  }
}
