/*
 * Shows a centered dialog with a given password text, an icon that opens WeChat's launcher
 * activity and an icon that closes the dialog. newInstance sets the position, host context and
 * password before the view is built, because createContentView reads the password and the click
 * handler uses the host context.
 */
package com.velralio.sharelibrary.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.lib.ui.view.base.ElongBaseDialog;
import com.velralio.sharelibrary.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ElongPasswordDialog extends ElongBaseDialog {

    /**
     * Used to launch WeChat. It must be set before the icon is tapped, or the click throws
     * NullPointerException.
     */
    private Context hostContext;

    public void setHostContext(Context context) {
        this.hostContext = context;
    }

    public static ElongPasswordDialog newInstance(Context hostContext, String password) {
        ElongPasswordDialog dialog = new ElongPasswordDialog();
        dialog.setPosition(hostContext, Gravity.CENTER);
        dialog.setHostContext(hostContext);
        dialog.setPassword(password);
        return dialog;
    }

    private String password;

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    protected View createContentView(Context context) {
        // The password is copied into the text view once, so calling setPassword after the view
        // exists does not change what is shown.
        View view = LayoutInflater.from(context).inflate(R.layout.elongshare_password, null);
        ((TextView) view.findViewById(R.id.password_tv_src)).setText(this.password);
        ImageView toWxImageView = (ImageView) view.findViewById(R.id.password_iv);
        ImageView closeImageView = (ImageView) view.findViewById(R.id.password_close_iv);
        toWxImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                PackageManager pm = hostContext.getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage("com.tencent.mm");

                // 未安装微信时没有启动入口
                if (intent != null) {
                    // A fresh MAIN/LAUNCHER intent aimed at the same component starts WeChat as
                    // its home-screen icon would. FLAG_ACTIVITY_NEW_TASK lets hostContext start it
                    // even when hostContext is not an Activity.
                    Intent intent2 = new Intent(Intent.ACTION_MAIN);
                    intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setComponent(intent.getComponent());
                    hostContext.startActivity(intent2);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The close icon only dismisses; nothing is launched.
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return view;
    }
}
