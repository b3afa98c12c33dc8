package com.velralio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.adapter.CountriesListAdapter;

public class SideBarExchangeRate extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] labels = new String[0];
    private ListView listView;
    private CountriesListAdapter adapter;
    private TextView bubbleView;

    public SideBarExchangeRate(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#4499ff"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11);
    }

    public void setStringArray(String[] labels) {
        this.labels = labels;
        invalidate();
    }

    public void setListView(ListView listView, CountriesListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    public void setTextView(TextView textView) {
        bubbleView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (labels.length == 0) {
            return;
        }
        float slot = (float) getHeight() / labels.length;
        for (int i = 0; i < labels.length; i++) {
            canvas.drawText(labels[i], getWidth() / 2f, slot * i + slot * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (labels.length == 0 || getHeight() == 0) {
            return false;
        }
        int index = Math.max(0, Math.min(labels.length - 1, (int) (event.getY() * labels.length / getHeight())));
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (bubbleView != null) {
                bubbleView.setVisibility(VISIBLE);
                bubbleView.setText(labels[index]);
            }
            int position = adapter == null ? -1 : adapter.getPositionForSection(labels[index]);
            if (position != -1 && listView != null) {
                listView.setSelection(position);
            }
        } else if (bubbleView != null) {
            bubbleView.setVisibility(INVISIBLE);
        }
        return true;
    }
}
