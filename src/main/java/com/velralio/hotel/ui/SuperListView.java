/*
 * A ListView with pull-down refresh and automatic load-more. A header, measured once and hidden by
 * a top padding of minus its height, is revealed as the user drags at the top of the list:
 * onTouchEvent runs a small state machine over DONE, RELEASE_To_REFRESH, PULL_To_REFRESH and
 * REFRESHING, and updateHeaderView swaps the arrow, progress bar and tip for each state. Releasing
 * in PULL_To_REFRESH calls the refresh listener, and an idle scroll with the last row on screen
 * adds the footer and calls the load-more listener. Both requests share the loading flag and post
 * a 15-second timeout to timeoutHandler, which completes the request unless the caller's
 * completion call comes first.
 */
package com.velralio.hotel.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SuperListView extends ListView implements AbsListView.OnScrollListener
{

    /**
     * Kept for string lookups in the header and for the bottom toast.
     */
    private Context context;

    private LayoutInflater inflater;

    private LinearLayout headerView;

    private TextView tipsTextView;

    private TextView lastUpdatedTextView;

    private ImageView arrowImageView;

    private ProgressBar progressBar;

    private RotateAnimation rotateUpAnim;

    private RotateAnimation rotateDownAnim;

    /**
     * Set once a gesture is seen while the first visible row is position 0; only then do move
     * events change the header.
     */
    private boolean isTracking;

    /**
     * Measured once in initView; it is both the hidden padding and the threshold that a third of
     * the drag distance is compared with.
     */
    private int headerHeight;

    private final static int REFRESHING = 2;

    /**
     * The value 0 is also the timeout message code for a refresh, both when posted in startRefresh
     * and when removed in onRefreshComplete.
     */
    private final static int PULL_To_REFRESH = 0;

    /**
     * The value 1 is also the timeout message code for load-more, used by startLoadMore and
     * onLoadMoreComplete.
     */
    private final static int RELEASE_To_REFRESH = 1;

    private final static int DONE = 3;

    private final static int LOADING = 4;

    /**
     * Touch Y where tracking began; every move measures the drag as current Y minus this.
     */
    private int startY;

    private int firstVisible;

    private int state;

    /**
     * Set when a drag passes the threshold into PULL_To_REFRESH and consumed by updateHeaderView
     * the next time it draws RELEASE_To_REFRESH, so the reverse arrow rotation plays once on the
     * way back; up and cancel events clear it.
     */
    private boolean needsFlip;

    /**
     * One past the last visible index; it is compared with getAdapter().getCount(), which includes
     * the header and any footer rows because the list wraps its adapter once a header exists.
     */
    private int visibleEnd;

    public RelativeLayout footerView;

    public TextView footerLoadMoreText;

    public ProgressBar footerProgressBar;

    private OnPullDownRefreshListener refreshListener;

    private OnLoadMoreListener loadMoreListener;

    private boolean refreshEnabled;

    /**
     * Shared by refresh and load-more, so only one request runs at a time; while it is true
     * onScrollStateChanged also returns early.
     */
    private boolean loading; // 请求网络中

    private boolean lastPage = false;

    private boolean showBottomTip = false;

    private String bottomTip = "";

    /**
     * Cleared when a refresh starts and set by onRefreshComplete, so a timeout arriving after
     * completion does nothing.
     */
    private boolean refreshFinished = false;

    private boolean loadMoreFinished = false;

    /**
     * Built without a Looper argument, so it runs on the thread that constructs the view; message
     * what 0 times out a refresh and what 1 a load-more, each posted 15 000 ms after the request
     * starts.
     */
    @SuppressLint("HandlerLeak")
    private Handler timeoutHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0: // 下拉刷新
                    if (!refreshFinished)
                    {
                        onRefreshComplete();
                    }
                    break;
                case 1: // 加载更多
                    if (!loadMoreFinished)
                    {
                        onLoadMoreComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public interface OnPullDownRefreshListener
    {
        public void onRefresh();
    }

    public interface OnLoadMoreListener
    {
        public void onLoadMore();
    }

    public SuperListView(Context context)
    {
        super(context);
        // created but never posted
        new Runnable()
        {
            @Override
            public void run()
            {
                refreshAdapterData();
            }
        };
        // Both constructors end in the same initView setup.
        this.context = context;
        initView(context);
    }

    public SuperListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // created but never posted
        new Runnable()
        {
            @Override
            public void run()
            {
                refreshAdapterData();
            }
        };
        this.context = context;
        initView(context);
    }

    /**
     * Builds the header and footer, hides the header, registers this view as its own scroll
     * listener, and leaves pull-down disabled until a refresh listener is set; the footer is
     * inflated here but only attached by startLoadMore or enableLoadMore.
     */
    private void initView(Context context)
    {
        this.setCacheColorHint(context.getResources().getColor(
                android.R.color.transparent));
        inflater = LayoutInflater.from(context);

        headerView = (LinearLayout) inflater.inflate(
                R.layout.ih_listview_header, null);

        arrowImageView = (ImageView) headerView
                .findViewById(R.id.head_arrowImageView);
        arrowImageView.setMinimumWidth(70);
        arrowImageView.setMinimumHeight(50);
        progressBar = (ProgressBar) headerView
                .findViewById(R.id.head_progressBar);
        tipsTextView = (TextView) headerView
                .findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView) headerView
                .findViewById(R.id.head_lastUpdatedTextView);

        // No layout pass has run yet, so the header is measured by hand to learn its height before
        // it is hidden.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();

        // The header is not selectable, and adding it here puts it ahead of any setAdapter call.
        addHeaderView(headerView, null, false);
        this.setOnScrollListener(this);

        // Turns the arrow from 0 to -180 degrees about its centre in 250 ms; fillAfter keeps the
        // end angle after the animation stops, and rotateDownAnim undoes it in 200 ms.
        rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setInterpolator(new LinearInterpolator());
        rotateUpAnim.setDuration(250);
        rotateUpAnim.setFillAfter(true);

        rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setInterpolator(new LinearInterpolator());
        rotateDownAnim.setDuration(200);
        rotateDownAnim.setFillAfter(true);

        state = DONE;
        refreshEnabled = false;
        loading = false;

        footerView = (RelativeLayout) inflater.inflate(
                R.layout.ih_listview_footer, null);
        footerLoadMoreText = (TextView) footerView
                .findViewById(R.id.footer_loadmore_text);
        footerProgressBar = (ProgressBar) footerView
                .findViewById(R.id.footer_progressbar);
    }

    /**
     * Called by the caller when its refresh ends and also by the timeout; it cancels any pending
     * refresh timeout, frees the loading flag, stamps the last-update text, and DONE hides the
     * header again.
     */
    public void onRefreshComplete()
    {
        timeoutHandler.removeMessages(PULL_To_REFRESH);
        loading = false;
        refreshFinished = true;
        state = DONE;
        lastUpdatedTextView.setText(context
                .getString(R.string.ih_last_update_time) + getCurrentDateTime());
        updateHeaderView();
    }

    /**
     * Cancels the load-more timeout, frees loading, and drops the footer if any footer is
     * attached.
     */
    public void onLoadMoreComplete()
    {
        timeoutHandler.removeMessages(RELEASE_To_REFRESH);
        loadMoreFinished = true;
        loading = false;
        if (getFooterViewsCount() > 0)
        {
            removeFooterView(footerView);
        }
    }

    public String getCurrentDateTime()
    {
        // A new formatter per call in the default locale, used for the last-update label.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy年MM月dd日  HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount)
    {
        firstVisible = firstVisibleItem;
        visibleEnd = firstVisibleItem + visibleItemCount;
    }

    /**
     * Example: header plus 20 rows gives a count of 21; with first visible 12 and 9 visible,
     * visibleEnd is 21, so an idle state with lastPage false starts a load. The early returns for
     * a null or empty adapter and for a request in flight also skip the bottom check below.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (getAdapter() == null)
        {
            return;
        }

        if (getAdapter().getCount() == 0)
        {
            return;
        }
        if (loading)
        {
            return;
        }

        if (visibleEnd == getAdapter().getCount() && scrollState == SCROLL_STATE_IDLE
                && !lastPage)
        {
            startLoadMore();
        }

        if (scrollState == SCROLL_STATE_IDLE)
        {
            // The bottom check needs consecutive idle states to compare, so it runs on each idle
            // that gets past the guards above.
            checkBottomReached();
            getScrollX();
            getScrollY();
        }
    }

    /**
     * Only active while a refresh listener is set; the header offset is a third of the drag, in
     * integer division. Example with headerHeight 60 and startY 100: at Y 250, 150/3 = 50 < 60 so
     * the state is RELEASE_To_REFRESH and the padding is -10; at Y 300, 200/3 = 66 reaches 60, so
     * the state becomes PULL_To_REFRESH with padding 6, and lifting the finger there starts the
     * refresh.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (refreshEnabled)
        {

            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    if (firstVisible == 0 && !isTracking)
                    {
                        isTracking = true;
                        startY = (int) event.getY();
                    }
                    break;

                case MotionEvent.ACTION_UP:

                    // Releasing in RELEASE_To_REFRESH hides the header; releasing in
                    // PULL_To_REFRESH shows the spinner and starts the refresh.
                    if (state != REFRESHING && state != LOADING)
                    {
                        if (state == RELEASE_To_REFRESH)
                        {
                            state = DONE;
                            updateHeaderView();
                        }
                        if (state == PULL_To_REFRESH)
                        {
                            state = REFRESHING;
                            updateHeaderView();
                            startRefresh();
                        }
                    }
                    isTracking = false;
                    needsFlip = false;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    if (state == RELEASE_To_REFRESH || state == PULL_To_REFRESH)
                    {
                        state = DONE;
                        updateHeaderView();
                    }
                    isTracking = false;
                    needsFlip = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The blocks below run in order on the same event, so a state set by one
                    // block, such as DONE turning into RELEASE_To_REFRESH, is seen by the padding
                    // blocks in this same move.
                    int temp = (int) event.getY();

                    if (!isTracking && firstVisible == 0)
                    {
                        isTracking = true;
                        startY = temp;
                    }

                    if (state != REFRESHING && isTracking && state != LOADING)
                    {
                        if (state == PULL_To_REFRESH)
                        {
                            // Keeps the list pinned at the top while the header grows.
                            this.setSelection(0);

                            if (((temp - startY) / 3 < headerHeight)
                                    && (temp - startY) > 0)
                            {
                                state = RELEASE_To_REFRESH;
                                updateHeaderView();
                            }
                            else if (temp - startY <= 0)
                            {
                                state = DONE;
                                updateHeaderView();
                            }
                        }

                        if (state == RELEASE_To_REFRESH)
                        {
                            this.setSelection(0);

                            if (((temp - startY) / 3 >= headerHeight))
                            {
                                state = PULL_To_REFRESH;
                                needsFlip = true;
                                updateHeaderView();
                            }
                            else if (temp - startY <= 0)
                            {
                                state = DONE;
                                updateHeaderView();
                            }
                        }

                        if (state == DONE)
                        {
                            if ((temp - startY) > 0)
                            {
                                state = RELEASE_To_REFRESH;
                                updateHeaderView();
                            }
                        }

                        if (state == RELEASE_To_REFRESH)
                        {
                            headerView.setPadding(0, -1 * headerHeight
                                    + ((temp - startY) / 3), 0, 0);
                        }
                        if (state == PULL_To_REFRESH)
                        {
                            headerView.setPadding(0, ((temp - startY) / 3)
                                    - headerHeight, 0, 0);
                        }
                    }

                    break;
            }
        }
        // Always passes the event on, so normal list scrolling still works with refresh enabled.
        return super.onTouchEvent(event);
    }

    /**
     * An overload taking BaseAdapter, not the ListAdapter version, so only calls resolved to this
     * signature stamp the last-update time.
     */
    public void setAdapter(BaseAdapter adapter)
    {
        lastUpdatedTextView.setText(context
                .getString(R.string.ih_last_update_time) + getCurrentDateTime());
        super.setAdapter(adapter);
    }

    /**
     * Only REFRESHING and DONE set the header padding here; in the drag states it is set by
     * onTouchEvent from the drag distance.
     */
    private void updateHeaderView()
    {
        switch (state)
        {
            case PULL_To_REFRESH:
                arrowImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);

                // Clearing first makes the rotation restart from its start angle each time.
                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(rotateUpAnim);

                tipsTextView.setText(R.string.ih_remind_pull);
                break;

            case RELEASE_To_REFRESH:
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);

                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.VISIBLE);

                if (needsFlip)
                {
                    needsFlip = false;
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(rotateDownAnim);
                    tipsTextView.setText(R.string.ih_pull_down);
                }
                else
                {
                    tipsTextView.setText(R.string.ih_pull_down);
                }

                break;

            case REFRESHING:

                // Zero padding shows the whole header while the refresh runs.
                headerView.setPadding(0, 0, 0, 0);

                progressBar.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.GONE);
                tipsTextView.setText(R.string.ih_reflasing);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;

            // The negative padding pushes the header above the list top again.
            case DONE:
                headerView.setPadding(0, -1 * headerHeight, 0, 0);

                progressBar.setVisibility(View.GONE);
                arrowImageView.clearAnimation();

                tipsTextView.setText(R.string.ih_reflash_done);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Passing null turns off pull-down handling in onTouchEvent.
     */
    public void setOnRefreshListener(OnPullDownRefreshListener refreshListener)
    {
        this.refreshListener = refreshListener;
        if (refreshListener != null)
        {
            refreshEnabled = true;
        }
        else
        {
            refreshEnabled = false;
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener)
    {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The footer is shown even with no listener; the request itself starts only when a listener
     * exists and nothing is loading.
     */
    private void startLoadMore()
    {
        if (getFooterViewsCount() == 0)
        {
            addFooterView(footerView);
        }
        if (loadMoreListener != null && !loading)
        {
            loading = true;
            // The finished flag is cleared and the timeout posted before onLoadMore runs, so a
            // completion reported inside that call cancels the timeout.
            loadMoreFinished = false;
            Message temp = Message.obtain();
            temp.what = RELEASE_To_REFRESH;
            timeoutHandler.sendMessageDelayed(temp, 1000 * 15);
            loadMoreListener.onLoadMore();
        }
    }

    /** Shows the refreshing header and starts a refresh, as a released pull-down does. */
    public void showRefreshDemo()
    {
        if (state != REFRESHING && state != LOADING)
        {
            state = REFRESHING;
            updateHeaderView();
            // With no refresh listener, or a request already loading, startRefresh returns the
            // header to DONE at once.
            startRefresh();
        }
    }

    /**
     * The else branch puts the header back to DONE, so an armed release with no listener or with a
     * request in flight does not leave the spinner showing.
     */
    private void startRefresh()
    {
        if (refreshListener != null && !loading)
        {
            loading = true;
            refreshFinished = false;
            Message temp = Message.obtain();
            temp.what = PULL_To_REFRESH;
            timeoutHandler.sendMessageDelayed(temp, 1000 * 15);
            refreshListener.onRefresh();
        }
        else
        {
            state = DONE;
            updateHeaderView();
        }
    }

    /**
     * The text resource is applied only when showText is true; otherwise the text view is just
     * hidden.
     */
    public void setFooterStyle(int tipResid, boolean showProgressbar,
            boolean showText)
    {
        if (showProgressbar)
        {
            footerProgressBar.setVisibility(View.VISIBLE);
        }
        else
        {
            footerProgressBar.setVisibility(View.GONE);
        }

        if (showText)
        {
            footerLoadMoreText.setText(tipResid);
            footerLoadMoreText.setVisibility(View.VISIBLE);
        }
        else
        {
            footerLoadMoreText.setVisibility(View.GONE);
        }

    }

    /**
     * Applies one colour to both header texts and replaces the arrow image and spinner drawable.
     */
    public void setHeadStyle(int textColor, int arrowRes,
            Drawable progressDrawable)
    {
        tipsTextView.setTextColor(textColor);
        lastUpdatedTextView.setTextColor(textColor);
        arrowImageView.setImageResource(arrowRes);
        progressBar.setIndeterminateDrawable(progressDrawable);
    }

    /**
     * After this, idle scrolls at the end no longer call startLoadMore; enableLoadMore clears the
     * flag and re-adds the footer.
     */
    public void setLastPage()
    {
        lastPage = true;
        removeFooterView(footerView);
    }

    public void enableLoadMore()
    {
        lastPage = false;
        if (getFooterViewsCount() == 0)
        {
            addFooterView(footerView);
        }
    }

    /**
     * Read by checkBottomReached to decide whether to toast and with what text.
     */
    public void setBottomTip(boolean showView, String tip)
    {
        showBottomTip = showView;
        bottomTip = tip;
    }

    /**
     * Detects a drag that cannot move the list further: the first idle with the last row visible
     * records its position and screen Y and returns; a later idle with the same position and Y
     * shows the tip if enabled. Example: last row 20 at Y 1800 is stored, and a second idle still
     * at 20 and 1800 toasts; the values are then reset, so the next idle records again.
     */
    private void checkBottomReached()
    {
        if (getLastVisiblePosition() == (getCount() - 1))
        {
            final View bottomChildView = getChildAt(getChildCount() - 1);
            final int[] location = new int[2];
            bottomChildView.getLocationOnScreen(location);
            final int y = location[1];
            if (getLastVisiblePosition() != lastPosition && lastY != y)
            {
                // 第一次拖动的时候，不在底部，记录当前位置和Y值
                lastPosition = getLastVisiblePosition();
                lastY = y;
                return;
            }
            else
            {
                // 第二次拖动的时候，判断位置和Y值和上次是否一样
                // 满足则证明列表已经无法再拉，已经拖动到底部
                if (getLastVisiblePosition() == lastPosition && lastY == y &&
                        showBottomTip)
                {
                    ToastUtil.showText(context, bottomTip);
                }
            }
        }
        // Any other outcome resets the stored values, so the next bottom idle counts as a first
        // pass.
        lastPosition = 0;
        lastY = 0;
    }

    private int lastPosition = 0;

    private int lastY = 0;

    /**
     * The casts rely on getAdapter returning the header wrapper, which holds because a header is
     * always added, and on the wrapped adapter being a BaseAdapter.
     */
    private void refreshAdapterData()
    {
        ((BaseAdapter) ((HeaderViewListAdapter) getAdapter())
                .getWrappedAdapter()).notifyDataSetChanged();
    }

    /**
     * Inflating with a null root leaves no layout params, so the WRAP_CONTENT default is used; a
     * positive fixed height is measured exactly, otherwise the height is unspecified and the
     * header takes its natural height.
     */
    private void measureView(View child)
    {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null)
        {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0)
        {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        }
        else
        {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
}
