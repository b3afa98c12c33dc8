package com.velralio.ft.base.widget.stickyheader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of the flight city and date pickers; its adapters insert the section header rows.
 */
public class PinnedSectionListView extends ListView {


    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether a divider line is drawn under the list's top edge. */
    public void setShadowVisible(boolean visible) {
        setDividerHeight(visible ? 1 : 0);
    }
}
