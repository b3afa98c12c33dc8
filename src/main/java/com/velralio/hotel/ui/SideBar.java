/*
 * Draws a vertical strip of index labels in the theme colour and maps touches on it to a ListView
 * position. The default labels are three section labels, A–Z and "#". Each label gets an equal
 * slice of the view's height. A touch's Y selects a slice, and the bubble TextView shows that
 * label. The list adapter, or a listener passed to setListView, turns the label into a list
 * position to select. Touches need setTextView first: without a bubble view, DOWN and MOVE return
 * false.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.hotel.activity.CitySelectHotelActivity;
import com.velralio.hotel.track.HotelHomeTrackModule;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.infrastructure.ui.LetterSelectedListener;
import com.velralio.base.utils.DensityUtil;

public class SideBar extends View {

    private Context context;

    private TextView bubbleView;

    private int color;

    /**
     * 侧边栏显示的索引
     */
    private String[] indexes;

    private ListView listView;
    /**
     * 用于返回索引对应的列表位置
     */
    private LetterSelectedListener listener = null;

    private void init(Context context) {
        this.context = context;
        // The purple colour is used only when both the A/B flag and the theme check are true.
        if (ABTUtils.isPurpleThemeTest() && HotelUtils.isPurpleTheme(context)) {
            color = context.getResources().getColor(com.velralio.android.hotel.R.color.ih_main_color_purple);
        } else {
            color = context.getResources().getColor(com.velralio.android.hotel.R.color.ih_main_color);
        }
        indexes = new String[]{"当前", "历史", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
                "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    }

    public SideBar(Context context) {
        super(context);
        init(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setTextSize(DensityUtil.dpToPx(context, 11.0F));
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);

        float widthCenter = getMeasuredWidth() / 2;
        if (indexes.length > 0) {
            // The height is divided as integers before widening to float. For example, 600 px over
            // 30 labels gives 20 px slices. Label i (counting from 1) has its baseline at 20*i,
            // the bottom of its slice.
            float onePartH = getMeasuredHeight() / indexes.length;
            int i = 0;
            for (String e : indexes) {
                canvas.drawText(String.valueOf(e), widthCenter, onePartH * ++i, paint);
            }
        }

        invalidate();
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Maps Y to a slice by integer division. With 20 px slices, y = 95 gives 4, which is "B".
        // Touches above or below the strip are clamped to the first or last label.
        int index = (int) event.getY();
        int onePartH = getMeasuredHeight() / indexes.length;
        index = index / onePartH;

        if (index >= indexes.length) {
            index = indexes.length - 1;
        } else if (index < 0) {
            index = 0;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {

            // The background is shown while touching and replaced by a transparent drawable on UP
            // or CANCEL.
            setBackgroundResource(com.velralio.android.hotel.R.drawable.ih_scrollbar_bg);

            if (null == bubbleView) {
                return false;
            }
            bubbleView.setVisibility(VISIBLE);
            bubbleView.setText(indexes[index]);

            if (listener == null) {
                // If setListView supplied no listener, the adapter is cast to
                // LetterSelectedListener on first use. The adapter must implement it.
                listener = (LetterSelectedListener) listView.getAdapter();
            }
            int position = listener.getPositionForSection(indexes[index]);
            // A result of -1 means the list has no such section: the event is consumed without
            // scrolling or tracking.
            if (position == -1) {
                return true;
            }
            listView.setSelection(position);
            // Tracking casts the view's context, so the bar must be hosted in
            // CitySelectHotelActivity.
            HotelHomeTrackModule.trackCityLetterClick((CitySelectHotelActivity) context, indexes[index], index);
        } else {
            bubbleView.setVisibility(INVISIBLE);
        }

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setBackgroundDrawable(new ColorDrawable(0x00000000));
        }

        return true;

    }

    /**
     * Replaces the labels. Both onDraw and onTouchEvent divide the height by the array length.
     */
    public void setLetterList(String[] arrays) {
        indexes = arrays;
        invalidate();
    }

    public void setListView(ListView listView,
                            LetterSelectedListener letterSelectedListener) {
        this.listView = listView;
        listener = letterSelectedListener;
    }

    public void setTextView(TextView textView) {
        bubbleView = textView;
    }

}
