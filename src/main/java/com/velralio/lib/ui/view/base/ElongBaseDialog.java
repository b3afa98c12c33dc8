/*
 * Base for dialogs that slide a subclass-supplied content view in from one screen edge, or fade it
 * in, and play the reverse animation before closing. A caller first calls setPosition or
 * initDialog to store the context, gravity and animation direction, and then showDialog finds the
 * Activity and shows the fragment. onCreateView asks createContentView for the content, and
 * buildLayout wraps it in a full-screen LinearLayout beside a blank filler and builds the enter
 * and exit animators. onStart applies the gravity and plays the enter animator. dismiss plays the
 * exit animator and only then removes the dialog.
 */
package com.velralio.lib.ui.view.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DensityUtil;
import com.velralio.lib.ui.view.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 描述: 基于dialogFragment的弹出窗基类
 * 可使用 setPosition(Context context,int position) 设置弹出方位
 */

@NBSInstrumented
public abstract class ElongBaseDialog extends DialogFragment {

    /**
     * Window gravity applied in onStart; it is set only through initDialog or setPosition.
     */
    private int gravity;
    /**
     * A Gravity constant that picks the slide edge in buildLayout; any other value gives a fade.
     */
    private int animationDirection;
    /**
     * Both animators are built in buildLayout, so before the view exists dismiss does nothing.
     */
    private ObjectAnimator enterAnimator;
    private ObjectAnimator exitAnimator;
    /**
     * Full-screen root returned from onCreateView.
     */
    private LinearLayout contentLayout;
    private OnFinishListener finishListener;
    private OnStartListener startListener;
    /**
     * Used only by showDialog to find the Activity; it stays null until initDialog runs.
     */
    private Context context;
    /**
     * When false, taps on the blank filler no longer close the dialog. It is package-private and
     * defaults to true.
     */
    boolean dismissOnClick = true;

    /**
     * 播放退出动画后隐藏Dialog
     */
    @Override
    public void dismiss() {
        // Runs only once the view has been built and while no exit animation has started, so
        // repeated calls during the slide-out are ignored.
        if (exitAnimator != null && !exitAnimator.isStarted()) {
            exitAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        // Calling this class's own dismiss here would start the exit path again.
                        // The superclass state-loss variant also allows closing after the host has
                        // saved its state.
                        ElongBaseDialog.super.dismissAllowingStateLoss();
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            exitAnimator.start();
        }
    }

    /**
     * Routes cancellation, including the back key, through the animated dismiss.
     */
    public void cancel() {
        dismiss();
    }

