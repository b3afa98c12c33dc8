package com.velralio.lib.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SideBar extends View {

    public interface LetterSelectedListener {
        int getPositionForSection(String letter);
    }

    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView listView;
    private TextView floatView;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        paint.setColor(Color.parseColor("#4499ff"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void addLetter(int index, String letter) {
        if (!letters.contains(letter)) {
            letters.add(Math.max(0, Math.min(index, letters.size())), letter);
            invalidate();
        }
    }

    public void removeLetter(String letter) {
        if (letters.remove(letter)) {
            invalidate();
        }
    }

    public void setListView(RecyclerView listView) {
        this.listView = listView;
    }

    public void setFloatView(TextView floatView) {
        this.floatView = floatView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = letters.isEmpty() ? 0 : (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, slot * i + slot / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (floatView != null) {
                floatView.setVisibility(View.GONE);
            }
            return true;
        }
        int index = getHeight() == 0 ? -1 : (int) (event.getY() / getHeight() * letters.size());
        if (index >= 0 && index < letters.size()) {
            String letter = letters.get(index);
            if (floatView != null) {
                floatView.setText(letter);
                floatView.setVisibility(View.VISIBLE);
            }
            if (listView != null && listView.getAdapter() instanceof LetterSelectedListener) {
                int position = ((LetterSelectedListener) listView.getAdapter()).getPositionForSection(letter);
                if (position >= 0) {
                    listView.scrollToPosition(position);
                }
            }
        }
        return true;
    }
}
