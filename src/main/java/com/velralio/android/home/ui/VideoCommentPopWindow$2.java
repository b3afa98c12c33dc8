package com.velralio.android.home.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velralio.base.utils.ToastUtil;
import com.velralio.myelong.usermanager.User;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.urlroute.URLBridge;

/**
 * Send handler. It requires login, rejects blank input, then sends and closes the popup without
 * waiting for the reply.
 */
@NBSInstrumented
class VideoCommentPopWindow$2 implements View.OnClickListener {
   Context context;
   VideoCommentPopWindow popWindow;

   @Override
   public void onClick(View view) {
      NBSActionInstrumentation.onClickEventEnter(view, this);
      // Logged-out users are routed to login, and the typed text stays in the input.
      if(User.getInstance().isLogin()) {
         // The text is trimmed, so whitespace-only input counts as empty.
         String comment = this.popWindow.inputEt.getText().toString().trim();
         if(TextUtils.isEmpty(comment)) {
            ToastUtil.showCenter(this.popWindow.context, "发表你的态度再评论吧");
         } else {
            this.popWindow.sendComment(comment);
            // context must be an Activity, or this cast throws.
            VideoCommentPopWindow.hideKeyboard((Activity)this.context, this.popWindow.inputEt);
            this.popWindow.dismiss();
         }
      } else {
         URLBridge.createInnerRouter("account", "login").open(this.popWindow.context);
      }

      // Every path reaches this, so the enter and exit instrumentation calls stay paired.
      NBSActionInstrumentation.onClickEventExit();
   }
}