    /**
     * 通过保存的Context找到Activity,显示Dialog
     */
    public void showDialog() {
        try {
            // Needs initDialog or setPosition to have been called first. If the context does not
            // resolve to a FragmentActivity, nothing is shown, and exceptions are printed rather
            // than thrown.
            Activity activity = BaseAppInfoUtil.getActivity(context);
            if (activity instanceof FragmentActivity) {
                // The instance's toString() serves as the fragment tag.
                show(((FragmentActivity) activity).getSupportFragmentManager(), toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // No-frame style, so the window holds only the layout built in buildLayout.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.elong_base_dialog);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.velralio.lib.ui.view.base.ElongBaseDialog", container);
        // The content comes from the subclass, and the saved gravity and direction decide how it
        // is wrapped.
        View contentView = createContentView(getContext());
        View view = buildLayout(contentView, gravity, animationDirection);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.velralio.lib.ui.view.base.ElongBaseDialog");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.velralio.lib.ui.view.base.ElongBaseDialog", this);
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(gravity);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        window.setWindowAnimations(R.style.elong_dialog_animstyle);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is always consumed; it starts the animated cancel only when the
                // dialog is cancelable. Other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isCancelable()) {
                        cancel();
                    }
                    return true;
                }
                return false;
            }
        });

        // Outside touches do not close the window; taps on the blank filler in buildLayout handle
        // that, subject to dismissOnClick.
        getDialog().setCanceledOnTouchOutside(false);

        if (enterAnimator != null) {
            // The start listener, when set, runs just before the enter animation starts.
            if (startListener != null) {
                startListener.onStart();
            }
            enterAnimator.start();
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.velralio.lib.ui.view.base.ElongBaseDialog");
    }

    /**
     * 弹出方位与动画方向相同
     */
    public void setPosition(Context context, int gravity) {
        // Uses the one gravity value for both the window position and the slide direction.
        initDialog(context, gravity, gravity);
    }

    /**
     * 分别设置Dialog弹出的方位和弹出动画的方向
     */
    public void initDialog(Context context, int gravity, int animationDirection) {
        this.gravity = gravity;
        this.animationDirection = animationDirection;
        this.context = context;
    }

    private View buildLayout(View view, int gravity, int animationDirection) {
        if (view != null) {
            // A MATCH_PARENT width or height is replaced by the screen size in pixels, so the
            // content has a fixed size before it is measured and wrapped.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    layoutParams.width = DensityUtil.getScreenWidth(getContext());
                }
                if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    layoutParams.height = DensityUtil.getScreenHeight(getContext());
                }
                view.setLayoutParams(layoutParams);
            }
        }

        contentLayout = new LinearLayout(getContext());
        // The wrapper fills the screen, so the weighted filler takes all the space the content
        // leaves.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(getContext()), DensityUtil.getScreenHeight(getContext()));
        contentLayout.setLayoutParams(contentLayoutParams);
        // Blank area next to the content; clicking it dismisses the dialog
        View emptyView = new View(getContext());
        // AT_MOST with a very large bound (536,870,911) lets the view measure to the size it
        // wants. The measured width and height set the slide distances below.
        int widthSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        int heightSpec = widthSpec;
        view.measure(widthSpec, heightSpec);
        // Direction is compared with ==, so a combined value such as LEFT | CENTER_VERTICAL
        // matches none of these edges and falls through to the fade. For LEFT the content comes
        // first and the filler takes the rest on the right.
        if (Gravity.LEFT == animationDirection) {
            contentLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams emptyViewParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            emptyViewParams.weight = 1;
            emptyView.setLayoutParams(emptyViewParams);
            contentLayout.addView(view);
            contentLayout.addView(emptyView);

            // Slides in from past the left edge. For a view not yet laid out getLeft() is 0, so a
            // 300 px wide view starts at -300 and ends at 0.
            enterAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -(view.getLeft() + view.getMeasuredWidth()), 0);
            enterAnimator.setDuration(200);
            exitAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, -(view.getLeft() + view.getMeasuredWidth()));
            exitAnimator.setDuration(200);
        } else if (Gravity.BOTTOM == animationDirection) {
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams emptyViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            emptyViewParams.weight = 1;
            emptyView.setLayoutParams(emptyViewParams);
            // Filler above and content pinned to the bottom; the content slides up by its own
            // measured height.
            contentLayout.addView(emptyView);
            contentLayout.addView(view);

            enterAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getMeasuredHeight(), 0);
            enterAnimator.setDuration(200);
            exitAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, view.getMeasuredHeight());
            exitAnimator.setDuration(200);
        } else if (Gravity.RIGHT == animationDirection) {
            contentLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams emptyViewParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            emptyViewParams.weight = 1;
            emptyView.setLayoutParams(emptyViewParams);
            contentLayout.addView(emptyView);
            contentLayout.addView(view);
            // For a view not yet laid out getRight() is 0, so viewRight equals the screen width.
            // With a 1080 px screen and a 300 px view, the slide starts at 1380 and ends at 0.
            int screenWidth = DensityUtil.getScreenWidth(getContext());
            int viewRight = screenWidth - view.getRight();
            enterAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, viewRight + view.getMeasuredWidth(), 0);
            enterAnimator.setDuration(200);
            exitAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, (viewRight + view.getMeasuredWidth()));
            exitAnimator.setDuration(200);
        } else if (Gravity.TOP == animationDirection) {
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams emptyViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            emptyViewParams.weight = 1;
            emptyView.setLayoutParams(emptyViewParams);
            // Content on top and filler below; the content slides down from minus its measured
            // height.
            contentLayout.addView(view);
            contentLayout.addView(emptyView);

            enterAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -view.getMeasuredHeight(), 0);
            enterAnimator.setDuration(200);
            exitAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, -view.getMeasuredHeight());
            exitAnimator.setDuration(200);
        } else {
            // No filler is added here, so there is no tap-to-close area. No duration is set
            // either, which leaves the animator default of 300 ms.
            contentLayout.addView(view);
            enterAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1);
            exitAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0);
        }
        // Linear interpolation keeps the movement at a constant speed over the 200 ms slides.
        enterAnimator.setInterpolator(new LinearInterpolator());
        exitAnimator.setInterpolator(new LinearInterpolator());
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (dismissOnClick) {
                    dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return contentLayout;
    }

    /**
     * Supplies the dialog's content. buildLayout reads its layout params, if it has any, and turns
     * MATCH_PARENT into the screen size.
     */
    protected abstract View createContentView(Context context);

    @Override
    public void onPause() {
        // Each lifecycle override from here on reports to instrumentation hooks around the
        // superclass call.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.velralio.lib.ui.view.base.ElongBaseDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.velralio.lib.ui.view.base.ElongBaseDialog");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Called after the exit animation ends and the dialog has been dismissed.
     */
    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Called from onStart just before the enter animation plays.
     */
    public interface OnStartListener {
        void onStart();
    }
}
