/*
 * Runnable that hands a pager string to the interaction's webAppInterface, with an error listener
 * that reports failures under the given callback name.
 */
package com.qualerel.android.module.webapp.view.bridge;

class WebViewJsInteraction$11
  implements Runnable
{
  final WebViewJsInteraction this$0;
  final String val$pager;
  final String val$callbackName;

  WebViewJsInteraction$11(WebViewJsInteraction interaction, String pager, String callbackName)
  {
    this.this$0 = interaction;
    this.val$pager = pager;
    this.val$callbackName = callbackName;
  }

  @Override
  public void run()
  {
    // When webAppInterface is null nothing happens, and no error callback fires either.
    if (this.this$0.webAppInterface != null)
      this.this$0.webAppInterface.handlePager(this.val$pager, new WebViewJsInteraction$11$1(this));
  }
}
