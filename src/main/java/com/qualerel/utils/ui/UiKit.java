/*
 * Static UI helpers for toasts, 500 ms alpha fades that switch visibility, a coarse screen-width
 * bucket, drawables given explicit bounds, and forcing the font scale back to 1. The cross-fade
 * variants also block clicks on a second view while the fade runs. Each helper returns early on
 * null arguments instead of throwing, and the fade helpers start an ObjectAnimator and return at
 * once.
 */
package com.qualerel.utils.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Toast;

import com.qualerel.utils.LogCat;

/**
 * 界面相关的助手
 *
 */
public class UiKit {
  // 为 true 时使用 ToastUtil 的Toast封装
  private static boolean useToastUtil = false;

  /**
   * Uses ToastUtil when useToastUtil is true, otherwise a short Android Toast; the flag starts
   * false and nothing in this class assigns it. The ToastUtil branch calls text.toString(), so
   * text must be non-null there.
   */
  public static void showToast(CharSequence text, Context context) {

    //context 为空不做任何处理
    if(context == null){
      return;
    }

    if (UiKit.useToastUtil) {
      ToastUtil.showToast(context, text.toString());
    } else {
      Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Alpha is reset to 0 and animated to 1 over 500 ms; VISIBLE is set in onAnimationStart, so a
   * GONE view appears only once the fade begins.
   */
  public static void fadeIn(final View view) {
    //view 为空不做任何处理
    if(view == null){
      return;
    }
    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(500);
    alphaAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animator animation) {

      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    alphaAnimator.start();
  }

  /**
   * Animates alpha from 1 to 0 over 500 ms and sets GONE in onAnimationEnd; Android also calls
   * onAnimationEnd after a cancel, so a cancelled fade still hides the view.
   */
  public static void fadeOut(final View view) {
    //view 为空不做任何处理
    if(view == null){
      return;
    }
    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1, 0).setDuration(500);
    alphaAnimator.addListener(new Animator.AnimatorListener() {

      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }

    });
    alphaAnimator.start();
  }

  /**
   * Fades view in as fadeIn does, but otherView is unclickable for the 500 ms and gets clicks back
   * in onAnimationEnd, so a tap cannot reach it mid-transition.
   */
  public static void crossFadeIn(final View view, final View otherView) {
    //view 为空或者 otherView 为空不做任何处理
    if(view == null || otherView == null){
      return;
    }

    final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(500);
    alphaAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
        otherView.setClickable(false);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        otherView.setClickable(true);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });

    alphaAnimator.start();
  }

  /**
   * Reverse of crossFadeIn: otherView is unclickable from the start of the fade, and view turns
   * GONE only at the end, when clicks are restored.
   */
  public static void crossFadeOut(final View view, final View otherView) {
    //view 为空或者 otherView 为空不做任何处理
    if(view == null || otherView == null){
      return;
    }
    final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1, 0).setDuration(500);
    alphaAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        otherView.setClickable(false);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        otherView.setClickable(true);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }

    });
    alphaAnimator.start();
  }

  /**
   * Buckets the default display width in pixels: 540 or less gives 2, 1080 or more gives 6,
   * anything between gives 1, which is also the null-activity default. For example, 720 px yields
   * 1.
   */
  public static int getScreenWidthLevel(Activity activity) {
    //activity 为空不做任何处理，返回一个默认值
    if(activity == null){
      return 1;
    }
    DisplayMetrics displayMetrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int width = displayMetrics.widthPixels;
    if (width <= 540) {
      return 2;
    } else if (width >= 1080) {
      return 6;
    } else {
      return 1;
    }
  }

  /**
   * Bounds start at (0,0); a zero width or height keeps the drawable's minimum size for that side,
   * and any other value goes through DimenUtils.toPixels. For example, resWidth 0 with resHeight
   * 24 gives the minimum width by toPixels(context, 24).
   */
  public static Drawable getScaledDrawable(Context context, int resourceId, int resWidth, int resHeight) {
    //context 为空不做任何处理,返回null
    if(context == null){
      return null;
    }
    Drawable drawable = context.getResources().getDrawable(resourceId);
    if (drawable != null) {
      int width = resWidth == 0 ? drawable.getMinimumWidth() : DimenUtils.toPixels(context, resWidth);

      int height = resHeight == 0 ? drawable.getMinimumHeight() : DimenUtils.toPixels(context, resHeight);
      drawable.setBounds(0, 0, width, height);
    }
    return drawable;
  }

  /**
   * 针对 Android 4.2 做的调整
   */
  public static void resetFontScale17(ContextThemeWrapper contextWarpper, Configuration oldConfiguration) {
    // Runs only on API 17 and above with both arguments present; the platform accepts
    // applyOverrideConfiguration only before the wrapper first uses its resources.
    if (contextWarpper == null || oldConfiguration == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return;
    }
    LogCat.log("Configuration17", "Got system font scale:%s", String.valueOf(oldConfiguration.fontScale));
    if (oldConfiguration.fontScale != 1) {
      LogCat.log("Configuration17", "The system font scale will be changed to 1.0f!!");
      // Copying leaves the passed Configuration unchanged; only the copy gets fontScale 1, so 1.3
      // becomes 1.
      Configuration ajustedConfiguration = new Configuration(oldConfiguration);
      ajustedConfiguration.fontScale = 1;
      contextWarpper.applyOverrideConfiguration(ajustedConfiguration);
    } else {
      LogCat.log("Configuration17", "The system font scale is not need to change!!");
    }
  }

  public static void resetFontScale(Resources res) {
    // Works only below API 25 and changes the given Resources in place through
    // updateConfiguration, so every user of that object then sees font scale 1.
    if (null == res || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
      return;
    }
    Configuration oldConfiguration = res.getConfiguration();
    LogCat.log("Configuration", "Got system font scale:%s", String.valueOf(oldConfiguration.fontScale));
    if (oldConfiguration.fontScale != 1) {
      LogCat.log("Configuration", "The system font scale will be changed to 1.0f!!");
      Configuration ajustedConfiguration = new Configuration(oldConfiguration);
      ajustedConfiguration.fontScale = 1;
      res.updateConfiguration(ajustedConfiguration, res.getDisplayMetrics());
    } else {
      LogCat.log("Configuration", "The system font scale is not need to change!!");
    }
  }
}
