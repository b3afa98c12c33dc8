/*
 * Base controller for a quick-filter popup. The constructor has the subclass pick a layout,
 * inflates it, lets the subclass build its adapter, wires the clear, confirm and bottom-area
 * listeners, and starts a background handler thread. show() builds the popup on first use and
 * posts copies of the source and selected lists to the worker thread. There filterItems fills a
 * new list, which returns as message 1 on the constructing thread to replace displayList and call
 * notifyAdapter. Subclasses edit selectedList in place and reconcile it with their adapters
 * through syncAdapter, snapshotSelection and commitSelection.
 */
package com.velralio.hotel.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.ui.PopupWindowCompat;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷筛选基类
 */
@NBSInstrumented
public abstract class HotelFastFilterControl<T> implements View.OnClickListener, View.OnTouchListener, Handler.Callback {

    /** 显示的数据列表 */
    protected List<T> displayList = new ArrayList<T>();

    /** popwindow的contentView */
    private FrameLayout contentView;

    private TextView clearButton;

    private TextView sureButton;

    private View bottomView;

    protected Context context;

    public PopupWindowCompat popupWindow;

    /**
     * Runs handleMessage on workerThread's looper; show() sends it only message 0, a filter
     * request.
     */
    private Handler workerHandler;

    private HandlerThread workerThread;

    /**
     * Bound to the looper of the thread that constructs the control, so construction must happen
     * on a looper thread; it receives message 1 carrying filtered results.
     */
    private Handler uiHandler;

    /**
     * chooseLayout must set this before initViews inflates it; the constructor keeps that order.
     */
    protected int layoutResId;

    /** popupwindow锚点 */
    private View anchorView;

    /** 数据列表 */
    protected List<T> sourceList;

    /** 被选择的数据列表 */
    protected List<T> selectedList = new ArrayList<T>();

    /**
     * Called first when the popup closes, before pending filter messages are dropped.
     */
    private PopupWindow.OnDismissListener dismissListener;

    /**
     * The confirm button calls this after commitSelection, so it sees the committed selection, and
     * before the popup is dismissed.
     */
    public View.OnClickListener confirmListener;

    public HotelFastFilterControl(Context mContext)
    {
        this.context = mContext;
        // The steps run in dependency order: layout id, inflation, adapter setup from the inflated
        // views, listeners on the found buttons, then handlers. The abstract calls run before any
        // subclass field initializers, so inside chooseLayout and initAdapter those subclass
        // fields still hold their default values.
        chooseLayout();

        initViews();
        initAdapter();
        bindListeners();
        initHandlers();
    }

