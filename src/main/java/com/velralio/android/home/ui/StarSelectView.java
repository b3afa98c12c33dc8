/*
 * Draws a row of equal-width text cells and toggles cell selections on tap. Cell 0 acts as "all":
 * it is selected whenever no other cell, or every other cell, is selected, and in those cases all
 * other cells are cleared. set copies the initial selections and stores the labels; a touch
 * release maps the x position to a cell, toggleItem applies the rules, notifies the listener and
 * redraws. Width comes from layout through onSizeChanged, while height is fixed by a dimension
 * resource.
 */
package com.velralio.android.home.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velralio.android.home.R;

public class StarSelectView extends View {

    private String[] items;  //选项
    private boolean[] selections;  //选择的结果

    private int viewWidth; //view宽度
    private int viewHeight; //view高度
    /**
     * Holds half a cell width, so cell i spans from i * 2 * itemWidth to (i + 1) * 2 * itemWidth
     * and its centre sits at one itemWidth from its left edge.
     */
    private float itemWidth; //每个文本块宽度的一半

    private Paint unselectedPaint, selectedPaint;  //未选中时边框画笔，选中时边框画笔
    private TextPaint unselectedTextPaint, selectedTextPaint;  //未选中时文字画笔，选中时文字画笔

    private int selectedBorderColor; //选择标签时边框颜色
    private float selectedBorderWidth; //选择标签时边框宽度
    private int selectedTextColor; //选择标签时文字颜色

    private int unselectedBorderColor; //未选择时边框颜色
    private float unselectedBorderWidth; //未选择时边框宽度
    private int unselectedTextColor; //未选择时文本颜色
    private int textSize; //文字大小


    private OnChangedListener changeListener;

    public StarSelectView(Context context) {
        this(context, null);
    }

    public StarSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        Resources res = this.getResources();
        // Height is read from resources once and reported by onMeasure regardless of the parent's
        // height spec.
        viewHeight = res.getDimensionPixelOffset(R.dimen.hp_star_select_view_height);

        unselectedBorderColor = res.getColor(R.color.hp_star_unselected_border_color);
        selectedBorderColor = res.getColor(R.color.hp_star_selected_border_color);
        unselectedTextColor = res.getColor(R.color.hp_star_unselected_text_color);
        selectedTextColor = res.getColor(R.color.hp_star_selected_text_color);
        textSize = res.getDimensionPixelOffset(R.dimen.hp_star_select_text_size);

        unselectedBorderWidth = res.getDimension(R.dimen.hp_star_unselected_border_width);
        selectedBorderWidth = res.getDimension(R.dimen.hp_star_selected_border_width);

