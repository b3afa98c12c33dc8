package com.velralio.ft.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.infrastructure.ui.LetterSelectedListener;

/**
 * Vertical letter bar of the city list: touching a letter shows it in the bubble view and scrolls
 * the list to that letter's section (-1: no section, no scroll).
 */
public class SideBar extends View {

    private String[] letters = new String[0];
    private ListView listView;
    private LetterSelectedListener listener;
    private TextView bubbleView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetterList(String[] letters) {
        this.letters = letters == null ? new String[0] : letters;
        invalidate();
    }

    public void setListView(ListView listView, LetterSelectedListener listener) {
        this.listView = listView;
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.bubbleView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        float slot = getHeight() / (float) letters.length;
        for (int i = 0; i < letters.length; i++) {
            canvas.drawText(letters[i], getWidth() / 2f, slot * i + slot * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return false;
        }
        int index = (int) (event.getY() / (getHeight() / (float) letters.length));
        index = Math.max(0, Math.min(letters.length - 1, index));
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (bubbleView != null) {
                bubbleView.setText(letters[index]);
                bubbleView.setVisibility(VISIBLE);
            }
            if (listener != null && listView != null) {
                int position = listener.getPositionForSection(letters[index]);
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        } else if (bubbleView != null) {
            bubbleView.setVisibility(INVISIBLE);
        }
        return true;
    }
}
