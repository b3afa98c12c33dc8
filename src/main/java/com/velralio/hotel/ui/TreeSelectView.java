/*
 * A two-pane picker inflated from one layout, with its left and right lists exposed directly and
 * through getters. Left-list clicks pass through an internal listener. It forwards a click to the
 * listener given by setLeftOnItemClickListener only when the position differs from the last
 * checked one, and it counts each forwarded click. setLeftItemChecked updates that same remembered
 * position, so checking an item from code suppresses the next tap on it.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.ABTUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 *
 * 树状选择器视图控件
 */
public class TreeSelectView extends LinearLayout {
	/** 左边列表视图 */
	public ListView leftListView;
	/** 右边列表视图 */
	public ListView rightListView;
	/** 左边列表项选择事件监听器 */
	public AdapterView.OnItemClickListener leftItemClickListener;
    /** 父上下文 */
    private Context context;
	/** 当前选中项 */
	private int checkedLeftPosition = -1;
	/**左边下拉列表的点击次数*/
	private int leftStepCount = 0;
	/**
	 * 构造函数
	 * 
	 * @param context
	 *          上下文
	 */
	public TreeSelectView(Context context) {
		this(context, null);
	}

	/**
	 * 获取左边列表视图
	 */
	public ListView getLeftListView() {
		return leftListView;
	}

	/**
	 * 获取左边当前选择项
	 */
	public int getLeftSelectedPosition() {
		if(leftListView != null) {
			// The list reports a checked item only in single-choice mode, set through
			// setLeftChoiceMode; -1 is returned when the list is missing.
			return leftListView.getCheckedItemPosition();
		}

		return -1;
	}

	/**
	 * 获取左侧下拉列表点击次数
	 */
	public int getLeftStepNum(){
        return leftStepCount;
    }

	/**
	 * 获取右边列表视图
	 */
	public ListView getRightListView() {
		return rightListView;
	}

	/**
	 * 设置左边列表视图适配器
	 * 
	 * @param adapter
	 *          列表适配器
	 */
	public void setLeftAdapter(BaseAdapter adapter) {
		if(leftListView != null) {
			leftListView.setAdapter(adapter);
		}
	}

	/**
	 * 设置左边列表视图的选择模式
	 * 
	 * @param choiceMode
	 *          选择模式
	 */
	public void setLeftChoiceMode(int choiceMode) {
		leftListView.setChoiceMode(choiceMode);
	}

	/**
	 * 设置左边列表项选择向
	 * 
	 * @param position
	 *          选择项索引
	 * @param value
	 *          设定值
	 */
	public void setLeftItemChecked(int position, boolean value) {
		if(leftListView != null) {
			leftListView.setItemChecked(position, value);
			// Stored even when value is false, so unchecking a position still causes the next tap
			// on it to be ignored.
			this.checkedLeftPosition = position;
		}
	}

	/**
	 * 设置左边列表视图的项选择事件监听器
	 * 
	 * @param itemClickListener
	 *          项事件监听器
	 */
	public void setLeftOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.leftItemClickListener = itemClickListener;
	}

	/**
	 * 设置右侧列表适配器
	 * 
	 * @param adapter
	 *          列表适配器
	 */
	public void setRightAdapter(BaseAdapter adapter) {
		if(rightListView != null) {
			rightListView.setAdapter(adapter);
		}
	}

	/**
	 * 设置右侧列表项选择
	 * 
	 * @param position
	 *          选择项索引
	 */
	public void setRightSelection(int position) {
		rightListView.setSelection(position);
	}

	/**
	 * 构造函数
	 *
	 * @param context
	 *          上下文
	 * @param attrs
	 *          属性集
	 */
	public TreeSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
        // Stored first because initViews inflates the layout and loads drawables through it.
        this.context = context;
		// 初始化控件视图
		initViews();

		// 设置控件监听事件
		bindListeners();
	}

	/**
	 * Needs leftListView, so the constructor calls it after initViews.
	 */
	private void bindListeners() {
		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				// With no listener set, the position is still recorded but the count does not
				// grow. Example: with a listener, taps on 2, 2 and 5 forward two clicks and leave
				// leftStepCount at 2.
				if(checkedLeftPosition != position) {
                    
					checkedLeftPosition = position;
					if(leftItemClickListener != null) {
                        leftStepCount++;
						leftItemClickListener.onItemClick(parent, view, position, id);
					}
				}
				NBSActionInstrumentation.onItemClickExit();
			}
		});
	}

	/**
	 * 初始化控件视图
	 */
	private void initViews() {
		// 填充视图
		LayoutInflater.from(this.context).inflate(R.layout.ih_layout_tree_select_view, this);
		// 左侧列表视图
		leftListView = (ListView)findViewById(R.id.tree_view_left);
		// The left list gets a different background colour when ABTUtils.isNewFilterEnabled
		// returns true.
		if (ABTUtils.isNewFilterEnabled()){
			leftListView.setBackground(context.getResources().getDrawable(R.color.ih_hotel_F3F5F8));
		}else {
			leftListView.setBackground(context.getResources().getDrawable(R.color.ih_color_efefef));
		}

		rightListView = (ListView)findViewById(R.id.tree_view_right);
	}
}
