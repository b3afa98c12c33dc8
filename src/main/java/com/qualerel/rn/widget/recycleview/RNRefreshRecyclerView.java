/*
 * A pull-to-refresh container around a TCRecyclerView that reports list activity to React Native
 * as events. Refresh mode 1 sends ListRefreshEvent. When the last item scrolls into view in mode 4
 * or 5, mode 4 runs: it switches the footer to loading and sends ListLoadEvent. Scroll offsets go
 * out as ListScrollEvent while enableScroll is set. bottomRefreshPosition remembers the last
 * position that triggered a load, and setCurrentBottomAutoRefreshAble re-arms or blocks it.
 */
package com.qualerel.rn.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.qualerel.rn.widget.loadcontrol.LoadingFooter;
import com.qualerel.rn.widget.loadcontrol.NormalAdapterWrapper;
import com.qualerel.rn.widget.recycleview.event.ListLoadEvent;
import com.qualerel.rn.widget.recycleview.event.ListRefreshEvent;
import com.qualerel.rn.widget.recycleview.event.ListScrollEvent;
import com.qualerel.widget.pulltorefresh.PullToRefreshBase;

public class RNRefreshRecyclerView extends PullToRefreshBase<TCRecyclerView> {
    /**
     * Off by default; while it is off, no scroll events are sent.
     */
    private boolean enableScroll;
    /**
     * Fetched lazily on the first scroll event and reused after that.
     */
    private EventDispatcher eventDispatcher;
    /**
     * The last item position that already triggered a bottom load. It starts at 0, and NO_POSITION
     * (-1) lets the next arrival at the end load again.
     */
    private int bottomRefreshPosition;

    public RNRefreshRecyclerView(Context context) {
        super(context);
        setDisableScrollingWhileRefreshing(false);
        initListeners();
    }

