/*
 * Draws a horizontal row of indicator dots, using the highlight bitmap for the selected index and
 * the normal bitmap for the others. The dot size comes from the highlight bitmap. setTotal sizes
 * the view to fit total dots with spacing between them and twice the dot height. onDraw places the
 * dots left to right and centres them vertically, and setSelectIndex triggers a redraw.
 */
package com.qualerel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 带有焦点的平铺自定义view
 */
@NBSInstrumented
public class IndexedImagesView extends View {

    private int total;// 指示器的个数
    // 定义绘制的Bitmap
    private Bitmap normalBitmap, selectedBitmap;
    // 选中的indexs
    private int selectIndex = 0;
    // 内容宽度
    private int contentWidth;
    // 内容高度
    private int contentHeight;
    // 指示器item间的间距
    private int space = 8;

    /**
     * One params object that setTotal changes and applies again, so the width and height set there
     * stay in place when setImageBitmap reapplies it.
     */
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    Paint paint;

    private int pointWidth;

    private int pointHeight;

    private Context context;

    public int getSelectIndex() {
        return selectIndex;
    }

    public int getTotal() {
        return total;
    }

    public IndexedImagesView(Context context) {
        super(context);
        this.context = context;
        paint = new Paint();
        initBitmaps(context);
    }

    public IndexedImagesView(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
        paint = new Paint();
        initBitmaps(context);
    }

    private void initBitmaps(Context context) {
        // Both images are decoded once at construction through the instrumented decodeResource.
        normalBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.tcw__icon_point);
        selectedBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.tcw__icon_point_light);
        // 默认宽高取焦点图的宽高
        pointWidth = selectedBitmap.getWidth();
        pointHeight = selectedBitmap.getHeight();
        setLayoutParams(layoutParams);

    }

    private Canvas canvas;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stored only so drawIndicators can draw on it; it is usable only during this onDraw call.
        this.canvas = canvas;
        // 初始化 宽高
        contentWidth = getWidth();
        // Replaces the sizes computed in setTotal with the real laid-out size, so the vertical
        // centring uses the actual height.
        contentHeight = getHeight();
        drawIndicators(selectIndex);
    }

    /**
     * Layout size is not recomputed from the new pointWidth; it stays at whatever setTotal last
     * set.
     */
    public void setImageBitmap(int focusImageId, int unfocusedImageId) {
        normalBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), unfocusedImageId);
        selectedBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), focusImageId);
        // 默认宽高取焦点图的宽高
        pointWidth = selectedBitmap.getWidth();
        pointHeight = selectedBitmap.getHeight();
        setLayoutParams(layoutParams);
    }

    /**
     * 更新selectIndex的值，并进行重绘
     */
    public void setSelectIndex(int index) {
        this.selectIndex = index;
        this.invalidate();
    }

    /**
     * Only affects later setTotal sizing and drawing; it does not update the layout by itself.
     */
    public void setSpace(int space) {
        this.space = space;
    }

    public void setTotal(int total) {
        // For example, total 5, pointWidth 20 and space 8 give a width of 5*20 + 4*8 = 132.
        this.total = total;
        contentWidth = total * pointWidth + (total - 1) * space;// 每两个指示器之间留出space个px
        contentHeight = pointHeight * 2;// 高度取指示器高度的两倍
        layoutParams.width = contentWidth;
        layoutParams.height = contentHeight;
        setLayoutParams(layoutParams);
    }

    /**
     * 绘制指示器
     */
    private void drawIndicators(int selectIndex) {
        // Dot i starts at x = i*(pointWidth+space), so with pointWidth 20 and space 8 dot 2 sits
        // at x = 56. A selectIndex outside 0..total-1 draws every dot as normal.
        for (int i = 0; i < total; i++) {
            if (i == selectIndex) {
                canvas.drawBitmap(selectedBitmap, (pointWidth + space) * i, (contentHeight - pointHeight) / 2, paint);
            } else {
                canvas.drawBitmap(normalBitmap, (pointWidth + space) * i, (contentHeight - pointHeight) / 2, paint);
            }
        }
    }
}
