/*
 * Builds and shows dialogs and toasts on a shared dialog library, from plain strings or from
 * string resource ids. Most dialog methods first skip the call when the context is an Activity
 * that is finishing, since building a dialog on a closing window is pointless. Convenience methods
 * turn resource ids into strings and hand off to a more general method: showMessage paths end in
 * showInfoDialog, and showDialDialog and showNetworkUnavailableDialog go through
 * showConfirmDialogByIds to showConfirmDialogWithOptions. No state is kept between calls.
 */
package com.velralio.hotel.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;

import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.lib.ui.view.dialog.te.CusDialogButton;
import com.velralio.lib.ui.view.dialog.te.TELongDialog;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;

import java.util.List;

public class DialogUtils {

    /**
     * Has no finishing-Activity check, unlike the other dialog methods. The dialog can be
     * dismissed by back or by an outside touch, is 80% of the screen wide and at most 60% high,
     * and takes its buttons as given.
     */
    public static void showMultiButtonDialog(Context context, String title, String message, List<CusDialogButton> buttons) {
        TELongDialog.MultiButtonDialogBuilder btnBuilder = TELongDialog.MultiButtonDialogBuilder.create(context);
        btnBuilder
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setMaxHeightRatio(0.6F)
                .setWidthRatio(0.8F)
                .setGravity(Gravity.CENTER)
                .setTitle(title)
                .setMessage(message)
                .setButtons(buttons)
                .build();
    }

    public final static void showConfirmDialog(Context ct, String message,
                                               TELongDialogInterface.OnClickListener listener) {
        // Non-Activity contexts always pass this guard.
        if (ct instanceof Activity && ((Activity) ct).isFinishing()) {
            return;
        }
        TELongDialog.ConfirmBuilder builder =
                TELongDialog.ConfirmBuilder.create(ct);
        builder.setMessage(message);
        builder.setFirstButtonTextRes(R.string.ih_cancel_button);
        builder.setSecondButtonTextRes(R.string.ih_confirm);
        // Both buttons share one listener, so the listener must tell them apart by the which value
        // it receives.
        builder.setFirstClickListener(listener);
        builder.setSecondClickListener(listener);
        // Back cannot dismiss it, so the user has to press one of the two buttons.
        builder.setCancelable(false);
        builder.build();
    }

    /**
     * 有title，确定和取消
     */
    public final static void showConfirmDialogByIds(Context ct, String title, String message, int left,
                                                    int right, TELongDialogInterface.OnClickListener listener) {
        // Always non-cancelable; left and right must be string resource ids.
        DialogUtils.showConfirmDialogWithOptions(ct, title, message, left, right, false, listener);
    }

    public final static void showConfirmDialogWithOptions(Context ct, String title,
                                                          String message, int left, int right,
                                                          boolean cancelable, TELongDialogInterface.OnClickListener listener) {
        if (ct instanceof Activity && ((Activity) ct).isFinishing()) {
            return;
        }
        TELongDialog.ConfirmBuilder builder =
                TELongDialog.ConfirmBuilder.create(ct);
        // A null title leaves the builder's title unset instead of passing null to it.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setFirstButtonTextRes(left);
        builder.setSecondButtonTextRes(right);
        builder.setFirstClickListener(listener);
        builder.setSecondClickListener(listener);
        builder.setCancelable(cancelable);
        // Outside-touch dismissal is only enabled along with cancelable; when cancelable is false
        // it is left at the builder default.
        if (cancelable) {
            builder.setCanceledOnTouchOutside(true);
        }
        builder.build();
    }

    public final static void showConfirmDialogWithTexts(Context ct, String title,
                                                        String message, String left, String right,
                                                        boolean cancelable, TELongDialogInterface.OnClickListener listener) {
        if (ct instanceof Activity && ((Activity) ct).isFinishing()) {
            return;
        }
        TELongDialog.ConfirmBuilder builder =
                TELongDialog.ConfirmBuilder.create(ct);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // Same flow as showConfirmDialogWithOptions, but the button labels are given as strings
        // instead of resource ids.
        builder.setFirstButtonText(left);
        builder.setSecondButtonText(right);
        builder.setFirstClickListener(listener);
        builder.setSecondClickListener(listener);
        builder.setCancelable(cancelable);
        if (cancelable) {
            builder.setCanceledOnTouchOutside(true);
        }
        builder.build();
    }

    public static void showMessageByIds(Context context, int title, int message) {
        // A title of -1 means no title. message must always be a valid resource id, because
        // getString is called on it unconditionally.
        if (title != -1) {
            showMessage(context, context.getString(title), context.getString(message));
        } else {
            showMessage(context, null, context.getString(message));
        }
    }

