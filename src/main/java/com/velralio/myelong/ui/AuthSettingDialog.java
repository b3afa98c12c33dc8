package com.velralio.myelong.ui;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Asks a user without a payment password to set one before the cash account can be verified.
 */
public class AuthSettingDialog {
    private final Context context;
    private OnSettingClickListener listener;

    public AuthSettingDialog(Context context) {
        this.context = context;
    }

    public void setOnSettingClickListener(OnSettingClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage("为了您的资金安全，请先设置支付密码")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (d, which) -> {
                    if (listener != null) {
                        listener.onSettingClick();
                    }
                })
                .show();
    }

    public interface OnSettingClickListener {
        void onSettingClick();
    }
}
