/*
 * Wraps exactly one child view, centres it, and paints a filled rounded rectangle with a shadow
 * layer behind it. The constructor reads styled attributes once and bakes colour, blur and offset
 * into one Paint. onMeasure measures the child in the container's size minus a gap on each side,
 * then grows the container to fit the child plus those gaps. onLayout centres the child in
 * whatever size results. dispatchDraw paints the rectangle at the child's laid-out bounds before
 * drawing the children, so the child covers all of it except the blurred, offset spill into the
 * gaps.
 */
package com.velralio.hotel.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public class ShadowLayout extends ViewGroup {

    private Context context;
    //阴影颜色
    private int shadowColor;
    //阴影半径
    private float shadowRadius;
    //阴影偏移X
    private float shadowDeltaX;
    //阴影偏移Y
    private float shadowDeltaY;
    //容器延长的长度
    private float containerDeltaLength;
    //圆角大小
    private float cornerRadius;
    //是否显示阴影
    private boolean enabled;

    //画笔，让ViewGroup自己完成绘制
    private Paint shadowPaint;


    /**
     * Margin-aware params: onMeasure casts the child's params to this type to read its margins.
     * Children inflated from XML or added without params get this type through the generate
     * overrides.
     */
    static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so attributes and paint are always set up before
     * the first measure or draw.
     */
    public ShadowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadAttributes(attrs);
    }

    /**
     * Defaults: colour 0xffff0000, every dimension 0, shadow enabled. With all dimensions at 0 the
     * shadow has no blur or offset and only the per-side 1 px gap from onMeasure remains.
     */
    private void loadAttributes(AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, com.velralio.android.hotel.R.styleable.ih_ShadowLayout);
        shadowColor = a.getColor(com.velralio.android.hotel.R.styleable.ih_ShadowLayout_ih_containerShadowColor, 0xffff0000);
        shadowRadius = a.getDimension(com.velralio.android.hotel.R.styleable.ih_ShadowLayout_ih_containerCornerRadius, 0);
        shadowDeltaX = a.getDimension(com.velralio.android.hotel.R.styleable.ih_ShadowLayout_ih_deltaX, 0);
        shadowDeltaY = a.getDimension(com.velralio.android.hotel.R.styleable.ih_ShadowLayout_ih_deltaY, 0);
        containerDeltaLength = a.getDimension(com.velralio.android.hotel.R.styleable.ih_ShadowLayout_ih_containerDeltaLength, 0);
        cornerRadius = a.getDimension(com.velralio.android.hotel.R.styleable.ih_ShadowLayout_ih_containerCornerRadius, 0);
        enabled = a.getBoolean(com.velralio.android.hotel.R.styleable.ih_ShadowLayout_ih_enable, true);
        // The TypedArray is recycled before initPaint, which reads only the copied fields.
        a.recycle();

        initPaint();
    }

    private void initPaint() {
        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(shadowColor);
        // The shadow layer draws a blurred copy of each filled shape, offset by deltaX/deltaY and
        // in the same colour as the fill. dispatchDraw forces a software layer so this shadow is
        // rendered for a rectangle.
        shadowPaint.setShadowLayer(shadowRadius, shadowDeltaX, shadowDeltaY, shadowColor);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // When disabled, only the children are drawn.
        if (enabled) {
            if (getLayerType() != View.LAYER_TYPE_SOFTWARE) {
                // The layer type is only switched when it differs, because setLayerType
                // invalidates the view and would otherwise be requested on every draw.
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // Uses the child's laid-out bounds. For example, a 100x50 child centred in 122x72
            // gives a rectangle from (11,11) to (111,61).
            View child = getChildAt(0);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // 计算绘制
            RectF rectF = new RectF(left, top, right, bottom);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, shadowPaint);
        }
        // Children are drawn after the shadow rectangle, so they paint on top of it.
        super.dispatchDraw(canvas);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ShadowLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ShadowLayout.LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ShadowLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Centring example: container 122x72 and child 100x50 give left (122-100)/2 = 11, top 11,
        // right (122+100)/2 = 111, bottom 61. Any space beyond the gaps set in onMeasure is split
        // evenly between the two sides.
        View child = getChildAt(0);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();

        int childLeft = (measuredWidth - childWidth) / 2;
        int childTop = (measuredHeight - childHeight) / 2;
        int childRight = (measuredWidth + childWidth) / 2;
        int childBottom = (measuredHeight + childHeight) / 2;
        // 将子view放置在中心
        child.layout(childLeft, childTop, childRight, childBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The child count is checked after super.onMeasure. Zero or several children throw
        // IllegalStateException.
        if (getChildCount() != 1) {
            throw new IllegalStateException("子View只能有一个");
        }
        // super.onMeasure is View's default measure: the spec size for EXACTLY and AT_MOST, and
        // the suggested minimum for UNSPECIFIED.
        int selfMeasureWidth = getMeasuredWidth();
        int selfMeasureHeight = getMeasuredHeight();
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int width, height;
        View child = getChildAt(0);
        ShadowLayout.LayoutParams childSpec = (ShadowLayout.LayoutParams) child.getLayoutParams();
        int childMeasureSpecWMode;
        int childMeasureSpecW;
        int childMeasureSpecHMode;
        int childMeasureSpecH;
        // Each side's gap is the larger of containerDeltaLength and the child's margin on that
        // side, plus 1, truncated. For example, delta 10.5 with leftMargin 4 gives (int) 11.5 =
        // 11.
        int bottomDeltaLength = (int) (Math.max(containerDeltaLength, childSpec.bottomMargin) + 1);
        int leftDeltaLength = (int) (Math.max(containerDeltaLength, childSpec.leftMargin) + 1);
        int rightDeltaLength = (int) (Math.max(containerDeltaLength, childSpec.rightMargin) + 1);
        int topDeltaLength = (int) (Math.max(containerDeltaLength, childSpec.topMargin) + 1);
        // Under an unspecified parent, the parent's size passes through still unspecified, so the
        // child picks its own size.
        if (widthModel == MeasureSpec.UNSPECIFIED) {
            childMeasureSpecW = MeasureSpec.getSize(widthMeasureSpec);
            childMeasureSpecWMode = MeasureSpec.UNSPECIFIED;
        } else {
            // MATCH_PARENT gives an exact width, and WRAP_CONTENT an upper bound, of the container
            // width less both gaps: 300 - 11 - 11 = 278. A fixed width is used exactly, without
            // regard to the container.
            if (childSpec.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                childMeasureSpecW = selfMeasureWidth - leftDeltaLength - rightDeltaLength;
                childMeasureSpecWMode = MeasureSpec.EXACTLY;
            } else if (ViewGroup.LayoutParams.WRAP_CONTENT == childSpec.width) {
                childMeasureSpecW = selfMeasureWidth - leftDeltaLength - rightDeltaLength;
                childMeasureSpecWMode = MeasureSpec.AT_MOST;
            } else {
                childMeasureSpecW = childSpec.width;
                childMeasureSpecWMode = MeasureSpec.EXACTLY;
            }
        }
        if (heightModel == MeasureSpec.UNSPECIFIED) {
            childMeasureSpecH = MeasureSpec.getSize(heightMeasureSpec);
            childMeasureSpecHMode = MeasureSpec.UNSPECIFIED;
        } else {
            // Same rules as the width, using the top and bottom gaps.
            if (childSpec.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                childMeasureSpecH = selfMeasureHeight - bottomDeltaLength - topDeltaLength;
                childMeasureSpecHMode = MeasureSpec.EXACTLY;
            } else if (ViewGroup.LayoutParams.WRAP_CONTENT == childSpec.height) {
                childMeasureSpecH = selfMeasureHeight - bottomDeltaLength - topDeltaLength;
                childMeasureSpecHMode = MeasureSpec.AT_MOST;
            } else {
                childMeasureSpecH = childSpec.height;
                childMeasureSpecHMode = MeasureSpec.EXACTLY;
            }
        }
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childMeasureSpecW, childMeasureSpecWMode);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childMeasureSpecH, childMeasureSpecHMode);
        // measureChild treats these specs as the parent's and reapplies the child's own width,
        // height and this layout's padding. For the three cases above this keeps the same mode and
        // size, less padding.
        measureChild(child, childWidthMeasureSpec, childHeightMeasureSpec);

        int selfWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        int childH = child.getMeasuredHeight();
        int childW = child.getMeasuredWidth();
        // A wrap-content container (AT_MOST) shrinks to child plus gaps: a 100x50 child with 11 px
        // gaps gives 122x72. EXACTLY and UNSPECIFIED keep the size from super.onMeasure.
        if (selfHeightMode == MeasureSpec.AT_MOST) {
            // top和bottom的延长的长度
            height = childH + topDeltaLength + bottomDeltaLength;
        } else {
            height = selfMeasureHeight;
        }

        if (selfWidthMode == MeasureSpec.AT_MOST) {
            // left和right的延长的长度
            width = childW + leftDeltaLength + rightDeltaLength;
        } else {
            width = selfMeasureWidth;
        }
        // 计算自己的宽高
        // 当前设置的最小宽度
        if (width < (childW + containerDeltaLength * 2f)) {
            // Minimum is the child plus containerDeltaLength on both sides, truncated. An exact
            // 100 px width around a 100 px child with delta 10 grows to 120, so the shadow still
            // has room.
            width = (int) (childW + containerDeltaLength * 2f);
        }
        // 当前设置的最小高度
        if (height < (childH + containerDeltaLength * 2f)) {
            // The same minimum for the height.
            height = (int) (childH + containerDeltaLength * 2f);
        }

        if (height != selfMeasureHeight || width != selfMeasureWidth) {
            // Measured size is set again only when a dimension changed.
            setMeasuredDimension(width, height);
        }
    }


}
