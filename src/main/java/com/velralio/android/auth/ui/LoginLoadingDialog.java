/*
 * A login loading dialog built on BaseHttpDialog. setLayoutResId supplies the layout through the
 * base class's layoutResId field, and initDialog keeps the base setup and then sets a light 0.18
 * dim behind the window.
 */
package com.velralio.android.auth.ui;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.velralio.android.auth.R;
import com.velralio.lib.ui.view.dialog.BaseHttpDialog;

public class LoginLoadingDialog extends BaseHttpDialog {

    public LoginLoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void setLayoutResId() {
        layoutResId = R.layout.aa_dialog_login_loading;
    }

    @Override
    protected void initDialog(Context context) {
        // The window attributes are changed only after the base class has set up the dialog.
        super.initDialog(context);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.18f;
        window.setAttributes(params);
    }
}
