/*
 * Loading dialog whose Lottie animation plays while the dialog is started and is cancelled when it
 * stops. Its close button cancels the pending request and dismisses. The window dim is lowered to
 * 0.18.
 */
package com.velralio.hotel.dialogutil;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.velralio.android.hotel.R;

public class HttpLoadingDialog extends BaseHttpDialog {
    public HttpLoadingDialog(Context context) {
        super(context);
        // This runs after the base constructor and relies on contentView already existing; if the
        // view or the button is absent, no close handler is set.
        bindCloseButton();
    }

    public HttpLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        bindCloseButton();
    }

    private void bindCloseButton() {
        if (contentView == null || contentView.findViewById(R.id.dialog_close_button) == null)
            return;
        contentView.findViewById(R.id.dialog_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inherited request is cancelled before the dialog closes.
                request.cancel();
                dismiss();
            }
        });
    }

    @Override
    public void getLayoutId() {
        this.layoutId = R.layout.ih_dialog_loading;
    }

    /**
     * Lets a caller halt the animation while the dialog stays on screen; it does nothing when the
     * animation view is absent.
     */
    public void stopLoadingAnimation(){
        if (contentView == null || contentView.findViewById(R.id.dialog_loading_lottie) == null)
            return;
        ((LottieAnimationView) contentView.findViewById(R.id.dialog_loading_lottie)).cancelAnimation();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (contentView == null || contentView.findViewById(R.id.dialog_loading_lottie) == null)
            return;
        ((LottieAnimationView) contentView.findViewById(R.id.dialog_loading_lottie)).playAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (contentView == null || contentView.findViewById(R.id.dialog_loading_lottie) == null)
            return;
        ((LottieAnimationView) contentView.findViewById(R.id.dialog_loading_lottie)).cancelAnimation();
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // At 0.18, the content behind the dialog is only lightly darkened.
        wlp.dimAmount = 0.18f;
        window.setAttributes(wlp);

    }

}
