package com.qualerel.permission;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class PermissionUtils$6 implements View.OnClickListener {
    PermissionUtils.PermissionDescDialogListener permissionDescListener;

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        PermissionUtils.PermissionDescDialogListener permissionDescDialogListener = this.permissionDescListener;
        if (permissionDescDialogListener != null) {
            permissionDescDialogListener.cancel();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
