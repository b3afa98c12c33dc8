/*
 * Shrinks the font in whole sp steps while drawing until the text fits the view's width. It never
 * goes below the hp_auto_min_size attribute, which defaults to the XML size and then allows no
 * shrinking. fitTextSize measures with a fresh Paint, starting at the original pixel size. onDraw
 * applies the result only when it differs from the size last applied, and switches to a single
 * line once the text is pushed down to the minimum.
 */
package com.velralio.android.home.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velralio.android.home.R;

public class AutoAdjustTextView extends AppCompatTextView {
    private float minSizeSp;
    private float baseSizeSp;
    private float lastAppliedSize;
    private float originalTextSize;
    private Context context;

    public AutoAdjustTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        originalTextSize = getTextSize();
        // Converts pixels to sp. For example, 42 px at a scaledDensity of 3 gives 14 sp.
        baseSizeSp = originalTextSize / context.getResources().getDisplayMetrics().scaledDensity;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HpAutoAdjustTextView);
        minSizeSp = a.getFloat(R.styleable.HpAutoAdjustTextView_hp_auto_min_size, baseSizeSp);
        a.recycle();
    }


    public float fitTextSize(Canvas canvas) {

        if (getText() == null)
            return baseSizeSp;
        // 文本内容
        String text = getText().toString();
        if (TextUtils.isEmpty(text))
            return baseSizeSp;
        // 测试文本宽度
        Paint textPaint = new Paint();
        textPaint.setTextSize(originalTextSize);
        float width = getWidth();
        // The fractional part is dropped: a base of 14.5 steps down from 14. The first
        // measurement, though, uses the original pixel size.
        int textSize = (int) (baseSizeSp);
        while (textPaint.measureText(text) > width) {
            // The loop stops before the size would drop below minSizeSp. With base 14 and min 10
            // the result is at least 10. When min equals base, the base size is returned.
            if (textSize - 1 < minSizeSp)
                break;
            textSize--;
            // 关键代码
            // 当文本宽度大于控件可用宽度，降低绘制时的文字大小
            textPaint.setTextSize(textSize * context.getResources().getDisplayMetrics().scaledDensity);
        }
        // The result is in sp, which matches the unit setTextSize(float) uses in onDraw.
        return textSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 自动调整字号
        float newTextSize = fitTextSize(canvas);
        // lastAppliedSize starts at 0, so the first draw always applies a size. After that, this
        // check stops setTextSize from starting another redraw once the size is stable.
        if (newTextSize != lastAppliedSize) {
            // 如果调整后的字体大小小于等于原本设定要减少显示的字的尺寸，则转为单行
            if (newTextSize <= this.minSizeSp && newTextSize < (int) baseSizeSp) {
                setSingleLine();
            }
            setTextSize(newTextSize);
            lastAppliedSize = newTextSize;
        }
    }
}
