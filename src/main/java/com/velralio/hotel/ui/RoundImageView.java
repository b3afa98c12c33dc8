/*
 * Draws its image as a circle (type 0, the default) or as a rectangle with rounded corners (type
 * 1) by painting a BitmapShader instead of using the normal image drawing. initAttrs reads the
 * type and corner radius from the ih_RoundImageView attributes. onMeasure squares the view in
 * circle mode and records its size, and onSizeChanged keeps the rectangle current in rectangle
 * mode. onDraw rebuilds the shader from the current drawable on every draw.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.velralio.android.hotel.R;

public class RoundImageView extends AppCompatImageView {

    private Paint paint;
    private BitmapShader shader;
    private Matrix matrix;
    private int circleRadius;
    private RectF rect;
    private int borderRadius;
    private int type;
    private int viewSize;

    /**
     * Delegates to the two-argument constructor so the attributes are read once in initAttrs; with
     * null attrs the defaults apply.
     */
    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // 初始化矩阵
        matrix = new Matrix();
        // 初始化画笔
        paint = new Paint();
        paint.setAntiAlias(true);

        // 获取属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ih_RoundImageView);
        // Defaults to 10 dp in pixels when the attribute is absent.
        borderRadius = typedArray.getDimensionPixelSize(
                R.styleable.ih_RoundImageView_ih_borderRadius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics()));
        type = typedArray.getInt(R.styleable.ih_RoundImageView_ih_type, 0);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so with no drawable the view shows only its background.
        if (getDrawable() == null) {
            return;
        }

        updateShader();

        if (type == 1) {
            // 矩形
            if (rect == null) {
                // Built here when type became 1 after the last size change, since onSizeChanged
                // builds it only while type is already 1.
                rect = new RectF(0, 0, getWidth(), getHeight());
            }
            canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);
        } else {
            // 圆形
            canvas.drawCircle(circleRadius, circleRadius, circleRadius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Squares the view to its smaller measured side: 120 x 80 becomes 80 x 80 with
        // circleRadius 40.
        if (type == 0) {
            // 圆形模式
            viewSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
            circleRadius = viewSize / 2;
            setMeasuredDimension(viewSize, viewSize);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (type == 1) {
            // 矩形模式
            rect = new RectF(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * Takes dp and converts it with dpToPx; redraws only when the pixel value actually changes.
     */
    public void setBorderRadius(int borderRadius) {
        int pixel = dpToPx(borderRadius);
        if (this.borderRadius != pixel) {
            this.borderRadius = pixel;
            invalidate();
        }
    }

    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            // Any value other than 0 or 1 falls back to circle mode. requestLayout reruns
            // onMeasure, because only circle mode squares the view.
            if (this.type != 1 && this.type != 0) {
                this.type = 0;
            }
            requestLayout();
        }
    }

    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        Bitmap bitmap = toBitmap(drawable);
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;

        // Circle mode scales the bitmap's shorter side to the view size: for a 100-pixel view and
        // a 200 x 300 bitmap the scale is 0.5, giving 100 x 150, of which the top 100 x 100 falls
        // inside the circle.
        if (type == 0) {
            // 圆形模式
            int bitmapSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            scale = viewSize * 1.0f / bitmapSize;
        } else if (type == 1) {
            // 矩形模式
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        }

        // The scale runs from the top-left corner with no translation. In rectangle mode the
        // larger ratio makes the image cover the view and spill right or down: a 300 x 200 view
        // and a 150 x 150 bitmap give 2, and the lower 100 pixels fall outside.
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Rasterised at the drawable's intrinsic size, or at the view size when it has none.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The cast truncates toward zero: 10 dp at density 2.75 is 27.5, returned as 27.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
