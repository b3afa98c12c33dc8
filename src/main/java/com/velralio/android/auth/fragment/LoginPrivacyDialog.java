/*
 * Shows a centered dialog that cannot be cancelled, asking the user to accept the privacy terms
 * before login. newInstance attaches an IActions callback, and initView wires four views to
 * onClick. tv_btn_no calls onRationale, while tv_btn_yes initializes permissions and then calls
 * onDenied; each of these then dismisses the dialog. The two policy links open web pages through
 * the inner router and leave the dialog open. onStart sizes the window to 80% of the screen width.
 */
package com.velralio.android.auth.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velralio.android.auth.R;
import com.velralio.base.dialog.BaseDialogFragment;
import com.velralio.base.interfaces.IActions;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.urlroute.URLBridge;

/**
 * dialog that prompt user to read the privacy policy
 */

@NBSInstrumented
public class LoginPrivacyDialog extends BaseDialogFragment {
    /**
     * This callback is optional, and every use checks it for null, so a dialog built without one
     * just dismisses.
     */
    private IActions actions;

    public static LoginPrivacyDialog newInstance(IActions actions) {
        LoginPrivacyDialog dialog = new LoginPrivacyDialog();
        // Back presses and outside taps cannot close the dialog; in this code only the two buttons
        // dismiss it.
        dialog.setCancelable(false);
        dialog.setActions(actions);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login_privacy;
    }

    @Override
    protected void initView(View rootView) {
        bindClickListeners(rootView);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A repeated click is dropped, but the instrumentation exit still runs so that it balances
        // the enter call above.
        if (isDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.tv_btn_no) {
            if (actions != null) {
                actions.onRationale();
            }
            // dismissAllowingStateLoss still works after the host has saved its state, where a
            // plain dismiss would throw.
            dismissAllowingStateLoss();

        } else if (viewId == R.id.tv_btn_yes) {
            ElongPermissions.initPermissions(getContext());
            if (actions != null) {
                actions.onDenied();
            }
            dismissAllowingStateLoss();

        } else if (viewId == R.id.dialog_login_net_policy) {
            openWebPage("https://app.example/h5/#/serviceOrder", "", true);

        } else if (viewId == R.id.dialog_login_privacy_policy) {
            openWebPage("https://app.example/h5/#/privacyPolicy", "", true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null here, and in that case no sizing is done.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            // For example, a 1080-pixel-wide screen gives a width of (int)(1080 * 0.8) = 864
            // pixels, while the height follows the content.
            lp.width = (int) (dm.widthPixels * 0.8); // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.setAttributes(lp);
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View view = dialogWindow.getDecorView();
                // The decor view gets a padding of 20% of the screen height at both top and
                // bottom; on a 1920-pixel screen that is 384 pixels each.
                int paddingHeight = (int) (dm.heightPixels * 0.2);
                view.setPadding(0, paddingHeight, 0, paddingHeight);
            }
        }
    }

    public void setActions(IActions actions) {
        this.actions = actions;
    }

    /**
     * An empty url does nothing and an empty title is left out. Any exception from the router is
     * printed, not thrown.
     */
    private void openWebPage(String jumpUrl, String title, boolean isNeedHead) {
        try {
            if (TextUtils.isEmpty(jumpUrl)) {
                return;
            }
            Bundle args = new Bundle();
            if (!TextUtils.isEmpty(title)) {
                args.putString("title", title);
            }
            args.putBoolean("isNeedHead",
                    isNeedHead);
            args.putString("url", jumpUrl);
            args.putBoolean("PrivacyPolicy", true);
            URLBridge.createInnerRouter("web", "main").withExtras(args).start(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A layout missing any of these four ids would make findViewById return null and throw here.
     */
    private void bindClickListeners(View view) {
        view.findViewById(R.id.dialog_login_net_policy).setOnClickListener(this);
        view.findViewById(R.id.dialog_login_privacy_policy).setOnClickListener(this);
        view.findViewById(R.id.tv_btn_no).setOnClickListener(this);
        view.findViewById(R.id.tv_btn_yes).setOnClickListener(this);
    }

}
