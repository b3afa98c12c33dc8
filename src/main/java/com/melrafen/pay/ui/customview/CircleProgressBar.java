/*
 * Draws a square progress ring: a full track circle with a clockwise arc on top that starts at
 * twelve o'clock and covers progress percent of a turn. The animated setters drive the same
 * progress property through an ObjectAnimator.
 */
package com.melrafen.pay.ui.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CircleProgressBar extends View {
  private float progress = 0;
  private int progressColor = Color.parseColor("#4499ff"),
      trackColor = Color.WHITE;
  private float progressStrokeWidth = 12,
      trackStrokeWidth = 12;
  private Paint progressPaint, trackPaint;
  private RectF rect;
  private ObjectAnimator animator;

  public CircleProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints(context, attrs);
  }

  private void initPaints(Context context, AttributeSet attrs) {
    rect = new RectF();
    trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    trackPaint.setColor(trackColor);
    trackPaint.setStyle(Paint.Style.STROKE);
    trackPaint.setStrokeWidth(trackStrokeWidth);
    progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    progressPaint.setColor(progressColor);
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setStrokeWidth(progressStrokeWidth);
  }

  public void cancelAnimation() {
    if (animator != null)
      animator.cancel();
  }

  public float getProgress() {
    return progress;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawOval(rect, trackPaint);
    // Percent to degrees: progress 25 gives a 90 degree sweep and 100 a full circle.
    float angle = progress * 360 / 100;
    canvas.drawArc(rect, -90, angle, false, progressPaint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    // Takes the smaller side so the ring stays round; for example, 300 by 200 becomes 200 by 200.
    int size = width > height ? height : width;
    setMeasuredDimension(size, size);
    float maxStrokeWidth = progressStrokeWidth > trackStrokeWidth ? progressStrokeWidth : trackStrokeWidth;
    // Insets by half the thicker stroke so the stroke is not clipped: size 200 with stroke 12
    // gives a box from 6 to 194.
    rect.set(
        0 + maxStrokeWidth / 2,
        0 + maxStrokeWidth / 2,
        size - maxStrokeWidth / 2,
        size - maxStrokeWidth / 2
    );
  }

  public void setProgress(float progress) {
    // Values above 100, and NaN, become 100, because the test is written as not-less-or-equal and
    // NaN fails every comparison; lower values pass through unchanged.
    this.progress = !(progress <= 100) ? 100 : progress;
    invalidate();
  }

  public void setProgressWithAnimation(float progress) {
    setProgressWithAnimation(progress, 10000);
  }

  public void setProgressWithAnimation(float progress, int duration) {
    cancelAnimation();
    // With a single target value the animator starts from the current getProgress() and calls
    // setProgress by the property name on each frame; any earlier animation has just been
    // cancelled.
    animator = ObjectAnimator.ofFloat(this, "progress", progress);
    animator.setDuration(duration);
    animator.setInterpolator(new LinearInterpolator());
    animator.start();
  }
}