    public static void showMessage(Context context, String title, String message) {
        // With no listener, the dialog below becomes cancelable.
        showMessageWithListener(context, title, message, null);
    }

    public static void showMessageByIdsWithListener(Context context, int title, int message, TELongDialogInterface.OnClickListener listener) {
        if (title != -1) {
            showMessageWithListener(context, context.getString(title), context.getString(message), listener);
        } else {
            showMessageWithListener(context, null, context.getString(message), listener);
        }
    }

    public static void showMessageWithListener(Context context, String title, String message, TELongDialogInterface.OnClickListener listener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Cancelable is listener == null. A message with a callback cannot be dismissed by back,
        // so the callback only runs through the single confirm button. The close icon is always
        // off here.
        showInfoDialog(context, title, message,
                context.getResources().getString(R.string.ih_confirm), listener == null, false, listener);
    }

    /**
     * Single-button info dialog. Every option is passed in explicitly, and the title is skipped
     * when null.
     */
    public final static void showInfoDialog(Context ct, String title,
                                            String message, String button, boolean cancelable, boolean showClose,
                                            TELongDialogInterface.OnClickListener listener) {
        if (ct instanceof Activity && ((Activity) ct).isFinishing()) {
            return;
        }
        TELongDialog.InfoBuilder builder =
                TELongDialog.InfoBuilder.create(ct);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setShowClose(showClose);
        builder.setButtonText(button);
        builder.setClickListener(listener);
        builder.setCancelable(cancelable);
        builder.build();
    }

    /**
     * Same as showInfoDialog, but also sets the button and text colors from the two int arguments.
     */
    public final static void showInfoDialogByIds(Context ct, String title,
                                                 String message, String button, boolean cancelable, boolean showClose,
                                                 int buttonColor, int textColor, TELongDialogInterface.OnClickListener listener) {
        if (ct instanceof Activity && ((Activity) ct).isFinishing()) {
            return;
        }
        TELongDialog.InfoBuilder builder =
                TELongDialog.InfoBuilder.create(ct);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setShowClose(showClose);
        builder.setButtonText(button);
        builder.setButtonColor(buttonColor);
        builder.setTextColor(textColor);
        builder.setClickListener(listener);
        builder.setCancelable(cancelable);
        builder.build();
    }

    /**
     * Sets only the message. Title, button, cancelable flag and listener are left at the
     * InfoBuilder defaults.
     */
    public final static void showInfoMessage(Context ct, String message) {
        if (ct instanceof Activity && ((Activity) ct).isFinishing()) {
            return;
        }
        TELongDialog.InfoBuilder builder =
                TELongDialog.InfoBuilder.create(ct);
        builder.setMessage(message);
        builder.build();
    }

    /**
     * The title is a fixed string and phoneNo is shown as the message. The wrapper listener
     * forwards only clicks whose code is -2, so listener must be non-null whenever that code can
     * arrive.
     */
    public static void showDialDialog(Context _c, String phoneNo,
                                      final TELongDialogInterface.OnClickListener listener) {
        DialogUtils.showConfirmDialogByIds(_c, "拨打电话", phoneNo,
                R.string.ih_cancel_button, R.string.ih_confirm,
                new TELongDialogInterface.OnClickListener() {

                    @Override
                    public void onButtonClick(int which) {

                        // Every other click code is dropped without calling listener.
                        if (which == -2) {
                            listener.onButtonClick(which);
                        }
                    }
                });
    }

    /**
     * The network-unavailable dialog's second button is labelled with the network-settings string.
     * A click code of -2 opens the system settings screen.
     */
    public static void showNetworkUnavailableDialog(final Activity activity){
        showConfirmDialogByIds(activity, activity
                        .getString(R.string.ih_network_unavailable), activity
                        .getString(R.string.ih_network_unavailable_prompt),
                R.string.ih_cancel_button, R.string.ih_network_setting,
                new TELongDialogInterface.OnClickListener() {
                    @Override
                    public void onButtonClick(int which) {
                        if (which == -2) {
                            Intent intent = null;
                            // Above API 10 (GINGERBREAD_MR1) this opens the general settings
                            // screen. At API 10 or below it opens the wireless settings screen.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                                intent = new Intent(
                                        Settings.ACTION_SETTINGS);
                            } else {
                                intent = new Intent(
                                        Settings.ACTION_WIRELESS_SETTINGS);
                            }
                            // Starts from the Activity passed in, so no new-task flag is needed.
                            activity.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * isCenter chooses between a centered toast and a default-position toast.
     */
    public static void showToast(Context context, String message,boolean isCenter){
        if(isCenter){
            com.velralio.base.utils.ToastUtil.showCenter(context, message);
        } else {
            com.velralio.base.utils.ToastUtil.showText(context, message);
        }
    }
}
