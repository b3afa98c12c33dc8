/*
 * Static helpers that show confirm or info dialogs through TELongDialog's ConfirmBuilder and
 * InfoBuilder, and adapt their button callbacks to a DialogInterface.OnClickListener. Each method
 * that shows a dialog shows nothing when the context is a finishing Activity. Before building, an
 * empty title becomes "提示", and an empty message takes over the title text. The listener receives
 * a null DialogInterface with BUTTON_POSITIVE or BUTTON_NEGATIVE. The int-id showDialog overloads
 * choose between the two builders based on which button ids are zero.
 */
package com.velralio.android.home.dialogutils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.velralio.android.home.R;
import com.velralio.lib.ui.view.dialog.te.TELongDialog;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;

/**
 * <br> <b>功能：</b>Dialog弹出框提示</br>
 */
public class DialogUtils {
    /**
     * 显示对话框
     *
     * @param context
     * @param title
     * @param message
     * @param firstButtonText
     * @param secondButtonText
     * @param listener
     * @return
     */
    public static final CustomDialogBuilder showDialog(final Context context, final String title, final String message,
                                                       int firstButtonText, int secondButtonText, final android.content.DialogInterface.OnClickListener listener) {
        // Returns null for a finishing Activity. Otherwise it shows a two-button confirm dialog
        // that cannot be cancelled, then returns a new CustomDialogBuilder over DEFAULT_IDS in
        // full-width mode.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        showConfirmDialog(context, title, message,
                context.getString(firstButtonText), context.getString(secondButtonText), false,
                listener);
        return new CustomDialogBuilder(context, CustomDialogBuilder.DEFAULT_IDS, 1);
    }

    /**
     * 网络异常dialog
     *
     * @param context
     */
    public static void showNetworkUnavailable(final Context context) {
        // The dialog is cancelable, and its listener reacts only to the positive button; a
        // negative click does nothing.
        showConfirmDialog(context,
                context.getString(R.string.hp_network_unavailable),
                context.getString(R.string.hp_network_unavailable_prompt),
                context.getString(R.string.hp_network_setting),
                context.getString(R.string.hp_cancel), true,
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Intent intent = null;
                            // API levels above GINGERBREAD_MR1 (10) open the general settings
                            // screen, and older ones open the wireless settings screen.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                                intent = new Intent(Settings.ACTION_SETTINGS);
                            } else {
                                intent = new Intent(
                                        Settings.ACTION_WIRELESS_SETTINGS);
                            }
                            context.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * @param firstButtonText  第一个按钮内容
     * @param secondButtonText 第二个按钮内容
     * @param isFinish         确认框中控制能否取消，提示框中控制是否显示关闭按钮
     *
     *                         有一个按钮文案为0时只显示单按钮提示框；title和message为空时使用默认值
     */
    public static final CustomDialogBuilder showDialog(final Context context, final String title, final String message,
                                                       int firstButtonText, int secondButtonText, boolean isFinish,
                                                       final android.content.DialogInterface.OnClickListener listener) {
        // Returns null for a finishing Activity, before any string resource is resolved.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        // A zero id selects the single-button info dialog, labelled with the other id's text. The
        // id pairs (0, x) and (x, 0) both show one button with x's text. The pair (0, 0) takes
        // this first branch and shows "确定". Only two nonzero ids produce a confirm dialog.
        if (firstButtonText == 0) {
            showInfoDialog(context, title, message, secondButtonText != 0 ? context.getString(secondButtonText) : "确定", isFinish,
                    listener);
        } else if (secondButtonText == 0) {
            // firstButtonText is known to be nonzero here, so the ternary always resolves the
            // resource.
            showInfoDialog(context, title, message, firstButtonText != 0 ? context.getString(firstButtonText) : "确定", isFinish,
                    listener);
        } else {
            // In this branch isFinish means cancelable; in the info branches above it controls
            // whether the close button is shown.
            showConfirmDialog(context, title, message,
                    context.getString(firstButtonText), context.getString(secondButtonText), isFinish,
                    listener);
        }
        return new CustomDialogBuilder(context, CustomDialogBuilder.DEFAULT_IDS, 1);
    }

    public static void showDialog(final Context context, final String title, final String message, final android.content.DialogInterface.OnClickListener listener) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        // Shows a single button labelled "确定" with no close button. Unlike the int-id overloads,
        // this one returns nothing.
        showInfoDialog(context, title, message, "确定", false,
                listener);
    }

    /**
     * 只显示确定按钮的dialog
     *
     * @param context
     * @param title
     * @param message
     */
    public static void showDialog(final Context context, final String title, final String message) {
        // The null listener means a button click reaches no callback.
        showDialog(context, title, message, null);
    }

    /**
     * CustomDialogBuilder.init uses this inflater for its layout.
     */
    public static LayoutInflater getInflater(Context context) {
        return LayoutInflater.from(context);
    }

    public static final void showConfirmDialog(final Context context, final String title, final String message,
                                               final String confirmText, final String cancelText, boolean isfinish, final android.content.DialogInterface.OnClickListener listener) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        String title_str = title;
        String message_str = message;

        // With title "A" and message "", the dialog shows title "提示" and message "A". When both
        // are empty, both show "提示". The message check runs after the title default, so it copies
        // the title after the title has been defaulted.
        if (TextUtils.isEmpty(title_str)) {
            title_str = "提示";
        }
        if (TextUtils.isEmpty(message_str)) {
            message_str = title_str;
            title_str = "提示";
        }

        // setShowClose(true) is fixed, and isfinish only controls whether the dialog can be
        // cancelled. The first button carries cancelText and reports BUTTON_NEGATIVE; the second
        // carries confirmText and reports BUTTON_POSITIVE.
        TELongDialog.ConfirmBuilder.create(context)
                .setCancelable(isfinish)
                .setShowClose(true)
                .setTitle(title_str)
                .setMessage(message_str)
                .setFirstButtonText(cancelText)
                .setFirstClickListener(new TELongDialogInterface.OnClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                        if (listener != null) {
                            listener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                })
                .setSecondButtonText(confirmText)
                .setSecondClickListener(new TELongDialogInterface.OnClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                        if (listener != null) {
                            listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                })
                .build();
    }

    public static final void showInfoDialog(final Context context, final String title, final String message,
                                            final String positiveButtonText, boolean isFinish, final android.content.DialogInterface.OnClickListener listener) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        String title_str = title;
        String message_str = message;

        if (TextUtils.isEmpty(title_str)) {
            title_str = "提示";
        }
        if (TextUtils.isEmpty(message_str)) {
            message_str = title_str;
            title_str = "提示";
        }

        String buttonText = positiveButtonText;
        // An empty button text falls back to "确定".
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = "确定";
        }

        // The info dialog is always cancelable, and isFinish only toggles its close button. Its
        // single button reports BUTTON_POSITIVE.
        TELongDialog.InfoBuilder.create(context)
                .setCancelable(true)
                .setShowClose(isFinish)
                .setTitle(title_str)
                .setMessage(message_str)
                .setButtonText(buttonText)
                .setClickListener(new TELongDialogInterface.OnClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                        if (listener != null) {
                            listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                })
                .build();
    }

}
