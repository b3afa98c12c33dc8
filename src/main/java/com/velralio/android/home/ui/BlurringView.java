/*
 * Paints a blurred, downsampled copy of another view, then an overlay colour on top. Each onDraw
 * renders blurredView into a small bitmap through a canvas scaled by 1/downsampleFactor, blurs it
 * with RenderScript's intrinsic blur, and draws the result scaled back up at the other view's
 * position relative to this one. updateBitmaps rebuilds the bitmaps, canvas and allocations only
 * when first needed or when the target's size or the factor changes. Nothing is drawn until
 * setBlurredView supplies a view.
 */
package com.velralio.android.home.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;

import com.velralio.android.home.R;

/**
 * 模糊效果View
 */
public class BlurringView extends View {
    private Bitmap sourceBitmap;
    private Bitmap blurredBitmap;
    private Canvas blurCanvas;
    private View blurredView;
    private int overlayColor;
    private int downsampleFactor;
    private int lastWidth;
    private int lastHeight;
    private RenderScript renderScript;
    private ScriptIntrinsicBlur blurScript;
    private Allocation inAllocation;
    private Allocation outAllocation;
    private boolean dirty;

    public BlurringView(Context context) {
        // Passes null attributes, so radius, factor and overlay colour come from the resource
        // defaults.
        this(context, null);
    }

    /**
     * 初始化RenderScript
     * @param context The context for the RenderScript instance.
     */
    private void initRenderScript(Context context) {
        renderScript = RenderScript.create(context);
        // U8_4 matches the four 8-bit channels of the ARGB_8888 bitmaps the script reads.
        blurScript = ScriptIntrinsicBlur.create(renderScript,
                Element.U8_4(renderScript));
    }

    protected boolean updateBitmaps() {
        int width = blurredView.getWidth();
        int height = blurredView.getHeight();

        if (blurCanvas == null || dirty || lastWidth != width || lastHeight
                != height) {
            dirty = false;
            lastWidth = width;
            lastHeight = height;

            int scaledWidth = width / downsampleFactor;
            int scaledHeight = height / downsampleFactor;
            // Rounds to the next multiple of 4 strictly above: 1080 / 8 = 135 becomes 136, and
            // 1080 / 4 = 270 becomes 272, while an exact 136 becomes 140.
            scaledWidth = scaledWidth - scaledWidth % 4 + 4;
            scaledHeight = scaledHeight - scaledHeight % 4 + 4;

            // Bitmaps are reallocated only when the rounded size changes, but the canvas and
            // allocations below are rebuilt on every pass through this block.
            if (blurredBitmap == null || blurredBitmap.getWidth() !=
                    scaledWidth || blurredBitmap.getHeight() != scaledHeight) {

                sourceBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight,
                        Bitmap.Config.ARGB_8888);
                if (sourceBitmap == null) {
                    return false;
                }

                blurredBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight,
                        Bitmap.Config.ARGB_8888);
                if (blurredBitmap == null) {
                    return false;
                }
            }
            blurCanvas = new Canvas(sourceBitmap);
            // Scaling down lets the full-size view draw straight into the small bitmap.
            blurCanvas.scale(1f / downsampleFactor, 1f / downsampleFactor);

            inAllocation = Allocation.createFromBitmap(renderScript,
                    sourceBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation
                            .USAGE_SCRIPT);
            outAllocation = Allocation.createTyped(renderScript,
                    inAllocation.getType());
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (renderScript != null) {
            renderScript.destroy();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView != null) {
            if (updateBitmaps()) {
                // The bitmap is first filled with the target's solid background colour, or cleared
                // when it has none, because the scaled draw may not cover every pixel.
                if (blurredView.getBackground() != null && blurredView.getBackground() instanceof ColorDrawable) {
                    sourceBitmap.eraseColor(((ColorDrawable) blurredView.getBackground()).getColor());
                } else {
                    sourceBitmap.eraseColor(Color.TRANSPARENT);
                }
                blurredView.draw(blurCanvas);
                blur();
                canvas.save();
                // Moves to where the target sits relative to this view, then scales back up by the
                // factor so the small bitmap covers the target's full area.
                canvas.translate(blurredView.getX() - getX(), blurredView.getY() - getY());
                canvas.scale(downsampleFactor, downsampleFactor);
                canvas.drawBitmap(blurredBitmap, 0, 0, null);
                canvas.restore();
            }
            // The overlay is drawn whenever a target is set, even if the bitmaps could not be
            // built.
            canvas.drawColor(overlayColor);
        }
    }

    /**
     * 设置模糊半径
     *
     * @param radius 模糊半径
     */
    public void setBlurRadius(int radius) {
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25.
        blurScript.setRadius(radius);
    }

    /**
     * 设置需要模糊的View
     *
     * @param view 需要被模糊的View
     */
    public void setBlurredView(View view) {
        this.blurredView = view;
    }

    /**
     * Sets the downsample factor for this View.
     *
     * @param factor Greater than 0. A factor of 1 results in no scaling.
     *               Any factor
     *               higher results in a smaller blurred bitmap.
     */
    public void setDownsampleFactor(int factor) {
        if (factor <= 0) {
            throw new IllegalArgumentException("Downsample factor must be greater" +
                    " than 0.");
        }

        if (downsampleFactor != factor) {
            downsampleFactor = factor;
            dirty = true; // force the bitmaps to be rebuilt
        }
    }

    /**
     * 设置模糊区域叠加颜色
     *
     * @param color 叠加的颜色
     */
    public void setOverlayColor(int color) {
        overlayColor = color;
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        int defaultRadius = res.getInteger(R.integer.hp_default_blur_radius);
        int defaultFactor = res.getInteger(R.integer.hp_default_downsample_factor);
        // Defaults come from resources and are overridden by any XML attributes read below.
        int defaultColor = res.getColor(R.color.hp_default_overlay_color);

        // Must run before setBlurRadius, which uses the script it creates.
        initRenderScript(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HpPxBlurringView);

        setBlurRadius(typedArray.getInt(R.styleable.HpPxBlurringView_hp_blurRadius, defaultRadius));
        setDownsampleFactor(typedArray.getInt(R.styleable.HpPxBlurringView_hp_downsampleFactor,
                defaultFactor));
        setOverlayColor(typedArray.getColor(R.styleable.HpPxBlurringView_hp_overlayColor, defaultColor));

        typedArray.recycle();
    }

    /**
     * 模糊处理Bitmap
     */
    protected void blur() {
        // Copies pixels in, runs the blur into the output allocation, and copies the result out to
        // blurredBitmap.
        inAllocation.copyFrom(sourceBitmap);
        blurScript.setInput(inAllocation);
        blurScript.forEach(outAllocation);
        outAllocation.copyTo(blurredBitmap);
    }
}
