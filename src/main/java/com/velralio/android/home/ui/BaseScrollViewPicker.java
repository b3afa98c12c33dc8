/*
 * Draws a vertical wheel picker: the item at selectedIndex is drawn at the centre between two
 * divider lines, and the items before and after it are drawn above and below, shrinking and fading
 * with distance. The wheel turns by rotating the items list itself, moving an element from one end
 * to the other, so selectedIndex stays at the middle and scrollOffset only covers part of a row.
 * Touch moves add to scrollOffset and rotate each time half a row is crossed. On release a Timer
 * task posts to scrollHandler every 10 ms, which eases the offset back to zero and then reports
 * the centre item to the listener. Subclasses supply only getItemText.
 */
package com.velralio.android.home.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velralio.android.home.R;
import com.velralio.android.home.utils.Utils;
import com.velralio.base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 竖直滚动选择器，选中项绘制在中间
 */
public abstract class BaseScrollViewPicker<T> extends View {
    /**
     * The list passed to setData itself; rotations reorder the caller's list in place.
     */
    private List<T> items;
    private int selectedIndex;

    public interface onSelectListener<T> {
        public void onSelected(T s);
    }

    /**
     * Alpha ranges from minAlpha for rows at or beyond the falloff distance to maxAlpha at the
     * centre.
     */
    private float maxAlpha = 255;
    private float minAlpha = 120;

    private Paint paint;
    private float unitHeight;
    private float halfUnitHeight;
    private int viewHeight;
    private int viewWidth;
    private int selectedColor;
    private int normalColor;
    /**
     * Vertical drag offset in pixels applied to every row; kept within about half a row by
     * rotating.
     */
    private float scrollOffset = 0f;

    /**
     * Set once onMeasure has computed the row sizes; drawing is skipped before that.
     */
    private boolean ready = false;
    /**
     * Becomes true once a drag has rotated at least one row, so the release is not treated as a
     * tap.
     */
    private boolean scrolling = false;
    private float lastTouchY;
    private float topLineY;
    private float bottomLineY;
    private int currentTextSize;
    private Timer timer;
    private MyTimerTask timerTask;
    private Context context;
    private onSelectListener<T> selectListener;
    private boolean itemClickable = false;

