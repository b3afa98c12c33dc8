/*
 * Cancel button handler for the picture popup. It only plays the fade-out and slide-down
 * animations and dismisses the window; it does not call photo, open the album or change the stored
 * callback name.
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
class WebViewJsInteraction$24$3
  implements View.OnClickListener
{
  final WebViewJsInteraction$24 this$1;
  final View val$popupView;
  final LinearLayout val$popupLayout;
  final PopupWindow val$popupWindow;

  WebViewJsInteraction$24$3(WebViewJsInteraction$24 outer, View popupView, LinearLayout popupLayout, PopupWindow popupWindow)
  {
    this.this$1 = outer;
    this.val$popupView = popupView;
    this.val$popupLayout = popupLayout;
    this.val$popupWindow = popupWindow;
  }

  @Override
  public void onClick(View view)
  {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    this.val$popupView.startAnimation(AnimationUtils.loadAnimation(this.this$1.this$0.context, R.anim.fadeout));
    this.val$popupLayout.startAnimation(AnimationUtils.loadAnimation(this.this$1.this$0.context, R.anim.need_activity_down_out));
    // Dismissing does not reset the picture count set by setPictureNum, so the last maxNum stays
    // on the interaction.
    this.val$popupWindow.dismiss();
    NBSActionInstrumentation.onClickEventExit();
  }
}
