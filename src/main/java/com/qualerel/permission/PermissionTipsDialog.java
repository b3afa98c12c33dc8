/*
 * Dialog that shows a title and a description from a layout, styled with TipsDialogStyle.
 * createDialog builds it and fills the texts, and onCreate stretches the window to full width and
 * pins it to the top of the screen when the dialog is first shown.
 */
package com.qualerel.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class PermissionTipsDialog extends Dialog {

    public PermissionTipsDialog(Context context) {
        super(context, R.style.TipsDialogStyle);
    }

    /**
     * Returns null for a null context, so callers must check before showing; the returned dialog
     * is built but not yet shown.
     */
    public static PermissionTipsDialog createDialog(Context context, String title, String desc) {
        if (context == null) {
            return null;
        }
        PermissionTipsDialog dialog = new PermissionTipsDialog(context);
        View mView = LayoutInflater.from(context).inflate(R.layout.view_perm_desc, null);
        TextView titleText = (TextView) mView.findViewById(R.id.view_perm_desc_title);
        TextView contText = (TextView) mView.findViewById(R.id.view_perm_desc_cont);
        titleText.setText(title);
        contText.setText(desc);
        dialog.setContentView(mView);
        // Touches outside the dialog do not close it; it stays open until dismissed in code or
        // cancelled another way.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Set in onCreate because the window layout applies once the dialog is created: full
        // screen width, height only as tall as the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP);
    }
}
