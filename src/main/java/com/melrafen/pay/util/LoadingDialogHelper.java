/*
 * Shows a full-screen, non-cancellable loading dialog with an animated image, and simple
 * one-button message dialogs. Each showLoading call builds a new Dialog and keeps only that newest
 * one in loadingDialog, which is the one dismissLoading closes. The message dialogs are
 * ConfirmDialogs whose button uses DismissClickListener or FinishClickListener.
 */
package com.melrafen.pay.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class LoadingDialogHelper {
    private Dialog loadingDialog;
    private Context context;
    /**
     * Black with alpha 0x9A (154 of 255, about 60% opaque) behind the spinner.
     */
    private static final int maskColor = Color.parseColor("#9A000000");

    public LoadingDialogHelper(Context context) {
        this.context = context;
    }

    public Dialog showLoading() {
        View v = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "melrafen_dialog_loading"), null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(ResourceUtil.getViewId(context, "ll_dialog"));// 加载布局
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(maskColor);
        // GradientDrawable takes the radius in pixels, not dp.
        drawable.setCornerRadius(20f);
        layout.setBackgroundDrawable(drawable);
        ImageView spaceshipImage = (ImageView) v.findViewById(ResourceUtil.getViewId(context, "iv_load"));
        spaceshipImage.setImageResource(ResourceUtil.getDrawableId(context, "melrafen_loading"));
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, ResourceUtil.getAnimId(context, "melrafen_loading_anim"));
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        loadingDialog = new Dialog(context, ResourceUtil.getStyleId(context, "Melrafen_MyDialogStyle"));// 创建自定义样式dialog
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));// 设置布局
        // Neither outside touches nor the back key close it; only dismissLoading does.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        return loadingDialog;
    }


    public void showMessage(String message) {
        // Cancellable dialog whose confirm button just closes it.
        new ConfirmDialog(context)
                .setMessage(message)
                .setPositiveButton("确定", new DismissClickListener(this)).show();
    }

    public void showMessageAndFinish(String message, final Activity activity) {

        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        // Back key and outside touches are disabled, so the button, which always finishes the
        // activity, is the only way out.
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setMessage(message).setPositiveButton("确定", new FinishClickListener(this,activity))
          .show();
    }

    public void dismissLoading() {
        // Does nothing when showLoading was never called or the dialog is already closed.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }
}
