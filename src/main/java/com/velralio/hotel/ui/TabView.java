/*
 * A row of tabs held as children of one TableRow. Clicking a tab that has an Integer tag
 * highlights it. If that tab is not already selected, the selection moves, the previous index is
 * remembered, and the focus listener and the optional animator are told. If it is already
 * selected, the item-click listener is told instead. setSelection drives the same path from code,
 * so it also obeys the enabled state.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.ViewAnimator;

import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Vector;

/**
 * 标签式视图控件
 */
@NBSInstrumented
public class TabView extends TableLayout implements View.OnClickListener {

	public interface OnTabFocusChangedListener {

		void onTabFocusChanged(TabView tabView, View v, int position,
				int lastPosition);
	}

	public interface OnTabItemClickListener {

		void onTabItemClick(TabView tabView, View v, int position);
	}

	/** Tab工作区 */
	private TableRow rowLayout;
	/** 导航动画视图(可选视图) */
	private ViewAnimator animator;

	/** Tab视图列表 */
	private Vector<View> tabViews;
	/** 当前选择Tab下标 */
	private int selection = -1;
	/** 上次选中Tab下标 */
	private int lastSelection = -1;
	/** Tab选择改变监听器 */
	private OnTabFocusChangedListener focusListener;
	/** Tab点击事件监听器 */
	private OnTabItemClickListener itemClickListener;

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rowLayout = new TableRow(context);
		addView(rowLayout);
		tabViews = new Vector<View>();
	}

	public void setViewLayouts(int screenWidth, int setpWidth, int dpSetpWidth) {
	}

	/**
	 * 调整选中状态
	 * 
	 * @param currentSelectedView
	 *            当前选中视图
	 */
	private void updateSelectedState(View currentSelectedView) {
		// Compares references so that only the clicked child is marked selected and every other
		// child is cleared.
		int c = rowLayout.getChildCount();
		for (int i = 0; i < c; i++) {
			View view = rowLayout.getChildAt(i);
			view.setSelected(view == currentSelectedView);
		}
	}

	public int getLastSelection() {
		return lastSelection;
	}

	public int getSelection() {
		return selection;
	}

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		if (!isEnabled()) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}

		// The highlight moves before the tag is checked, so a child without an Integer tag still
		// looks selected while selection stays unchanged.
		updateSelectedState(view);

		// NOTE:如果没有设置过TAG，则返回NULL
		Object tag = view.getTag();
		if (tag == null || !(tag instanceof Integer)) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		// The tag, not the child's position, is the index reported to listeners and used to pick
		// the animator page.
		int index = HotelUtils.toIntOrDefault(tag, 0);
		// 先判断点击的是否为之前选中项
		if (selection != index) {
			// Example: starting from -1, a click on tag 0 gives selection 0 and lastSelection -1;
			// a later click on tag 2 gives 2 and 0.
			lastSelection = selection;
			selection = index;

			notifyFocusChanged(view, selection, lastSelection);
		} else {
			if (itemClickListener != null) {
				itemClickListener.onTabItemClick(this, view, index);
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		// NOTE:设置Tab选项是否点击
		int size = tabViews.size();
		for (int i = 0; i < size; i++) {
			View itemView = tabViews.get(i);
			itemView.setEnabled(enabled);
			// Disabling also detaches this view as the click listener of each tab; enabling
			// attaches it again.
			itemView.setOnClickListener(enabled ? this : null);
		}
	}

	public void setOnTabFocusChangedListener(
			OnTabFocusChangedListener tabFocusChangedListener) {
		this.focusListener = tabFocusChangedListener;
	}

	public void setOnTabItemClickListener(
			OnTabItemClickListener tabItemClickListener) {
		this.itemClickListener = tabItemClickListener;
	}

	/**
	 * A position outside the row gives a null child and nothing happens; choosing the current tab
	 * fires the item-click listener rather than a focus change.
	 */
	public void setSelection(int position) {
		View view = rowLayout.getChildAt(position);
		if (view != null) {
			onClick(view);
		}
	}

	/**
	 * 通知Tab选择改变
	 * 
	 * @param selectedView
	 *            当前选择视图
	 * @param selection
	 *            当前选择Tab下标
	 * @param lastSelection
	 *            上次选择Tab下标
	 */
	private void notifyFocusChanged(View selectedView, int selection,
			int lastSelection) {
		if (animator != null) {
			// The page index is the tab's tag value, so animator pages must be ordered to match
			// the tags.
			animator.setDisplayedChild(selection);
		}
		if (focusListener != null) {
			focusListener.onTabFocusChanged(this, selectedView, selection,
					lastSelection);
		}
	}

	public void setView(int viewRscId, int window, int setpWidth) {
	}
}
