package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh, load-more list of the account pages: hotel.ui's SuperListView under this module's name.
 */
public class SuperListView extends com.velralio.hotel.ui.SuperListView {

    public SuperListView(Context context) {
        super(context);
    }

    public SuperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** More pages follow: loading at the end is on again. */
    public void setNotLastPage() {
        enableLoadMore();
    }

    public void setHasMorePage() {
        enableLoadMore();
    }

    /** Shows the given footer (the end of the list) with its text, in place of the load-more footer. */
    public void showEndFooter(android.widget.RelativeLayout endFooter, String text) {
        if (endFooter == null) {
            return;
        }
        if (text != null && text.length() > 0) {
            android.view.View tv = endFooter.getChildCount() > 0 ? endFooter.getChildAt(0) : null;
            if (tv instanceof android.widget.TextView) {
                ((android.widget.TextView) tv).setText(text);
            }
        }
        if (footerView != null) {
            removeFooterView(footerView);
        }
        if (endFooter.getParent() == null) {
            addFooterView(endFooter);
        }
    }

    public void showLoadMoreFooter() {
        enableLoadMore();
    }
}
