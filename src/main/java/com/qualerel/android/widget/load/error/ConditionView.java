/*
 * A chip view inflated from a layout with one text view. It reports its own display width so
 * ConditionLayout can pack chips into rows, and its width can be capped when a single chip is
 * wider than a row.
 */
package com.qualerel.android.widget.load.error;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.android.core.R;
import com.qualerel.utils.ui.DimenUtils;

public class ConditionView extends LinearLayout {
    private TextView textView;
    /**
     * Zero means no cap; once the cap is set, getTextLength never returns more than this value.
     */
    private int maxWidth = 0;

    public ConditionView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_noresult_condition, this);

        this.textView = ((TextView) findViewById(R.id.load_tv_condition));
    }

    /**
     * Returns an empty string instead of passing on any exception thrown while reading the text.
     */
    public String getConditionText() {
        String str = "";
        try {
            str = this.textView.getText().toString();
        } catch (Exception e) {
        }
        return str;
    }

    public float getTextLength() {
        if (this.textView == null) {
            return 0.0F;
        }

        TextPaint paint = this.textView.getPaint();
        String txt = this.textView.getText().toString();

        if (TextUtils.isEmpty(txt)) {
            return 0.0F;
        }

        // Adds the measured text width, the text view's horizontal padding and an extra 10dp; for
        // example, 200px of text, 20px of padding and 30px at 3x density give 250.
        float leng = paint.measureText(txt) + (this.textView.getPaddingLeft() + this.textView.getPaddingRight() + DimenUtils.dip2px(getContext(), 10.0F));

        return (this.maxWidth > 0) && (leng > this.maxWidth) ? this.maxWidth : leng;
    }

    public void setConditionText(String condition) {
        // Empty or null input leaves the previous text in place.
        if (TextUtils.isEmpty(condition)) {
            return;
        }
        this.textView.setText(condition);
    }

    public void setDelClickListen(View.OnClickListener l) {
        setOnClickListener(l);
    }

    public void setWidthMax(int maxWidth) {
        if (maxWidth > 10) {
            // Stores 10px less than the requested width and applies it to the text view, so the
            // capped chip stays under the row limit. Requests of 10 or less are ignored.
            this.maxWidth = (maxWidth - 10);
            this.textView.setWidth(this.maxWidth);
        }
    }
}
