package com.velralio.android.minsu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.minsu.city.CityListAdapter;

public class SideBar extends View {
    private static final String[] LETTERS = {"当前", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M",
            "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;
    private CityListAdapter adapter;
    private TextView textView;
    private boolean beingTouch;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView listView, CityListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setBeingTouch(boolean beingTouch) {
        this.beingTouch = beingTouch;
    }

    public boolean getBeingTouch() {
        return beingTouch;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = (float) getHeight() / LETTERS.length;
        paint.setTextSize(slot * 0.6f);
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, slot * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() * LETTERS.length / Math.max(1, getHeight()))));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (textView != null) {
                textView.setVisibility(INVISIBLE);
            }
            return true;
        }
        beingTouch = true;
        if (textView != null) {
            textView.setVisibility(VISIBLE);
            textView.setText(LETTERS[index]);
        }
        if (listView != null && adapter != null) {
            int position = adapter.getPositionForSection(LETTERS[index]);
            if (position != -1) {
                listView.setSelection(position);
            }
        }
        return true;
    }
}
