/*
 * Draws a single child view into an offscreen bitmap and copies that bitmap to the screen,
 * optionally adding a mirrored, fading reflection beneath the child. With reflection on, the child
 * is measured into the top of the wrapper, shrunk by scaleFactor so the reflection and the gap fit
 * below it. Layout must run before drawing, since onLayout creates the bitmap and canvas that
 * dispatchDraw uses. The setters re-measure the child only when a value actually changes.
 */
package com.qualerel.widget.gallery.scaleanimgallery;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

class ScaleAnimGalleryItemWrapper extends ViewGroup {

    private Canvas reflectionCanvas;
    private Bitmap reflectionBitmap;
    /**
     * Share of the wrapper height given to the child; 1 without reflection.
     */
    private float scaleFactor;
    private float reflectionRatio;
    private boolean reflected = false;
    private Paint paint;
    private int reflectionGap;

    public ScaleAnimGalleryItemWrapper(Context context) {
        super(context);
        init();
    }
    private void init()
    {
        paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
    }

    private void remeasureChild() {
        final View child = getChildAt(0);
        if (child != null) {
            final int measuredHeight = getMeasuredHeight();
            // With height 500, ratio 0.4 and gap 20: (500 × 0.6 − 20) / 500 = 0.56, so the child
            // may be at most 280 high and 0.56 of the width wide.
            scaleFactor = reflected ? (measuredHeight * (1 - reflectionRatio) - reflectionGap)
                    / measuredHeight : 1;

            final int height = (int) (measuredHeight * scaleFactor);
            final int width = (int) (getMeasuredWidth() * scaleFactor);

            final int heightSpec = MeasureSpec.makeMeasureSpec(height,
                    MeasureSpec.AT_MOST);
            final int widthSpec = MeasureSpec.makeMeasureSpec(width,
                    MeasureSpec.AT_MOST);
            child.measure(widthSpec, heightSpec);
        }
    }

    void setReflected(boolean reflected) {
        if (reflected != this.reflected) {
            this.reflected = reflected;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                setLayerType(reflected ? View.LAYER_TYPE_SOFTWARE
                        : View.LAYER_TYPE_HARDWARE, null);
            remeasureChild();
        }
    }

    void setReflectionRatio(float reflectionRatio) {
        if (reflectionRatio != this.reflectionRatio) {
            this.reflectionRatio = reflectionRatio;
            remeasureChild();
        }
    }

    void setReflectionGap(int gap) {
        if (gap != this.reflectionGap) {
            this.reflectionGap = gap;
            remeasureChild();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void dispatchDraw(Canvas canvas) {
        final View child = getChildAt(0);
        if (child != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                // On API 11 and up the bitmap is redrawn only when the child is dirty, so an
                // unchanged child keeps its cached image and reflection; older versions redraw the
                // child each time but never add a reflection.
                if (child.isDirty()) {
                    child.draw(reflectionCanvas);
                    if (reflected)
                        drawReflection();
                }
            } else
                child.draw(reflectionCanvas);

            // The bitmap is drawn at the top, shifted right by half the difference between the
            // wrapper and child widths.
            canvas.drawBitmap(reflectionBitmap, (getWidth()-child.getWidth()) / 2, 0, paint);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            // Create a bitmap for us to perform the softwareDraw on
            final int measuredWidth = getMeasuredWidth();
            final int measuredHeight = getMeasuredHeight();

            // The bitmap is reused unless the measured size changed; ARGB_4444 uses half the
            // memory of ARGB_8888 at lower colour depth.
            if (reflectionBitmap == null
                    || reflectionBitmap.getWidth() != measuredWidth
                    || reflectionBitmap.getHeight() != measuredHeight) {
                reflectionBitmap = Bitmap.createBitmap(measuredWidth,
                        measuredHeight, Bitmap.Config.ARGB_4444);
                reflectionCanvas = new Canvas(reflectionBitmap);
            }

            final View child = getChildAt(0);
            // The child is centred horizontally and placed at the top, leaving the lower part free
            // for the reflection.
            final int childLeft = (measuredWidth - child.getMeasuredWidth()) / 2;
            child.layout(childLeft, 0,
                    measuredWidth - childLeft, child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        remeasureChild();
        // When reflected, the wrapper narrows its own width by scaleFactor as well, e.g. 400 ×
        // 0.56 = 224.
        if (reflected)
            setMeasuredDimension((int) (getMeasuredWidth() * scaleFactor),
                    getMeasuredHeight());
    }

    public ScaleAnimGalleryItemWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleAnimGalleryItemWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void drawReflection() {
        final int bitmapWidth = reflectionBitmap.getWidth();
        final int bitmapHeight = reflectionBitmap.getHeight();

        final Matrix matrix = new Matrix();
        matrix.postScale(1, -1);

        // With bitmap height 500 and scaleFactor 0.56, the child part is 280 high, leaving the
        // reflection 500 − 280 − 20 = 200 rows.
        final int reflectionHeight = (int) (bitmapHeight * scaleFactor);
        final int reflectionPlacement = bitmapHeight - reflectionHeight
                - reflectionGap;

        // Copies the lowest 200 rows of the child part, from y = 280 − 200 = 80 down to 280,
        // flipped upside down by the −1 scale.
        Bitmap reflectionImage = Bitmap.createBitmap(reflectionBitmap, 0,
                reflectionHeight - reflectionPlacement, bitmapWidth,
                reflectionPlacement, matrix, true);

        // Drawn just below the gap, at y = 280 + 20 = 300, so it fills the remaining rows to the
        // bottom.
        reflectionCanvas.drawBitmap(reflectionImage, 0, reflectionHeight
                + reflectionGap, null);

        Paint shaderPaint = new Paint();
        // The gradient runs from y = 500 × 0.6 = 300 to the bottom, fading from alpha 0x70 to
        // 0.
        shaderPaint.setShader(new LinearGradient(0, bitmapHeight * (1 - reflectionRatio), 0, bitmapHeight,
                0x70ffffff, 0x00ffffff , Shader.TileMode.CLAMP));

        // DST_IN keeps the pixels already drawn and multiplies their alpha by the gradient's, so
        // the reflection fades out toward the bottom. The rectangle starts at bitmapHeight × (1 −
        // ratio), which by the scaleFactor formula equals reflectionHeight + reflectionGap up to
        // rounding, so the fade begins at the reflection's top edge.
        shaderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        reflectionCanvas.drawRect(0, bitmapHeight
                * (1 - reflectionRatio), bitmapWidth,
                bitmapHeight, shaderPaint);
    }
}