    /**
     * Ready for pull-down when there is no adapter, no linear layout manager, or an empty list. It
     * is also ready when item 0 is first visible and its top is not above the list's top. Anything
     * else returns false, including item 0 visible with no child view yet.
     */
    private boolean isAtTop() {
        RecyclerView.Adapter adapter = refreshableView.getAdapter();
        RecyclerView.LayoutManager layoutManager = refreshableView.getLayoutManager();
        if (adapter != null && layoutManager instanceof LinearLayoutManager) {
            int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (adapter.getItemCount() == 0) {
                return true;
            } else if (firstVisibleItemPosition == 0) {
                View firstVisibleChild = refreshableView.getChildAt(0);
                if (firstVisibleChild != null) {
                    return firstVisibleChild.getTop() >= refreshableView.getTop();
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * The end-of-list counterpart of isAtTop: the last adapter item must be the last visible one,
     * and its bottom must not pass the list's bottom.
     */
    private boolean isAtBottom() {
        RecyclerView.Adapter adapter = refreshableView.getAdapter();
        RecyclerView.LayoutManager layoutManager = refreshableView.getLayoutManager();
        if (adapter != null && layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            if (adapter.getItemCount() == 0) {
                return true;
            } else if (lastVisibleItemPosition == adapter.getItemCount() - 1) {
                // Child views are indexed from the first visible item, so with items 5 to 9
                // visible, the last item is child 4.
                final int childIndex = lastVisibleItemPosition - linearLayoutManager.findFirstVisibleItemPosition();
                final View lastVisibleChild = refreshableView.getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    return lastVisibleChild.getBottom() <= (refreshableView.getBottom());
                }
            }
        } else {
            return true;
        }
        return false;
    }

    private void initListeners() {
        setOnRefreshListener(getRefreshListener());
        getRefreshableView().setOnScrollListener(getListener());
    }

    /**
     * Notifies only when the last visible position is valid and has an attached holder, which
     * rebinds that row. In footer mode this can be the footer, whose bind re-applies its loading
     * state.
     */
    public void refreshLastVisibleItem(){
        int lastVisiblePosition = ((LinearLayoutManager)getRefreshableView().getLayoutManager()).findLastVisibleItemPosition();
        RecyclerView.ViewHolder holder = getRefreshableView().findViewHolderForAdapterPosition(lastVisiblePosition);
        if(getAdapter() != null && holder != null && lastVisiblePosition != RecyclerView.NO_POSITION){
            getAdapter().notifyItemChanged(lastVisiblePosition);
        }
    }

    public void rebindVisibleItems(){
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getRefreshableView().getLayoutManager();
        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        if(firstVisiblePosition != RecyclerView.NO_POSITION && lastVisiblePosition != RecyclerView.NO_POSITION){
            // The range reaches one position past each end to catch holders still attached just
            // outside the visible area. Positions without a holder are skipped, and binding is
            // called directly, with no change notification.
            for(int i = firstVisiblePosition -1;i <= lastVisiblePosition + 1;i++){
                RecyclerView.ViewHolder holder = getRefreshableView().findViewHolderForAdapterPosition(i);
                if(getAdapter() != null && holder != null){
                    getAdapter().onBindViewHolder(holder,i);
                }
            }
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return refreshableView.getAdapter();
    }

    public int getCurrentScrollY() {
      // Requires the layout manager to be a TCLayoutManager, which TCRecyclerView installs.
      return ((TCLayoutManager)getRefreshableView().getLayoutManager()).getCurrentScrollY();
    }

    @NonNull
    protected RecyclerView.OnScrollListener getListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = getRefreshableView().getLayoutManager();
                if (getAdapter() != null && layoutManager instanceof LinearLayoutManager) {
                    if (enableScroll) {
                        dispatchScrollEvent(dx, ((TCLayoutManager) layoutManager).getCurrentScrollY());
                    }

                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    final int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Loads fire once per end position. With 20 items and row 19 last visible, the
                    // first scroll loads and stores 19, and later scrolls with 19 still last are
                    // ignored.
                    if ((getMode() == 4 || getMode() == 5)
                        && lastVisiblePosition == getAdapter().getItemCount() - 1
                        && bottomRefreshPosition != lastVisiblePosition
                        && getOnRefreshListener() != null ) {
                        bottomRefreshPosition = lastVisiblePosition;
                        if(getOnRefreshListener().onRefresh(4)) {
                            setRefreshingInternal(true);
                        }
                    }
                }
            }
        };
    }

    @NonNull
    protected OnRefreshListener getRefreshListener() {
        return  new OnRefreshListener() {
            @Override
            public boolean onRefresh(int mode) {
                // Mode 1 only forwards a refresh request to React Native; the list itself is not
                // touched.
                if (mode == 1) {
                    ((ReactContext) getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher()
                            .dispatchEvent(new ListRefreshEvent(getId()));
                } else if (mode == 4) {
                    // The cast assumes the footer is enabled, so the adapter is a
                    // NormalAdapterWrapper. States 2, 3 and 4 block a new load.
                    LoadingFooter loadingFooter = ((NormalAdapterWrapper)getAdapter()).getFooter();
                    if (loadingFooter.getLoadingState() != 3 && loadingFooter.getLoadingState() != 4 && loadingFooter.getLoadingState() != 2) {
                        loadingFooter.setLoadingState(1);
                        // Also stored on the TCRecyclerView, so a wrapper rebuilt by
                        // setRowInfoArray starts in the loading state.
                        getRefreshableView().setFootState(1);
                        // Rebinding the last visible row, usually the footer, puts the new state
                        // on screen.
                        refreshLastVisibleItem();
                        ((ReactContext) getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher()
                                .dispatchEvent(new ListLoadEvent(getId()));
                    }
                }
                return false;
            }
        };
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    /**
     * Passing true clears the guard, so reaching the end loads again. Passing false marks the
     * current last position as done; 30 items gives 29, which blocks loading until more rows
     * arrive. Without an adapter, false leaves the guard unchanged.
     */
    public void setCurrentBottomAutoRefreshAble(boolean isRefreshable) {
        if (isRefreshable) {
            bottomRefreshPosition = RecyclerView.NO_POSITION;
        } else if (refreshableView.getAdapter() != null) {
            bottomRefreshPosition = refreshableView.getAdapter().getItemCount() - 1;
        }
    }

    public void setEnableScroll(boolean isEnable) {
        enableScroll = isEnable;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        // Touch listeners go to the inner list, not to this container.
        refreshableView.setOnTouchListener(l);
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isAtBottom();
    }

    public RNRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDisableScrollingWhileRefreshing(false);
    }

    /**
     * x carries this step's horizontal delta, while y is the accumulated vertical offset from the
     * layout manager. Both are nested under "offset".
     */
    private void dispatchScrollEvent(int x, int y) {
        WritableNativeMap eventData = new WritableNativeMap();
        WritableMap offsetData = new WritableNativeMap();
        offsetData.putInt("x", x);
        offsetData.putInt("y", y);
        eventData.putMap("offset", offsetData);

        if (eventDispatcher == null) {
            eventDispatcher = ((ReactContext) getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher();
        }
        eventDispatcher.dispatchEvent(new ListScrollEvent(getId(), eventData));
    }

    @Override
    protected TCRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new TCRecyclerView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isAtTop();
    }
}
