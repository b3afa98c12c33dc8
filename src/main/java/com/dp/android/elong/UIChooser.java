/*
 * Debug overlay that shows measurements of a chosen view. A full-width Console view draws a
 * pulsing outline around the target, a text panel of its metrics and a snapshot of info.view in
 * the top-right corner, and it redraws itself on every frame. MeasureViewRunnable fills the shared
 * location, size fields and ChooserInfo strings from a view, scaling pixels by scale and
 * formatting them with formatter. TouchForwardListener passes touches on the overlay through to
 * targetView, and Shake toggles visible and the console's visibility on a strong shake along the y
 * axis, at most once per second. info, formatter, scale, location and screenWidth are read without
 * null checks, so they must be set before the console draws or a runnable runs.
 */
package com.dp.android.elong;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UIChooser {

    /**
     * Holds the strings the console prints, one line each; every field starts as a fixed key
     * string, is overwritten as measurements arrive, and is left out of the panel when set to
     * null. view is the one captured for the snapshot.
     */
    public static class ChooserInfo {
    	public View view;
        public String px = "K_PX";
        public String py = "K_PY";
        public String id = "K_ID";
        public String width = "K_W";
        public String height = "K_H";
        public String posX = "K_CPX";
        public String posY = "K_CPY";
        public String idName = "K_IDNAME";
        public String path = "K_PATH";
    }

    public class Shake implements SensorEventListener {
        private Context context;

        private long lastShakeTime;

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            // 获得每个方位的偏移值
            float x = Math.abs(values[0]);
            float y = Math.abs(values[1]);
            float z = Math.abs(values[2]);
            // 只有在摇的幅度大的时候才进行相应
            float limit = 19;

            // Only y is tested, by absolute value against 19; x and z are used only in the log
            // line. A y reading of -20 gives 20 ≥ 19 and toggles, while 25 on x alone does
            // nothing.
            if (y >= limit) {
                // Shakes within 1000 ms of the last accepted one are ignored, so one vigorous
                // shake, which produces many sensor events, flips the state only once.
                if (System.currentTimeMillis() - lastShakeTime < 1000) {
                    return;
                }
                lastShakeTime = System.currentTimeMillis();

                // visible is flipped even when no console exists yet, and the toast still reports
                // the new state.
                visible = !visible;

                if (console != null) {
                    if (visible) {
                        console.setVisibility(View.VISIBLE);
                    } else {
                        console.setVisibility(View.GONE);
                    }
                }

                Log.v("lsyshake", "x is :" + x + " y is :" + y + " z is :" + z);

                Toast.makeText(context,
                    (visible ? "打开" : "关闭") + "调试",
                    Toast.LENGTH_SHORT).show();

            }
        }

    }

    ChooserInfo info;
    private Context context;

    private Console console;
    private int screenWidth;
    // 需要减去的status bar的高度
    private int statusBarHeight;

    public boolean visible;
    DecimalFormat formatter;

    /**
     * Multiplier applied to raw pixel measurements before formatting; a view 300 px wide with
     * scale 0.5 is shown as the formatter's rendering of 150.
     */
    float scale;

    /**
     * 被拾取的视图
     */
    View targetView;
    /**
     * Filled by getLocationOnScreen, which requires at least two elements, so it must be allocated
     * before MeasureViewRunnable runs.
     */
    int[] location;
    /**
     * viewX through viewHeight are raw screen pixels used by the highlight, unlike the scaled
     * strings kept in info.
     */
    int viewX;
    int viewY;
    int viewWidth;
    int viewHeight;

    /**
     * Treats the argument as dp and returns pixels for the current display metrics; 8 dp at
     * density 2.0 gives 16.
     */
    private float dpToPx(Context context, float px) {

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px,
            context.getResources().getDisplayMetrics());
    }

    /**
     * Same conversion from sp, so the user's font scale is applied as well as density.
     */
    private float spToPx(Context context, float sp) {

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
            context.getResources().getDisplayMetrics());
    }

    private class Console extends View {
        UIChooser chooser = UIChooser.this;
        private Paint strokePaint;
        private TextPaint textPaint;
        private TextPaint boldTextPaint;

        private int height;

        public Console(Context context) {
            super(context);

            setLayerType(LAYER_TYPE_SOFTWARE, null);

            strokePaint = new Paint();
            textPaint = new TextPaint();
            textPaint.setColor(0xffffffff);
            textPaint.setTextSize(spToPx(chooser.context, 14));
            textPaint.setTypeface(Typeface.create("Roboto", Typeface.NORMAL));
            textPaint.setFlags(Paint.ANTI_ALIAS_FLAG
                | Paint.DEV_KERN_TEXT_FLAG);

            // drawTextBlock draws this paint over the regular one, and fake bold thickens the
            // strokes on top of the bold typeface.
            boldTextPaint = new TextPaint();
            boldTextPaint.setColor(0xffffffff);
            boldTextPaint.setTextSize(spToPx(chooser.context, 14));
            boldTextPaint
                .setTypeface(Typeface.create("Roboto", Typeface.BOLD));
            boldTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG
                | Paint.DEV_KERN_TEXT_FLAG);
            boldTextPaint.setFakeBoldText(true);

        }

        private List<String> lines = new ArrayList<String>();
        /**
         * alpha and alphaStep both start at 0. The first drawHighlight clamps alpha to 150 and
         * sets the step to 1; it then climbs by 1 each frame to 255 and falls back, about 210
         * frames per cycle.
         */
        private float alpha;
        private float alphaStep;

        class Physics {

        }

        private void drawScreenshot(Canvas canvas) {

            // Turning on the drawing cache lets getDrawingCache return a bitmap of info.view,
            // which may still be null and is checked before use.
            if (chooser.info.view != null) {
                chooser.info.view.setDrawingCacheEnabled(true);

                Bitmap bitmap = chooser.info.view.getDrawingCache();
                // Captures wider than half the screen are scaled to half size with filtering; a
                // 1080-wide capture on a 1080-wide screen becomes 540 wide. Narrower ones are
                // drawn unchanged.
                if (bitmap != null && bitmap.getWidth() > chooser.screenWidth / 2) {
                    Matrix matrix = new Matrix();
                    matrix.postScale(0.5f, 0.5f);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
                }
                if (bitmap != null) {
                    // Right-aligned at the top: left is the screen width minus the bitmap width,
                    // and a white rounded rectangle with the same bounds sits behind the bitmap.
                    int left = chooser.screenWidth - bitmap.getWidth();
                    int top = 0;

                    int screenShotWidth = bitmap.getWidth();
                    int screenShotHeight = bitmap.getHeight();

                    // 绘制背景
                    strokePaint.setColor(0xffffffff);
                    strokePaint.setStyle(Paint.Style.FILL);

                    RectF rectF = new RectF();
                    rectF.left = left;
                    rectF.top = top;
                    rectF.right = left + screenShotWidth;
                    rectF.bottom = top + screenShotHeight;
                    canvas.drawRoundRect(rectF,
                        dpToPx(chooser.context, 8),
                        dpToPx(chooser.context, 8), strokePaint);
                    canvas.drawBitmap(bitmap, left, top, null);
                }
            }
        }

        private void drawHighlight(Canvas canvas) {

            alpha += alphaStep;
            // Reversing the step at either limit makes the outline's opacity rise and fall in a
            // triangle wave.
            if (alpha > 255) {
                alpha = 255;
                alphaStep = -1;
            } else if (alpha < 150) {
                alpha = 150;
                alphaStep = 1;
            }
            // 实际上canvas.drawRect它的画图的目的地是针对屏幕的高度的，并不是针对内容view的高度，要排除statusbar的高度

            strokePaint.setColor(0xff0000ff);
            strokePaint.setAlpha((int) alpha);
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(20.0f);
            // Example: viewY 300, viewHeight 100 and a status bar of 75 give an outline from 225
            // to 325, drawn with a 20 px stroke centred on those edges.
            canvas.drawRect(viewX, viewY - statusBarHeight,
                viewX + viewWidth, viewY + viewHeight - statusBarHeight,
                strokePaint);
        }

        private void drawInfo(Canvas canvas) {
            int x = 0;
            // y starts 14 sp down so the first line clears the top edge; each line then moves down
            // by its drawn height plus 10 px.
            int y = (int) spToPx(chooser.context, 14);

            int lineSpace = (int) spToPx(chooser.context, 14);

            // Rebuilt from info on every frame, so values written by MeasureViewRunnable show on
            // the next draw.
            lines.clear();
            if (chooser.info.px != null) {
                lines.add("px:" + chooser.info.px);
            }
            if (chooser.info.py != null) {
                lines.add("py:" + chooser.info.py);
            }
            if (chooser.info.id != null) {
                lines.add("id:" + chooser.info.id);
            }
            if (chooser.info.width != null) {
                lines.add("view width:" + chooser.info.width);
            }
            if (chooser.info.height != null) {
                lines.add("view height:" + chooser.info.height);
            }
            if (chooser.info.posX != null) {
                lines.add("view posx:" + chooser.info.posX);
            }
            if (chooser.info.posY != null) {
                lines.add("view posy:" + chooser.info.posY);
            }

            if (chooser.info.idName != null) {
                lines.add("id name:" + chooser.info.idName);
            }

            if (chooser.info.path != null) {
                lines.add("path:" + chooser.info.path);
            }

            for (String text : lines) {
                int textHeight = drawTextBlock(canvas, text, x, y);
                y += textHeight + 10;
            }

            // onDraw paints the backdrop before it calls drawInfo, so the backdrop uses the
            // previous frame's height, which is 0 on the first frame.
            this.height = y;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            strokePaint.setColor(0xff000000);
            strokePaint.setAlpha(0x7f);
            strokePaint.setStyle(Paint.Style.FILL);

            // Half-transparent black (alpha 0x7f) across the full screen width, behind the text
            // panel.
            canvas.drawRect(0, 0, chooser.screenWidth, this.height, strokePaint);
            drawHighlight(canvas);
            drawInfo(canvas);
            drawScreenshot(canvas);

            // Invalidating from inside onDraw schedules the next draw right away, which keeps the
            // outline pulsing and the panel current.
            invalidate();
        }

        private int drawTextBlock(Canvas canvas, String text, int x, int y) {
            // The same text is drawn three times: regular at y, regular again 6 px lower, then
            // bold 3 px lower, each wrapped at screenWidth - 100. The returned bold height plus 6
            // covers the lowest pass.
            StaticLayout layout = new StaticLayout(text, textPaint,
                chooser.screenWidth - 100,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

            canvas.save();
            canvas.translate(x, y);
            layout.draw(canvas);
            canvas.restore();

            StaticLayout shallowLayout = new StaticLayout(text, textPaint,
                chooser.screenWidth - 100,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

            canvas.save();
            canvas.translate(x, y + 6);
            shallowLayout.draw(canvas);
            canvas.restore();

            StaticLayout boldLayout = new StaticLayout(text, boldTextPaint,
                chooser.screenWidth - 100,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

            canvas.save();
            canvas.translate(x, y + 3);
            boldLayout.draw(canvas);
            canvas.restore();
            return boldLayout.getHeight() + 6;
        }
    }

    /**
     * Touches on the overlay are replayed on targetView, and returning false leaves them
     * unconsumed, so the overlay's own touch handling also runs.
     */
    static class TouchForwardListener implements View.OnTouchListener {
        UIChooser chooser;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (chooser.targetView != null) {
                chooser.targetView.dispatchTouchEvent(event);
            }
            return false;
        }

    }

    /**
     * Raw pixels go to the fields used by the highlight, and scaled, formatted copies go to info
     * for the text panel. The view needs to be laid out first, because getWidth and getHeight
     * return 0 before layout.
     */
    static class MeasureViewRunnable implements Runnable {
        View view;
        UIChooser chooser;

        @Override
        public void run() {

                view.getLocationOnScreen(chooser.location);

                chooser.viewWidth = view.getWidth();
                chooser.viewHeight = view.getHeight();
                chooser.viewX = chooser.location[0];
                chooser.viewY = chooser.location[1];

                chooser.info.width = chooser.formatter.format(view.getWidth() * chooser.scale);
                chooser.info.height = chooser.formatter.format(view.getHeight() * chooser.scale);
                chooser.info.posX = chooser.formatter.format(chooser.location[0] * chooser.scale);
                chooser.info.posY = chooser.formatter.format(chooser.location[1] * chooser.scale);
        }
    }
}
