package com.velralio.payment.dialogutil;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HttpLoadingDialog$1 implements View.OnClickListener {
  HttpLoadingDialog dialog;

  @Override
  public void onClick(View v) {
      NBSActionInstrumentation.onClickEventEnter(v, this);
    // Cancel comes first, then dismiss, then cancelListener. Both request and dialog must be
    // non-null here.
    this.dialog.request.cancel();
    dialog.dismiss();
    if (dialog.cancelListener != null) {
      dialog.cancelListener.onCancelLoading();
    }
      NBSActionInstrumentation.onClickEventExit();
  }
}