    @SuppressLint("HandlerLeak")
    Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Each tick moves the offset 20 px toward zero, and anything under 20 px snaps to
            // zero: 55 goes 35, 15, then 0 and the selection is reported.
            if (Math.abs(scrollOffset) < 20) {
                scrollOffset = 0;
                // The listener fires only when a running snap task ends, so one release reports
                // once.
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                    notifySelected();
                }
            } else {
                //动画移动默认速度
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 20;
            }
            invalidate();
        }
    };

    private void notifySelected() {
        if (selectListener != null) {
            selectListener.onSelected(items.get(selectedIndex));
        }
    }

    /**
     * 获取选中条目
     */
    public T getSelectItem() {
        // Reads the centre slot; the list must not be empty.
        return items.get(selectedIndex);
    }

    class MyTimerTask extends TimerTask {
        Handler handler;

        private MyTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Only posts a message; the work happens in scrollHandler on the view's thread.
            handler.sendMessage(handler.obtainMessage());
        }
    }

    public BaseScrollViewPicker(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BaseScrollViewPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BaseScrollViewPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        selectedColor = context.getResources().getColor(R.color.hp_color_3fadf5);
        normalColor = context.getResources().getColor(R.color.hp_common_gray);
        timer = new Timer();
        items = new ArrayList<T>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(selectedColor);
    }

    /**
     * 选中位置
     */
    public void setSelected(int position) {
        // Rotates the list until the requested item sits at index size / 2. With 7 items and
        // position 5, distance is -2: two forward rotations turn [a..g] into [c, d, e, f, g, a,
        // b], and f is now at index 3.
        selectedIndex = position;
        int distance = items.size() / 2 - selectedIndex;
        if (distance < 0) {
            for (int i = 0; i < -distance; i++) {
                rotateForward();
                selectedIndex--;
            }
        } else if (distance > 0) {
            for (int i = 0; i < distance; i++) {
                rotateBackward();
                selectedIndex++;
            }
        }
        invalidate();
    }

    /**
     * 选中指定项
     *
     * @param selectedItem
     */
    public void setSelected(String selectedItem) {
        // Compares each item with the string through equals and selects the first match; with no
        // match nothing changes.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selectedItem)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * 向前旋转
     */
    private void rotateForward() {
        // Moves the first item to the end, so every other item shifts up one slot.
        T item = items.get(0);
        items.remove(0);
        items.add(item);
    }

    /**
     * 向后旋转
     */
    private void rotateBackward() {
        // Moves the last item to the front, so every other item shifts down one slot.
        T item = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, item);
    }

    /**
     * 绘制
     *
     * @see View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!ready || items.isEmpty())
            return;
        drawItems(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Lays out seven unit rows in the view height; with height 700, unitHeight is 100 and
        // halfUnitHeight is 50.
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        unitHeight = viewHeight / 7.0f;
        halfUnitHeight = unitHeight / 2.0f;
        // At zero offset computeScale returns 1, so this equals unitHeight, and the divider lines
        // sit half a text height above and below the centre plus 4 dp and 8 dp of margin.
        float textSize = halfUnitHeight
                + computeScale(viewHeight / 4f, 0)
                * (unitHeight - halfUnitHeight);
        float lineHeight = (textSize) / 2.0f;
        topLineY = viewHeight / 2 - lineHeight - Utils.dipToPx(context, 4);
        bottomLineY = viewHeight / 2 + lineHeight + Utils.dipToPx(context, 8);
        ready = true;
        invalidate();
    }

    /**
     * 监听触屏时间
     *
     * @see View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is released like a drag, never as a tap.
                scrolling = true;
                onTouchUp(event);
                break;
            default:
                break;
        }
        // Consumes every gesture so the picker keeps receiving move and up events.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach the timer is gone, so a new one is made, and a snap that was running
        // restarts on it.
        if (timer == null) {
            timer = new Timer();
            if (timerTask != null) {
                timerTask = new MyTimerTask(scrollHandler);
                timer.schedule(timerTask, 0, 10);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the timer stops every scheduled snap task with it.
        timer.cancel();
        timer = null;
    }

    /**
     * 触屏按下
     */
    private void onTouchDown(MotionEvent event) {
        scrolling = false;
        // Stops any snap in progress so the finger takes over the current offset.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        lastTouchY = event.getY();
    }

    /**
     * 触屏移动
     */
    private void onTouchMove(MotionEvent event) {
        // 滑动的偏移量
        scrollOffset += (event.getY() - lastTouchY);
        // Rows are halfUnitHeight * 2.8 apart. With unitHeight 100 a row is 140 px and the
        // threshold is 70: an offset of 80 rotates backward and becomes -60, keeping the item
        // nearest the centre at selectedIndex.
        if (scrollOffset > halfUnitHeight * 2.8f / 2.0f) {
            scrolling = true;
            rotateBackward();
            scrollOffset -= halfUnitHeight * 2.8f;
        } else if (scrollOffset < halfUnitHeight * -2.8f / 2.0f) {
            scrolling = true;
            rotateForward();
            scrollOffset += halfUnitHeight * 2.8f;
        }
        lastTouchY = event.getY();
        invalidate();
    }

    /**
     * 触屏松开
     */
    private void onTouchUp(MotionEvent event) {
        // A clickable tap that moved no row goes to handleFling, then snaps and reports.
        if (!scrolling&&itemClickable) {
            handleFling(event);
            scrolling = false;
        } else if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Starts the snap animation; it runs every 10 ms until scrollHandler cancels it.
        timerTask = new MyTimerTask(scrollHandler);
        timer.schedule(timerTask, 0, 10);
        scrolling = false;
    }

    /**
     * 绘制条目
     *
     * @param canvas
     */
    private void drawItems(Canvas canvas) {
        // The centre row scales with its own offset, at full size and alpha when aligned.
        float scale = computeScale(viewHeight / 4.0f, scrollOffset);
        float size = (halfUnitHeight + (unitHeight - halfUnitHeight) * scale);
        currentTextSize = (int) size;
        paint.setTextSize(size);
        paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Subtracting the midpoint of the font's top and bottom centres the glyphs vertically on
        // y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        int text = selectedIndex;
        String item = getItemText(items.get(text));

        paint.setColor(selectedColor);
        canvas.drawText(item, x, baseline, paint);

        currentTextSize = (int) size;
        // The divider lines use the normal colour with the alpha last set for the centre text.
        paint.setColor(normalColor);
        //画上下两条分界线
        canvas.drawLine(0, topLineY, viewWidth, topLineY - 1, paint);
        canvas.drawLine(0, bottomLineY, viewWidth, bottomLineY + 1, paint);

        // 绘制上方data
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        // 绘制下方data
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    private void drawItem(Canvas canvas, int index, int sign) {
        // Distance from the centre for row index on side sign; itemY then comes out as centre +
        // sign * index * rowSpacing + scrollOffset.
        float y = halfUnitHeight * 2.8f * index + scrollOffset * sign;
        // With height 700 the falloff x is 175. Row 1 at 140 px gets scale 1 - 0.64 = 0.36, text
        // size 50 + 50 * 0.36 = 68 and alpha 120 + 135 * 0.36 = 168; row 2 at 280 px clamps to 0,
        // giving size 50 and alpha 120.
        float scale = computeScale(viewHeight / 4f, y);
        float size = halfUnitHeight + (unitHeight - halfUnitHeight) * scale;
        paint.setTextSize(size);
        paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));
        paint.setColor(normalColor);
        float itemY = (float) (viewHeight / 2.0 + sign * y);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (itemY - (fmi.bottom / 2.0 + fmi.top / 2.0));
        int item = selectedIndex + sign * index;
        String itemStr = getItemText(items.get(item));
        canvas.drawText(itemStr, (float) (viewWidth / 2.0), baseline, paint);
    }

    protected abstract String getItemText(T item);

    private void handleFling(MotionEvent event) {
        int paddingHeight = viewHeight / 2;
        int touchY = (int) event.getY();
        // Shows a toast with the centre y and the touch y on every handled tap.
        ToastUtil.showText(getContext(), String.valueOf(paddingHeight) + " " + String.valueOf(touchY));
        // Rotates once per row spacing (1.4 units) between the touch and the centre, rounding to
        // the nearest row. 250 px with 100 px units gives 2 rotations.
        int distance = paddingHeight - touchY;
        // A tap above the centre rotates backward, bringing the upper items down to the middle; a
        // tap on the centre rotates nothing.
        int sign = distance > 0 ? +1 : -1;
        distance = Math.abs(distance);
        while (distance > halfUnitHeight * 1.4f) {
            if (sign > 0) {
                rotateBackward();
            } else {
                rotateForward();
            }
            distance -= halfUnitHeight * 2.8f;
        }
    }

    // 1 - (y / x)^2, clamped at 0
    private float computeScale(float x, float y) {
        // Scale reaches 0 when y equals x and is clamped there for anything farther out.
        float scale = (float) (1 - Math.pow(y / x, 2));
        return scale < 0 ? 0 : scale;
    }

    /**
     * 设置数据集合
     *
     * @param data
     */
    public void setData(List<T> data) {
        this.items = data;
        // Starts at the middle item, index 2 of 5; scrollOffset is left as it was.
        selectedIndex = items.size() / 2;
        invalidate();
    }

    public void setItemClickable(boolean itemClickable) {
        // When true, a tap that did not drag rotates the tapped row to the centre and reports it.
        this.itemClickable = itemClickable;
    }

    public void setOnSelectListener(onSelectListener<T> listener) {
        // Called with the centre item each time a snap animation finishes.
        this.selectListener = listener;
    }
}
