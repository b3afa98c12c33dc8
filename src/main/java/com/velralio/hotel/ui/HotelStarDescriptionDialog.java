/*
 * Shows a dialog whose content view slides up from the bottom on show and slides down before the
 * dialog dismisses. The constructor sizes the window to the screen height minus the status bar. It
 * also sizes the inflated content view to 80% of the screen height. Tapping the root view or the
 * close button runs animateOut, whose end callback dismisses the dialog.
 */
package com.velralio.hotel.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;

import com.velralio.android.hotel.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HotelStarDescriptionDialog extends Dialog {

    View contentView;
    View rootView;
    View closeButton;

    public HotelStarDescriptionDialog(@NonNull Context context) {
        super(context);
        // Must come before setContentView, which runs at the end of the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        WindowManager mWindowManager = getWindow().getWindowManager();
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        final DisplayMetrics size = new DisplayMetrics();
        Display d = mWindowManager.getDefaultDisplay();
        d.getMetrics(size);
        int se = size.heightPixels;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full height minus the status bar, anchored to the bottom by the gravity set below.
        attributes.height = se - getStatusBarHeight(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setAttributes(attributes);
        getWindow().setGravity(Gravity.BOTTOM);
        final View view = LayoutInflater.from(context).inflate(context.getResources().getLayout(R.layout.ih_star_description_fragment), null);
        contentView = view.findViewById(R.id.content_view);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // E.g. a 2000 px screen with a 60 px status bar gives a 1940 px window and a 1600 px
        // content view.
        params.height = (int) (se * 0.8);
        contentView.setLayoutParams(params);
        rootView = view.findViewById(R.id.rootView);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                animateOut();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        closeButton = view.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                animateOut();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        setContentView(view);
    }

    private void animateOut() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(200);
        contentView.setAnimation(animation);
        // Hiding at once still lets the attached animation play, and the view stays hidden when it
        // ends.
        contentView.setVisibility(View.GONE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismisses 100 ms after the 200 ms slide ends; new Handler() binds to the looper
                // of the thread running this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 100);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    public void show() {
        super.show();
        // Made visible again because animateOut leaves it GONE, so a reused dialog shows its
        // content.
        contentView.setVisibility(View.VISIBLE);
        animateIn();
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the system status bar dimension by name; the result stays 0 when it is not
        // found.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void animateIn() {
        // Starts one full own height below its place and slides up over 200 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        contentView.setAnimation(animation);
    }
}