    /**
     * Built only on the first show(); the popup is focusable, full width and as tall as its
     * content, with a transparent background.
     */
    private void initPopup() {
        popupWindow = new PopupWindowCompat(contentView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.ih_popoutwindow_animation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                // Removing queued requests and results here keeps a queued filter pass from
                // refreshing displayList after the popup has closed.
                workerHandler.removeMessages(0);
                uiHandler.removeMessages(1);
            }
        });
    }

    private void initHandlers() {
        uiHandler = new Handler(this);
        // here we create a worker thread to compute and filter items, to avoid
        // locking up the ui thread
        workerThread = new HandlerThread("HotelFastFilterControl");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper(), this);
    }

    private void initViews() {
        contentView = (FrameLayout) LayoutInflater.from(context).inflate(layoutResId, null);

        clearButton = (TextView) contentView.findViewById(R.id.hotel_fastfilter_clear);
        sureButton = (TextView) contentView.findViewById(R.id.hotel_fastfilter_sure);
        bottomView = contentView.findViewById(R.id.hotel_filter_bottom);
    }

    public TextView getClearButton() {
        return clearButton;
    }

    public List<T> getDisplayList() {
        return displayList;
    }

    /**
     * 绑定按钮点击和底部空白区域触摸事件
     */
    protected void bindListeners() {
        clearButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        bottomView.setOnTouchListener(this);
    }

    /**
     * 子类需要选择合适的布局文件
     */
    protected abstract void chooseLayout();

    /**
     * 初始化数据适配器
     */
    protected abstract void initAdapter();

    /**
     * 清空按钮可用状态切换
     */
    protected void updateClearButton() {
        // Enabled exactly when the selection is non-empty; the clear click sets the same disabled
        // colour directly.
        if (selectedList != null && selectedList.size() > 0) {
            clearButton.setEnabled(true);
            clearButton.setTextColor(Color.parseColor("#ff777777"));
        } else {
            clearButton.setEnabled(false);
            clearButton.setTextColor(Color.parseColor("#ffd3d3d3"));
        }
    }

    /**
     * 过滤数据,将要显示的项放入displayList
     */
    public abstract void filterItems(List<T> sourceList, List<T> displayList, List<T> selectedList);

    /**
     * 显示浮层,并在工作线程中过滤数据
     */
    public void show() {
        if (popupWindow == null) {
            initPopup();
        }
        updateClearButton();
        // Filtering is asynchronous. The worker thread filters copies of the lists, and displayList
        // is only rebuilt and the adapter notified afterwards through message 1 on the UI thread.
        Object[] input = new Object[] {
                sourceList == null ? null : new ArrayList<T>(sourceList),
                selectedList == null ? null : new ArrayList<T>(selectedList) };
        // The popup is shown at once while filtering runs, so the adapter first shows the previous
        // displayList.
        workerHandler.obtainMessage(0, input).sendToTarget();
        // Without an anchor, filtering still runs but nothing is shown.
        if (anchorView != null) {
            PopupWindowUtilsFor7.showAsDropDown(popupWindow, anchorView);
        }
    }

    protected abstract void notifyAdapter();

    /**
     * 停止工作线程
     */
    public void stopWorkerThread() {
        // Once the thread has quit, message 0 from show() is no longer processed and displayList
        // stops updating, so call this only when the control is finished.
        if (workerThread != null) {
            workerThread.quit();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
        // Both handlers share this callback, so the what code decides the thread: 0 arrives on the
        // worker thread and 1 on the UI thread.
        switch (msg.what) {
            case 0:
                // Each pass fills a fresh list because subclasses only ever add to it.
                Object[] input = (Object[]) msg.obj;
                List<T> result = new ArrayList<T>();
                filterItems((List<T>) input[0], result, (List<T>) input[1]);
                uiHandler.obtainMessage(1, result).sendToTarget();
                return true;

            case 1:
                // A null result leaves displayList unchanged, but the adapter is still notified.
                if (msg.obj != null) {
                    displayList.clear();
                    displayList.addAll((List<T>) msg.obj);
                }
                notifyAdapter();
                return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.hotel_fastfilter_clear) {
            // Clearing sets the button state directly instead of through updateClearButton. The
            // snapshot hook runs before selectedList is emptied so it still sees the items being
            // removed. Then syncAdapter unchecks the adapter and notifyAdapter redraws it.
            clearButton.setEnabled(false);
            clearButton.setTextColor(Color.parseColor("#ffd3d3d3"));

            // 清空时保存被取消选中的项
            snapshotSelection();

            selectedList.clear();
            syncAdapter();
            notifyAdapter();
            HotelProjecMarktTools.recordClickEvent(context, "hotelListPage", "clean");

        } else if (id == R.id.hotel_fastfilter_sure) {
            // 保存被选中的项
            commitSelection();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }

            // Dismissing triggers the dismiss listener set in initPopup.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 点击bottomView关闭popwindow
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Any event the bottom area receives dismisses the popup; the return value is whatever
        // performClick reports.
        return v.performClick();
    }

    /**
     * 设置要显示的列表
     * 
     * @param sourceList
     */
    public void setSourceList(List<T> sourceList) {
        this.sourceList = sourceList;
        // Null becomes an empty list, so later copies and filtering see an empty list rather than
        // null.
        if (this.sourceList == null) {
            this.sourceList = new ArrayList<T>();
        }
    }

    /**
     * @return the contentView
     */
    protected FrameLayout getContentView() {
        return contentView;
    }

    /**
     * 获得被选中的数据集合
     */
    public List<T> getSelectedList2() {
        // Returns the live list, created on demand; callers and subclasses add and remove items in
        // it directly.
        if (selectedList == null) {
            selectedList = new ArrayList<T>();
        }
        return selectedList;
    }

    /**
     * 设置被选中的数据集合
     * 
     * @param selectedList
     */
    public void setSelectedList(List<T> selectedList) {
        // The passed list is copied, so the caller's later changes do not reach the control; null
        // becomes an empty list.
        if (selectedList != null) {
            this.selectedList = new ArrayList<T>(selectedList);
        } else {
            this.selectedList = new ArrayList<T>();
        }
    }

    /**
     * 同步筛选列表
     */
    public abstract void syncAdapter();

    /**
     * @param anchorView the anchorView to set
     */
    public <T extends View> void setAnchorView(T anchorView) {
        // The method's T is its own type parameter bounded by View and is separate from the
        // class's item type.
        this.anchorView = anchorView;
    }

    /**
     * @param dismissListener the dismissListener to set
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    // 清空和确认操作供子类实现
    protected void snapshotSelection() {

    }

    protected abstract void commitSelection();
}
