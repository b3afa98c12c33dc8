/*
 * Base for share dialogs. A subclass supplies the content view, which is wrapped in a
 * LinearLayout, given a slide or fade animation chosen by the animation gravity, and shown in a
 * frameless window placed by the window gravity. Callers must call setPosition or initParams
 * before showDialog: showDialog needs the stored context, and onCreateView and onStart read both
 * gravities. The show animation runs in onStart. dismiss plays the hide animation first and
 * removes the fragment and notifies the finish listener only once it ends. The instrumentation
 * calls bracket each lifecycle method.
 */
package com.velralio.sharelibrary.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DensityUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.lib.ui.view.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 分享弹窗基类
 */
@NBSInstrumented
public abstract class BaseShareDialog extends DialogFragment {

    /**
     * Wrapper around the subclass's view and the target of both animators.
     */
    private LinearLayout contentLayout;

    protected abstract View createContentView(Context context);

    /**
     * 开始显示动画
     */
    private ObjectAnimator showAnimator;

    /**
     * 开始隐藏动画
     */
    private ObjectAnimator hideAnimator;

    /**
     * Gravity constant applied to the dialog window in onStart.
     */
    private int gravity;
    /**
     * Chooses the animator in buildContentLayout. Values other than left, right, top or bottom
     * fall back to a fade.
     */
    private int animGravity;

    private OnStartListener startListener;
    private OnFinishListener finishListener;

    /**
     * Used only by showDialog, to find the activity whose fragment manager hosts the dialog.
     */
    private Context context;

    /**
     * Uses the same gravity for placement and animation, so Gravity.BOTTOM both docks the window
     * at the bottom and slides the content up from below.
     */
    public void setPosition(Context context, int gravity) {
        initParams(context, gravity, gravity);
    }

