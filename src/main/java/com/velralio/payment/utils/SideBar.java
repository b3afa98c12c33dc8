/*
 * A vertical letter index that draws its letters evenly spaced down its height. On touch it maps
 * the finger's y position to a letter slot, shows that letter in a popup TextView and asks a
 * LetterSelectedListener for the matching list position, then scrolls the ListView there. The
 * listener defaults to the ListView's adapter. setTextView and setListView must be called before
 * the user touches the bar; without a popup view, a press is not handled.
 */
package com.velralio.payment.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.base.utils.DensityUtil;

public class SideBar extends View {

    private LetterSelectedListener letterSelectedListener = null;
    private ListView listView;
    private Context context;

    public SideBar(Context context) {
        super(context);
        init(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private String[] letters;
    private TextView popupTextView;
    /**
     * ARGB with alpha first; the 0xFF alpha makes this grey fully opaque.
     */
    private int textColor = 0xFF757575;

    private void init(Context context) {
        this.context = context;

        // Default A–Z alphabet, replaced wholesale by setLetterList.
        letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
                "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
                "W", "X", "Y", "Z"};

    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();

        paint.setColor(textColor);

        paint.setTextSize(DensityUtil.dpToPx(this.context, 9f));

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);

        // Integer division happens before widening to float, so an odd width floors; for example,
        // width 25 centres the text at x = 12.
        float xPos = getMeasuredWidth() / 2;

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        final float height = fontMetrics.bottom - fontMetrics.top;

        if (letters.length > 0) {
            // Slot height comes from integer division too; for example, height 520 with 26 letters
            // gives slots of 20 px. Baselines then fall at 16, 36, 56 and so on, 0.8 of the way
            // into each slot.
            float w = getMeasuredHeight() / letters.length;
            for (int i = 0; i < letters.length; i++) {
                canvas.drawText(String.valueOf(letters[i]), xPos, w * (0.8f + i),
                        paint);
            }

        }

        invalidate();
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int i = (int) event.getY();
        int height = getMeasuredHeight();
        // Converts y to a slot index with the same slot size used in drawing; for example, height
        // 520 and y = 45 give 45 / 20 = 2, which is "C". The division needs at least one letter.
        int idx = i / (height / letters.length);

        // Drags past either end of the bar are clamped to the first or last letter, so indexing
        // letters[idx] stays in range.
        if (idx >= letters.length) {
            idx = letters.length - 1;
        } else if (idx < 0) {
            idx = 0;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

            }

            // Pressed background while touching; it is cleared again on ACTION_UP or ACTION_CANCEL.
            this.setBackgroundResource(R.drawable.payment_scrollbar_bg);
            // Returning false on ACTION_DOWN tells Android this view does not want the rest of the
            // gesture.
            if (popupTextView == null) {
                return false;
            }

            popupTextView.setVisibility(View.VISIBLE);
            popupTextView.setText(letters[idx]);


            // Lazy fallback used when no listener was given to setListView. The adapter must
            // implement LetterSelectedListener, or the cast throws.
            if (letterSelectedListener == null) {
                letterSelectedListener = (LetterSelectedListener) listView.getAdapter();
            }

            int position = letterSelectedListener.getPositionForSection(letters[idx]);

            // -1 means the list has no entry for this letter. The popup still shows the letter,
            // but the list is not moved.
            if (position == -1) {
                return true;
            }

            // 定位到指定位置
            listView.setSelection(position);
        } else {
            // ACTION_UP, ACTION_CANCEL and any other action hide the popup. INVISIBLE keeps its
            // layout space.
            popupTextView.setVisibility(View.INVISIBLE);
        }
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A fully transparent colour removes the pressed background set during the drag.
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            return true;
        }
        return true;
    }

    /**
     * Redraws immediately. The array should not be empty, since touch handling divides by its
     * length.
     */
    public void setLetterList(String[] letters) {
        this.letters = letters;

        invalidate();
    }

    /**
     * Pass null for the listener to fall back to the ListView's adapter on the first touch.
     */
    public void setListView(ListView view, LetterSelectedListener _letterSelectedListener) {
        listView = view;
        letterSelectedListener = _letterSelectedListener;
    }

    public void setTextView(TextView textView) {
        popupTextView = textView;
    }
}
