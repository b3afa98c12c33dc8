/*
 * A linear layout manager that snaps one item at a time through a PagerSnapHelper and reports page
 * movement to an OnViewPagerListener. scrollVerticallyBy records the latest scroll step in
 * scrollDy. The child attach, detach and idle callbacks read that value to tell the listener which
 * way the list moved. onAttachedToWindow registers the manager as the RecyclerView's child attach
 * listener and attaches the snap helper, so none of these callbacks arrive before that.
 */
package com.velralio.android.home.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class VideoFlowLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    /**
     * Also queried when scrolling goes idle: findSnapView supplies the view passed to onPageIdle.
     */
    private PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int scrollDy;
    private OnViewPagerListener pagerListener;

    public void setPagerListener(OnViewPagerListener pagerListener) {
        this.pagerListener = pagerListener;
    }

    public VideoFlowLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    @Override
    public boolean canScrollVertically() {
        return super.canScrollVertically();
    }


    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // Removing before adding keeps a single registration if the manager is attached more than
        // once.
        view.removeOnChildAttachStateChangeListener(this);
        view.addOnChildAttachStateChangeListener(this);
        snapHelper.attachToRecyclerView(view);
        super.onAttachedToWindow(view);
    }


    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        // Reports only when the last scroll step exactly equals the new child's height. For a
        // child 1920 px high, scrollDy 1920 reports false and -1920 reports true; partial drags
        // report nothing.
        if (scrollDy > 0) {
            if (null != pagerListener && Math.abs(scrollDy) == view.getHeight()) {
                pagerListener.onChildAttached(false, view);
            }
        } else {
            if (null != pagerListener && Math.abs(scrollDy) == view.getHeight()) {
                pagerListener.onChildAttached(true, view);

            }
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        // A zero step counts as forward here, so a detach with no recorded movement reports true.
        if (scrollDy >= 0) {
            if (null != pagerListener) {
                pagerListener.onChildDetached(true, view);
            }
        } else {
            if (null != pagerListener) {
                pagerListener.onChildDetached(false, view);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View view = snapHelper.findSnapView(this);
            if (null != pagerListener) {
                pagerListener.onPageIdle(false, view);
            }
        }
        super.onScrollStateChanged(state);
    }


    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before delegating so that attach and detach callbacks raised during this scroll
        // see this step's delta.
        scrollDy = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
