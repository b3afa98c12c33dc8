/*
 * Camera button handler for the picture popup built by WebViewJsInteraction$24. It calls photo on
 * the interaction, starts the fade-out and slide-down animations, dismisses the window, and stores
 * the runnable's callback name through setCallBack.
 */
package com.qualerel.android.module.webapp.view.bridge;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.elong.webview.R;

@NBSInstrumented
class WebViewJsInteraction$24$1
  implements View.OnClickListener
{
  final WebViewJsInteraction$24 this$1;
  final View val$popupView;
  final LinearLayout val$popupLayout;
  final PopupWindow val$popupWindow;

  WebViewJsInteraction$24$1(WebViewJsInteraction$24 outer, View popupView, LinearLayout popupLayout, PopupWindow popupWindow)
  {
    this.this$1 = outer;
    this.val$popupView = popupView;
    this.val$popupLayout = popupLayout;
    this.val$popupWindow = popupWindow;
  }

  @Override
  public void onClick(View view)
  {
    // The instrumentation enter and exit calls bracket the whole body, so any early return added
    // here must still reach onClickEventExit.
    NBSActionInstrumentation.onClickEventEnter(view, this);
    this.this$1.this$0.photo();
    this.val$popupView.startAnimation(AnimationUtils.loadAnimation(this.this$1.this$0.context, R.anim.fadeout));
    this.val$popupLayout.startAnimation(AnimationUtils.loadAnimation(this.this$1.this$0.context, R.anim.need_activity_down_out));
    this.val$popupWindow.dismiss();
    this.this$1.this$0.setCallBack(this.this$1.val$callbackName);
    NBSActionInstrumentation.onClickEventExit();
  }
}
