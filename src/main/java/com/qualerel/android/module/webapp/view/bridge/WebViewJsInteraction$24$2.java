/*
 * Album button handler for the picture popup. It opens the photo album route with a picture limit
 * and a tag in its extras, then animates the popup out, dismisses it and stores the callback name
 * on the interaction.
 */
package com.qualerel.android.module.webapp.view.bridge;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.elong.webview.R;
import com.qualerel.urlroute.URLBridge;

@NBSInstrumented
class WebViewJsInteraction$24$2
  implements View.OnClickListener
{
  final WebViewJsInteraction$24 this$1;
  final int val$maxImageNumber;
  final View val$popupView;
  final LinearLayout val$popupLayout;
  final PopupWindow val$popupWindow;

  WebViewJsInteraction$24$2(WebViewJsInteraction$24 outer, int maxImageNumber, View popupView, LinearLayout popupLayout, PopupWindow popupWindow)
  {
    this.this$1 = outer;
    this.val$maxImageNumber = maxImageNumber;
    this.val$popupView = popupView;
    this.val$popupLayout = popupLayout;
    this.val$popupWindow = popupWindow;
  }

  @Override
  public void onClick(View view)
  {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    Bundle bundle = new Bundle();
    bundle.putString("CompalintTag", "WebViewJsInteraction");
    // val$maxImageNumber is the same value given to setPictureNum in WebViewJsInteraction$24. For
    // example, it is 9 for params {"maxNum":"9"}, or the default 5 when maxNum is missing or not a
    // number.
    bundle.putInt("MaxPictureCount", this.val$maxImageNumber);
    URLBridge.createInnerRouter("photo", "album").withExtras(bundle).setRequestCode(7).open(this.this$1.this$0.context);
    this.val$popupView.startAnimation(AnimationUtils.loadAnimation(this.this$1.this$0.context, R.anim.fadeout));
    this.val$popupLayout.startAnimation(AnimationUtils.loadAnimation(this.this$1.this$0.context, R.anim.need_activity_down_out));
    this.val$popupWindow.dismiss();
    // Both action buttons store the callback name, but the cancel handler does not, so cancelling
    // leaves whatever name was stored before.
    this.this$1.this$0.setCallBack(this.this$1.val$callbackName);
    NBSActionInstrumentation.onClickEventExit();
  }
}
