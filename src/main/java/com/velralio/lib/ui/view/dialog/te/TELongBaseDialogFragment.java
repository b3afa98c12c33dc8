/*
 * Abstract dialog fragment that sizes and places its window from protected hook methods that
 * subclasses override. onCreateDialog builds the dialog and applies the cancel hooks. onCreateView
 * takes the content view from BaseDialogFragment and, when no fixed height ratio applies, adds a
 * layout listener that caps the height at a fraction of the screen. onStart then sets the window
 * width, height and gravity. NBS session and trace calls bracket each lifecycle method.
 */
package com.velralio.lib.ui.view.dialog.te;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.velralio.base.dialog.BaseDialogFragment;
import com.velralio.lib.ui.view.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public abstract class TELongBaseDialogFragment extends BaseDialogFragment {
    /**
     * Kept so the layout listener and onStart can reach the window. It is null until
     * onCreateDialog has run.
     */
    private Dialog dialog;

    /**
     * Dereferences getActivity(), so it requires the fragment to be attached to an activity.
     */
    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.te_base_dialog);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        // Set on the fragment rather than the dialog, because DialogFragment applies its own
        // cancelable flag to the dialog it shows.
        setCancelable(isDialogCancelable());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.velralio.lib.ui.view.dialog.te.TELongBaseDialogFragment",container);
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        float heightRatio = getHeightRatio();
        // Same range test as onStart: a ratio outside (0, 1] means the window wraps its content,
        // so its height has to be capped here instead.
        if (heightRatio <= 0 || heightRatio > 1){
            ViewTreeObserver vto = view.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //内容高度超过最大高度时限制对话框高度
                    DisplayMetrics metrics = getDisplayMetrics();
                    int height = view.getMeasuredHeight();
                    float maxHeightRatio = getMaxHeightRatio();
                    // An out-of-range cap falls back to 0.8, not to the 0.6 that getMaxHeightRatio
                    // returns by default.
                    if (maxHeightRatio <= 0 || maxHeightRatio > 1) {
                        maxHeightRatio = 0.8f;
                    }
                    // Example: on a 1920 px tall screen with ratio 0.6, maxHeight is 1152. Content
                    // measuring 1500 is cut to 1152, and content measuring 1000 is left alone.
                    int maxHeight = (int) (metrics.heightPixels * maxHeightRatio);

                    if (height > maxHeight) {
                        // Both the content view and the dialog window get the capped height, so
                        // the window does not stay at the wrapped size.
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        lp.height = maxHeight;
                        view.setLayoutParams(lp);

                        if (dialog != null){
                            Window window = dialog.getWindow();
                            if (window != null) {
                                WindowManager.LayoutParams params = window.getAttributes();
                                params.height = maxHeight;
                                window.setAttributes(params);
                            }
                        }
                        // The listener removes itself only after it has capped the height. While
                        // the content fits, it stays attached and checks again on every layout
                        // pass. removeOnGlobalLayoutListener exists only from API 16.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }
            });
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.velralio.lib.ui.view.dialog.te.TELongBaseDialogFragment");
        return view;
    }



    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.velralio.lib.ui.view.dialog.te.TELongBaseDialogFragment",this);
        super.onStart();
        // Runs after super.onStart(), which in DialogFragment shows the dialog, so these
        // attributes are applied to the shown window.
        if (dialog != null) {
            Window win = dialog.getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = Gravity.CENTER;
            float widthRatio = 0.8f;
            // A width ratio outside (0, 1] falls back to 0.8. For example, a 1080 px wide screen
            // gives 864 px.
            if (this.getWidthRatio() > 0 && this.getWidthRatio() <= 1) {
                widthRatio = this.getWidthRatio();
            }
            params.width = (int) (getDisplayMetrics().widthPixels * widthRatio);
            float heightRatio = this.getHeightRatio();
            // A ratio in range gives a fixed height, for example 0.5 of 1920 px gives 960 px.
            // Otherwise the window uses WRAP_CONTENT and the listener from onCreateView caps it.
            if (heightRatio > 0 && heightRatio <= 1) {
                params.height = (int) (getDisplayMetrics().heightPixels * heightRatio);
            } else {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            if (win != null) {
                // Clears the decor padding and the theme background, so the content layout alone
                // fills the computed size.
                win.getDecorView().setPadding(0, 0, 0, 0);
                win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                win.setGravity(getGravity());
                win.setAttributes(params);
            }
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.velralio.lib.ui.view.dialog.te.TELongBaseDialogFragment");
    }


    /**
     * The default of 0 selects the wrap-and-cap path in both onCreateView and onStart.
     */
    protected float getHeightRatio() {
        return 0;
    }

    protected float getMaxHeightRatio() {
        return 0.6f;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected float getWidthRatio() {
        return 0.8f;
    }

    /**
     * Both cancel hooks default to true. Subclasses override them to make the dialog modal.
     */
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    protected boolean isDialogCancelable() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.velralio.lib.ui.view.dialog.te.TELongBaseDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.velralio.lib.ui.view.dialog.te.TELongBaseDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
