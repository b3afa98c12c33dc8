package com.velralio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list whose rows can be moved: a long press picks a row up, releasing the finger over another
 * row drops it there, and the drop listener reorders the data.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener dropListener;
    private int dragFrom = INVALID_POSITION;

    public DragSortListView(Context context) {
        super(context);
        init();
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dragFrom = position - getHeaderViewsCount();
                return true;
            }
        });
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragFrom != INVALID_POSITION) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP) {
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                int from = dragFrom;
                dragFrom = INVALID_POSITION;
                if (to != INVALID_POSITION) {
                    to -= getHeaderViewsCount();
                    int count = getAdapter() == null ? 0 : getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
                    if (dropListener != null && from >= 0 && to >= 0 && to < count && to != from) {
                        dropListener.drop(from, to);
                    }
                }
                return true;
            } else if (action == MotionEvent.ACTION_CANCEL) {
                dragFrom = INVALID_POSITION;
                return true;
            } else if (action == MotionEvent.ACTION_MOVE) {
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
