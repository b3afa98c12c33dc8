/*
 * Runnable that shows a picture-source popup for the page. It reads maxNum from the params, stores
 * it with setPictureNum, inflates and shows the popup, and wires the camera, album and cancel
 * buttons to WebViewJsInteraction$24$1, $24$2 and $24$3. All three handlers get the same popup
 * view, inner layout and window, so each one can animate and dismiss that same popup.
 */
package com.qualerel.android.module.webapp.view.bridge;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.base.utils.LogUtil;
import com.qualerel.elong.webview.R;

class WebViewJsInteraction$24
  implements Runnable
{
  final WebViewJsInteraction this$0;
  final String val$callbackName;
  final String val$params;

  WebViewJsInteraction$24(WebViewJsInteraction interaction, String callbackName, String params)
  {
    this.this$0 = interaction;
    this.val$callbackName = callbackName;
    this.val$params = params;
  }

  @Override
  public void run()
  {
    LogUtil.logInfo("WebViewJsInteraction", "callback" + this.val$callbackName + "maxNum" + this.val$params);
    // This is the default when maxNum cannot be read. {"maxNum":"3"} gives 3, while a missing key
    // makes getString return null and parseInt throw, which leaves 5.
    int i = 5;
    try
    {
      i = Integer.parseInt(((JSONObject)JSON.parse(this.val$params)).getString("maxNum"));
    }
    catch (Exception exception)
    {
      // keep the default count when maxNum is missing or invalid
    }
    this.this$0.setPictureNum(i);
    View popupView = View.inflate(this.this$0.context, R.layout.hotel_comment_publish_popupwindows, null);
    popupView.startAnimation(AnimationUtils.loadAnimation(this.this$0.context, R.anim.fadein));
    LinearLayout popupLayout = (LinearLayout)popupView.findViewById(R.id.ll_popup);
    popupLayout.startAnimation(AnimationUtils.loadAnimation(this.this$0.context, R.anim.need_activity_down_in));
    Button cameraButton = (Button)popupView.findViewById(R.id.item_popupwindows_camera);
    Button photoButton = (Button)popupView.findViewById(R.id.item_popupwindows_Photo);
    Button cancelButton = (Button)popupView.findViewById(R.id.item_popupwindows_cancel);
    // -1 by -1 is match-parent in both directions, and the final true makes the window focusable.
    PopupWindow popupWindow = new PopupWindow(popupView, -1, -1, true);
    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    popupWindow.showAtLocation(popupView, 80, 0, 0);
    popupWindow.setAnimationStyle(R.style.webview_popoutwindow_animation);
    cameraButton.setOnClickListener(new WebViewJsInteraction$24$1(this, popupView, popupLayout, popupWindow));
    // Only the album handler gets the count, which it forwards as MaxPictureCount.
    photoButton.setOnClickListener(new WebViewJsInteraction$24$2(this, i, popupView, popupLayout, popupWindow));
    cancelButton.setOnClickListener(new WebViewJsInteraction$24$3(this, popupView, popupLayout, popupWindow));
  }
}