        unselectedPaint = new Paint();
        unselectedPaint.setAntiAlias(true);
        unselectedPaint.setColor(unselectedBorderColor);
        unselectedPaint.setStrokeWidth(unselectedBorderWidth);
        unselectedPaint.setStyle(Paint.Style.STROKE);

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedBorderColor);
        selectedPaint.setStrokeWidth(selectedBorderWidth);
        selectedPaint.setStyle(Paint.Style.STROKE);

        unselectedTextPaint = new TextPaint();
        unselectedTextPaint.setAntiAlias(true);
        unselectedTextPaint.setTextSize(textSize);
        unselectedTextPaint.setColor(unselectedTextColor);
        unselectedTextPaint.setTextAlign(Paint.Align.CENTER);
        unselectedTextPaint.setStyle(Paint.Style.FILL);

        selectedTextPaint = new TextPaint();
        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setTextSize(textSize);
        selectedTextPaint.setColor(selectedTextColor);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 获取值
     *
     * @return boolean[]
     */
    public boolean[] getResult() {
        // Returns the internal array, so later taps change the array the caller holds.
        return selections;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outer frame is always drawn; cells are drawn only after set has supplied labels and
        // selections.
        canvas.drawRect(0, 0, viewWidth, viewHeight, unselectedPaint);
        if (selections != null && items != null) {
            //等分X轴
            itemWidth = (float) viewWidth / (items.length * 2);

            // With viewWidth 600 and three items, itemWidth is 100, the cells span 0–200, 200–400
            // and 400–600, and dividers fall at 200, 400 and 600.
            for (int i = 0; i < selections.length; i++) {
                //画分割线
                canvas.drawLine((i + 1) * itemWidth * 2, 0, (i + 1) * itemWidth * 2, viewHeight, unselectedPaint);

                if (selections[i]) { //如果被选中
                    //被选中时画边框
                    canvas.drawRect(i * itemWidth * 2, 1, (i + 1) * itemWidth * 2, viewHeight - 1, selectedPaint);

                    //画X轴文本
                    StaticLayout selectStaticLayout =
                            new StaticLayout(items[i], selectedTextPaint, measureTextWidth(selectedTextPaint, items[i]), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                    canvas.save();
                    // The centre-aligned text paint draws around the layout's x origin, so moving
                    // to the cell centre centres the text; the y shift centres the layout's height
                    // vertically.
                    canvas.translate(i * itemWidth * 2 + itemWidth, viewHeight / 2 - selectStaticLayout.getHeight() / 2);
                    selectStaticLayout.draw(canvas);
                    canvas.restore();

                    //画第一个item左前边框或者画最后一个item右侧边框
                    if (i == 0) { //全部
                        // The first and last selected cells get an extra border line one pixel
                        // inside the outer frame.
                        canvas.drawLine(i * itemWidth * 2 + 1, 0, i * itemWidth * 2 + 1, viewHeight, selectedPaint);
                    } else if (i == selections.length - 1) {
                        canvas.drawLine((i + 1) * itemWidth * 2 - 1, 0, (i + 1) * itemWidth * 2 - 1, viewHeight, selectedPaint);
                    }
                } else { //未选中
                    //画X轴文本
                    StaticLayout unselectStaticLayout =
                            new StaticLayout(items[i], unselectedTextPaint, measureTextWidth(unselectedTextPaint, items[i]), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                    canvas.save();
                    canvas.translate(i * itemWidth * 2 + itemWidth, viewHeight / 2 - unselectStaticLayout.getHeight() / 2);
                    unselectStaticLayout.draw(canvas);
                    canvas.restore();
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the width offered by the parent as is.
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the width is stored; drawing and hit testing read it from here.
        this.viewWidth = w;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                handleTouch(event.getX(), event.getY());
                break;
            default:
                break;
        }

        // Consuming every event, including the down event, is what lets the release event reach
        // this view and trigger a toggle.
        return true;
    }

    /**
     * 配置选项
     *
     * @param items      文本
     * @param selections boolean[]
     */
    public void set(String[] items, boolean[] selections) {
        // Labels and selections must be non-null and of equal length, otherwise an
        // IllegalArgumentException is thrown.
        if (items == null || selections == null || items.length != selections.length) {
            throw new IllegalArgumentException("参数错误");
        }

        // Copies the caller's selections so later toggles do not write into the array passed in;
        // the labels array is kept by reference.
        this.selections = new boolean[selections.length];
        for (int i = 0; i < selections.length; i++) {
            this.selections[i] = selections[i];
        }

        this.items = items;

        this.invalidate();
    }

    public void setOnChangedListener(OnChangedListener chageListener) {
        this.changeListener = chageListener;
    }

    private void handleTouch(float x, float y) {
        //超出容器区域不做任何处理
        if (x < 0 || x > viewWidth || y < 0 || y > viewHeight || selections == null || items == null) {
            return;
        }

        // Integer cell width: with viewWidth 601 and three items it is 200, so x = 600.5 gives
        // index 3, which is clamped to 2 below.
        int itemWidth = viewWidth / items.length;
        int index = (int) x / itemWidth;
        // 宽度不能整除时，最右侧的点击归到最后一项
        index = Math.min(index, selections.length - 1);

        toggleItem(index);
    }

    /**
     * 点击切换
     *
     * @param index 序号
     */
    private void toggleItem(int index) {
        // Tapping "all" always leaves exactly cell 0 selected, even if it was already selected.
        if (index == 0) { //首个全部
            //点击全部，将其他全部置为false,全部永远处于选中状态
            for (int i = 1; i < selections.length; i++) {
                selections[i] = false;
            }
            selections[0] = true; //全部永远选中
        } else {
            //将当前选中项取反
            selections[index] = !selections[index];

            //除全部外都未选中或都选中时，选中全部，并取消其它选项
            boolean unSelect = true;
            for (int i = 1; i < selections.length; i++) {
                if (selections[i]) {
                    unSelect = false;
                    break;
                }
            }
            boolean allSelect = true;
            for (int i = 1; i < selections.length; i++) {
                if (!selections[i]) {
                    allSelect = false;
                    break;
                }
            }
            selections[0] = unSelect | allSelect;
            if (selections[0]) {
                //设置除全部之外的选项都不选中
                for (int i = 1; i < selections.length; i++) {
                    selections[i] = false;
                }
            }
        }

        if (changeListener != null) {
            // The listener receives the internal array, not a copy.
            changeListener.onChanged(selections);
        }

        this.invalidate();
    }

    /**
     * 测量文本长度，超过两个字符时只测量前两个
     *
     * @param textPaint 文本画笔
     * @param text      文本
     * @return 文本长度
     */
    private int measureTextWidth(Paint textPaint, String text) {
        // Only the first two characters are measured; the result sets the width of the text layout
        // in onDraw.
        if (text.length() > 2) {
            text = text.substring(0, 2);
        }
        return (int) (textPaint.measureText(text, 0, text.length()));
    }

    public interface OnChangedListener {
        void onChanged(boolean[] selections);
    }
}
