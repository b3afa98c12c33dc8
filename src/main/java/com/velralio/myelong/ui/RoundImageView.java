/*
 * Image view that paints its drawable through a scaled BitmapShader, clipped to a circle (type 0,
 * the default) or a rounded rectangle (type 1) whose radius comes from the uc_borderRadius
 * attribute or setBorderRadius. Attributes are read once in the constructor. onMeasure squares a
 * circle view and fixes its radius, onSizeChanged rebuilds the rectangle, and each onDraw rebuilds
 * the shader from the current drawable before painting. ImageView's own drawing is replaced, since
 * onDraw never calls super.
 */
package com.velralio.myelong.ui;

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

import com.velralio.android.myelong.R;

/**
 * 支持圆角矩形/圆形
 */
public class RoundImageView extends AppCompatImageView {
    //绘图的Paint
    private Paint paint;
    //圆角的大小
    private int borderRadius;
    //显示的宽度，一般来说都是宽高一致
    private int size;
    //类型
    private int shapeType;
    //3x3 矩阵，主要用于缩小放大
    private Matrix matrix;
    //渲染图像，使用图像为绘制图形着色
    private BitmapShader shader;
    //圆形的半径
    private int radius;
    //圆角矩形 范围
    private RectF rect;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化属性值
        initAttrs(context, attrs);
    }

    /**
     * 对圆角矩形的敲定，需要使用下面两个参数
     * 圆角的大小,默认是10dp转px
     * 类型 ，默认是圆形
     *
     * @param context
     * @param attrs
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // 构造函数中加矩阵
        matrix = new Matrix();
        // 初始化画笔
        paint = new Paint();
        // Anti-aliasing smooths the curved edges of the circle and the corners.
        paint.setAntiAlias(true);
        //获取TypeArray,加载自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.uc_RoundImageView);

        // The attribute is read in pixels; without it the radius is 10 dp, e.g. 30 px on a
        // density-3.0 screen.
        borderRadius = typedArray.getDimensionPixelSize(R.styleable.uc_RoundImageView_uc_borderRadius
                , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics()));
        shapeType = typedArray.getInt(R.styleable.uc_RoundImageView_uc_type, 0);
        // Recycling hands the TypedArray back for reuse, so every value is read before this line.
        typedArray.recycle();
    }

    /**
     * 默认对图像进行圆角化
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable nothing is painted at all, because super.onDraw is never called.
        if (getDrawable() == null) {
            return;
        }
        // 有了控件的大小和类型信息
        setUpShader();
        // Type 1 draws the rounded rectangle; otherwise a circle centred at (radius, radius) fills
        // the square set in onMeasure.
        if (shapeType == 1) {
            if (rect == null) {
                // Covers a draw that happens before onSizeChanged has created the rectangle.
                rect = new RectF(0, 0, getWidth(), getHeight());
            }
            canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);
        } else {
            canvas.drawCircle(radius, radius, radius, paint);
        }
    }

    /**
     * 在宽高信息绑定后/确定（固定宽高）后，对控件的大小进行确定
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 进一步确定 显示区域宽高
        if (shapeType == 0) {
            // A circle needs a square: a measured 300x200 becomes 200x200 with radius 100; odd
            // sizes round the radius down, so 201 still gives 100.
            size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            radius = size / 2;
            setMeasuredDimension(size, size);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rectangle follows the new size so that the corners stay at the view's edges; circles
        // use the radius from onMeasure instead.
        if (shapeType == 1) {
            rect = new RectF(0, 0, getWidth(), getHeight());
        }
    }

    public void setBorderRadius(int borderRadius) {
        // The argument is in dp and is converted before the comparison, so an unchanged pixel
        // value skips the redraw; invalidate is enough because the size does not depend on the
        // radius.
        int pxVal = dpToPx(borderRadius);
        if (this.borderRadius != pxVal) {
            this.borderRadius = pxVal;
            invalidate();
        }
    }

    public void setType(int type) {
        // An unchanged type does nothing; otherwise a new layout pass runs, because onMeasure
        // squares the view only for circles and the size may change.
        if (shapeType != type) {
            shapeType = type;
            // 1 为圆角矩形，0 为圆形，其他值按圆形处理
            if (shapeType != 1 && shapeType != 0) {
                shapeType = 0;
            }
            // 进行完view的清理和重绘操作
            requestLayout();
        }
    }

    /**
     * 初始化图片渲染的矩阵
     */
    private void setUpShader() {
        // 获取扩展的drawable
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // 转成bitmap
        Bitmap bitmap = drawableToBitmap(drawable);
        // 着色器，锁定图片渲染范围
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // 依据渲染范围，目的 1 展示图片范围 2 为了缩小/放大 3x3矩阵的调整，进而实现对图形的缩小/放大
        float scale = 1f;
        // For a circle, a 400x300 bitmap in a 200 px view scales by 200/300 ≈ 0.667 to 267x200;
        // the shader starts at the top-left, so the extra width on the right is clipped. For type
        // 1, a 600x300 bitmap in a 300x200 view scales by max(0.5, 0.667) to 400x200. Any other
        // type keeps scale 1.
        if (shapeType == 0) {
            // 从控件大小得到 视图大小
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            scale = size * 1f / bSize;
        } else if (shapeType == 1) {
            //如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
            scale = Math.max(getWidth() * 1f / bitmap.getWidth(), getHeight() * 1f / bitmap.getHeight());
        }
        //shader的变换矩阵，我们这里主要用于放大或者缩小
        matrix.setScale(scale, scale);
        //设置变换矩阵
        shader.setLocalMatrix(matrix);
        //设置shader
        paint.setShader(shader);
    }

    //Drawable转换成 bitmap
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable is used as is; any other drawable is drawn once into a new
            // ARGB_8888 bitmap of its intrinsic size, or of the view size when it has none.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as plain colours, take the view's size;
        // Math.max with 1 keeps the bitmap at least 1x1 before layout, because createBitmap
        // rejects zero sizes.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Public helper that setBorderRadius also uses; the result is truncated, e.g. 10 dp at density
     * 2.75 gives 27.5, stored as 27 px.
     */
    public int dpToPx(int dpValue) {
        // px = dp * (dpi / 160)

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

}
