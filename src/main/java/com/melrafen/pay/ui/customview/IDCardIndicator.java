/*
 * Draws an overlay for lining up a card: a mask over everything outside a centred frame rectangle,
 * plus short marks at the frame's corners. onLayout sizes the frame from the view size,
 * aspectRatio and sizeRatio. onDraw paints around it, and getPosition reports it as fractions of
 * the view.
 */
package com.melrafen.pay.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IDCardIndicator extends View {

  private Rect cardRect = null;
  private Paint paint = null;
  private float aspectRatio = 1.55f;
  private float sizeRatio = 0.8f;
  private Rect maskRect = null;

  public IDCardIndicator(Context context) {
    super(context);
    initPaints();
  }

  public IDCardIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  public IDCardIndicator(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaints();
  }

  private final void initPaints() {
    cardRect = new Rect();
    maskRect = new Rect();
    paint = new Paint();

    paint.setDither(true);
    paint.setAntiAlias(true);
    paint.setStrokeWidth(10);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(0xff0000ff);
  }

  /**
   * Each corner gets two lines of length H/8 along its edges; a 557 px frame gives 69 px marks.
   * The style and colour are reset because onDraw leaves the shared paint set to fill.
   */
  private void drawCornerMarks(Canvas canvas) {
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(0xff5fc0d2);
    int H = cardRect.height();
    //左上角
    canvas.drawLine(cardRect.left, cardRect.top, cardRect.left + H / 8, cardRect.top, paint);//水平画线
    canvas.drawLine(cardRect.left, cardRect.top, cardRect.left, cardRect.top + H / 8, paint);//八分之H值画线
    //右上角
    canvas.drawLine(cardRect.right, cardRect.top, cardRect.right - H / 8, cardRect.top, paint);//水平画线
    canvas.drawLine(cardRect.right, cardRect.top, cardRect.right, cardRect.top + H / 8, paint);//八分之H值画线
    //左下角
    canvas.drawLine(cardRect.left, cardRect.bottom, cardRect.left + H / 8, cardRect.bottom, paint);//水平画线
    canvas.drawLine(cardRect.left, cardRect.bottom, cardRect.left, cardRect.bottom - H / 8, paint);//八分之H值画线
    //右下角
    canvas.drawLine(cardRect.right, cardRect.bottom, cardRect.right - H / 8, cardRect.bottom, paint);//水平画线
    canvas.drawLine(cardRect.right, cardRect.bottom, cardRect.right, cardRect.bottom - H / 8, paint);//八分之H值画线
  }

  /**
   * Returns the frame edges as fractions of the view size; left 108 in a 1080 px wide view gives
   * 0.1. Meaningful only after a layout pass.
   */
  public RectF getPosition() {
    RectF R = new RectF();
    R.left = (float) cardRect.left / getWidth();
    R.top = (float) cardRect.top / getHeight();
    R.right = (float) cardRect.right / getWidth();
    R.bottom = (float) cardRect.bottom / getHeight();
    return R;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The four mask bands cover the area outside the frame without overlap: full-width strips
    // above and below it, and side strips between its top and bottom.
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(0x80000000);

//		 Calc rects for mask.
    maskRect.set(0, 0, getWidth(), cardRect.top);
    canvas.drawRect(maskRect, paint);

    maskRect.set(0, cardRect.bottom, getWidth(), getHeight());
    canvas.drawRect(maskRect, paint);

    maskRect.set(0, cardRect.top, cardRect.left, cardRect.bottom);
    canvas.drawRect(maskRect, paint);

    maskRect.set(cardRect.right, cardRect.top, getWidth(), cardRect.bottom);
    canvas.drawRect(maskRect, paint);

    drawCornerMarks(canvas);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    int width = right - left;
    int height = bottom - top;
    // Half of the view's own size, so the centre is in the local coordinates that onDraw uses.
    int xOff = width >> 1;
    int yOff = height >> 1;

    int fw, fh;
    // A view narrower than the frame's ratio is limited by its width, otherwise by its height. For
    // 1080 by 1920 the ratio 0.5625 is below 1.55, so fw = 864 and fh = 557.
    if (width / (float) height < aspectRatio) {
      fw = (int) (width * sizeRatio);
      fh = (int) (fw / aspectRatio);
    } else {
      // For 1920 by 1080: fh = 864 and fw = 1339.
      fh = (int) (height * sizeRatio);
      fw = (int) (fh * aspectRatio);
    }

    // Centred on the view: 1080 by 1920 gives left 108, top 682, right 972, bottom 1238.
    cardRect.left = xOff - fw / 2;
    cardRect.top = yOff - fh / 2;
    cardRect.right = xOff + fw / 2;
    cardRect.bottom = yOff + fh / 2;
  }

}