    /**
     * The fragment is tagged with its own toString. Any exception, such as showing after the
     * activity has saved its state, is printed and swallowed, and the dialog then does not appear.
     */
    public void showDialog() {
        try {
            this.show(BaseAppInfoUtil.getActivity(this.context).getFragmentManager(), this
                    .toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initParams(Context context, int gravity, int animGravity) {
        this.gravity = gravity;
        this.animGravity = animGravity;
        this.context = context;
    }

    public void cancelDialog() {
        dismiss();
    }

    /**
     * Replaces the immediate dismissal. The hide animator exists only after onCreateView has run;
     * without it this call does nothing. The real dismissal uses dismissAllowingStateLoss, so the
     * animation can end after the activity has saved its state without throwing.
     */
    @Override
    public void dismiss() {
        LogUtil.logInfo("------------- dismiss ---");
        if (hideAnimator != null) {
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        // Calls the DialogFragment method directly through BaseShareDialog.super.
                        // Calling this class's dismiss here would start the hide animation again
                        // instead of removing the fragment.
                        BaseShareDialog.super.dismissAllowingStateLoss();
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
            });
            hideAnimator.start();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the Dialog is created, for the frameless style
        // and theme to apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.elong_base_dialog);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.velralio.sharelibrary.dialog.BaseShareDialog", container);
        // createContentView receives the fragment's context, not the one stored by initParams.
        View view = buildContentLayout(createContentView(getContext()), gravity, animGravity);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.velralio.sharelibrary.dialog.BaseShareDialog");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.velralio.sharelibrary.dialog.BaseShareDialog", this);
        super.onStart();
        Window window = getDialog().getWindow();
        // The Dialog and its window exist by onStart, so gravity and the window animation style
        // are applied here.
        window.setGravity(gravity);

        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        window.setWindowAnimations(R.style.elong_dialog_animstyle);
        /**
         * 监听返回键
         */
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is always consumed, so the Dialog's default cancel never bypasses the hide
                // animation. When the dialog is not cancelable, back does nothing. Other keys
                // return false and keep their default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isCancelable()) {
                        cancelDialog();
                    }
                    return true;
                }
                return false;
            }
        });

        // onStart runs every time the fragment is started again, so the show animation replays
        // each time and the start listener fires just before it.
        if (showAnimator != null) {
            // 显示动画前监听
            if (startListener != null) {
                startListener.onStart();
            }
            showAnimator.start();
        }
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.velralio.sharelibrary.dialog.BaseShareDialog");
    }

    /**
     * Turns the content's MATCH_PARENT sizes into screen pixels, because inside the WRAP_CONTENT
     * wrapper MATCH_PARENT would only fill the wrapper. Content without layout params gets full
     * screen width and wrapped height.
     */
    private View buildContentLayout(View content, int gravity, int animGravity) {

        if (content != null) {
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT. WRAP_CONTENT (-2) and fixed sizes are
            // left as they are.
            if (lp.width == -1) {
                lp.width = DensityUtil.getScreenWidth(getContext());
            }

            if (lp.height == -1) {
                lp.height = DensityUtil.getScreenHeight(getContext());
            }

            content.setLayoutParams(lp);
        }
        contentLayout = new LinearLayout(getContext());
        ViewGroup.LayoutParams clp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(clp);
        // createContentView must return a non-null view, since addView rejects null.
        contentLayout.addView(content);

        // Integer.MAX_VALUE >> 2 is 536870911, which fits the size bits of a MeasureSpec. AT_MOST
        // therefore lets the wrapper take its natural size, and the measured width and height set
        // the slide distances below.
        int h = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);

        int w = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        contentLayout.measure(w, h);

        // 3, 80, 5 and 48 are the values of Gravity.LEFT, BOTTOM, RIGHT and TOP. The wrapper has
        // not been laid out yet, so getLeft() and getRight() return 0. A 400 px wide panel sliding
        // from the left starts at translationX -400.
        if (3 == animGravity) {
            showAnimator = ObjectAnimator.ofFloat(contentLayout,
                    View.TRANSLATION_X, -(contentLayout.getLeft() + contentLayout
                            .getMeasuredWidth()), 0);
            showAnimator.setDuration(200L);
            hideAnimator = ObjectAnimator.ofFloat(contentLayout,
                    View.TRANSLATION_X, 0, -(contentLayout.getLeft() + contentLayout
                            .getMeasuredWidth()));
            hideAnimator.setDuration(200L);
        } else if (80 == animGravity) {
            // Example: a panel measured at 600 px tall starts 600 px below its place and rises to
            // 0 over 200 ms.
            showAnimator = ObjectAnimator.ofFloat(contentLayout,
                    View.TRANSLATION_Y, contentLayout.getMeasuredHeight(), 0);
            showAnimator.setDuration(200L);
            hideAnimator = ObjectAnimator.ofFloat(contentLayout,
                    View.TRANSLATION_Y, 0, contentLayout.getMeasuredHeight());
            hideAnimator.setDuration(200L);
        } else if (5 == animGravity) {
            // With getRight() still 0, right is the full screen width. On a 1080 px screen, a 400
            // px panel starts 1480 px to the right.
            int right = DensityUtil.getScreenWidth(getContext()) - contentLayout.getRight();
            showAnimator = ObjectAnimator.ofFloat(contentLayout,
                    View.TRANSLATION_X, contentLayout.getMeasuredWidth() + right, 0);
            showAnimator.setDuration(200L);
            hideAnimator = ObjectAnimator.ofFloat(contentLayout,
                    View.TRANSLATION_X, 0, contentLayout.getMeasuredWidth() + right);
            hideAnimator.setDuration(200L);
        } else if (48 == animGravity) {
            showAnimator = ObjectAnimator.ofFloat(contentLayout,
                    View.TRANSLATION_Y, -contentLayout.getMeasuredHeight(), 0);
            showAnimator.setDuration(200L);
            hideAnimator = ObjectAnimator.ofFloat(contentLayout,
                    View.TRANSLATION_Y, 0, -contentLayout.getMeasuredHeight());
            hideAnimator.setDuration(200L);
        } else {
            // The fade sets no duration, so it runs for the animator's default duration.
            showAnimator = ObjectAnimator.ofFloat(contentLayout, View.ALPHA,
                    0, 1);
            hideAnimator = ObjectAnimator.ofFloat(contentLayout, View.ALPHA,
                    1, 0);
        }

        // Both animators move at constant speed.
        showAnimator.setInterpolator(new LinearInterpolator());
        hideAnimator.setInterpolator(new LinearInterpolator());

        return contentLayout;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.velralio.sharelibrary.dialog.BaseShareDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.velralio.sharelibrary.dialog.BaseShareDialog");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    public interface OnStartListener {
        void onStart();
    }

    public interface OnFinishListener {
        void onFinish();
    }

}
