/*
 * Star-rating filter with five options: option 0 means all hotels, and options 1 to 4 are specific
 * star levels. initView inflates one of two layouts, picks matching colours according to
 * ABTUtils.isNewFilterEnabled, and wires each option to onStarClicked with its index. set supplies
 * the labels and a copied selection array. onStarClicked keeps that array consistent, notifies the
 * OnChangedListener, and redraws text colours and selected states. selection is null until set
 * runs, so set must come before any tap is handled.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.home.ui.StarSelectView;
import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.ABTUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewStarSelectView extends LinearLayout {

	private int normalTextColor;

	private int selectedTextColor;
	private StarSelectView.OnChangedListener onChangedListener;
	/**
	 * One flag per option. The same array is passed to the listener and returned by getResult, so
	 * holders of it see later changes.
	 */
	private boolean[] selection;
	private String[] labels;
	private TextView allStarView;
	private TextView twoStarView;
	private TextView threeStarView;
	private TextView fourStarView;
	private TextView fiveStarView;
	private boolean isNewStyle;

	public NewStarSelectView(Context context) {
		this(context, null);
	}

	public NewStarSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Reads indices 0 to 4, so selection needs at least five entries.
	 */
	private void refreshTextColors() {
		allStarView
				.setTextColor(selection[0] ? selectedTextColor : normalTextColor);
		twoStarView
				.setTextColor(selection[1] ? selectedTextColor : normalTextColor);
		threeStarView
				.setTextColor(selection[2] ? selectedTextColor : normalTextColor);
		fourStarView
				.setTextColor(selection[3] ? selectedTextColor : normalTextColor);
		fiveStarView
				.setTextColor(selection[4] ? selectedTextColor : normalTextColor);
	}

	public NewStarSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	private void refreshSelected() {
		allStarView.setSelected(selection[0]);
		twoStarView.setSelected(selection[1]);
		threeStarView.setSelected(selection[2]);
		fourStarView.setSelected(selection[3]);
		fiveStarView.setSelected(selection[4]);
	}

	private void initView(Context context) {
        // The flag decides both the inflated layout and the normal and selected text colours; in
        // either case the same five ids are looked up below.
        isNewStyle = ABTUtils.isNewFilterEnabled();
		View view = null;
        if(isNewStyle){
            view = LayoutInflater.from(context).inflate(
                    R.layout.ih_new_hotel_starfilter_layout_987, this);
			normalTextColor = context.getResources().getColor(
					R.color.ih_hotel_19293f);
			selectedTextColor = context.getResources().getColor(
					R.color.ih_main_color_purple);
        } else {
            view = LayoutInflater.from(context).inflate(
                    R.layout.ih_new_hotel_starfilter_layout_1, this);
			normalTextColor = context.getResources().getColor(
					R.color.ih_common_black);
			selectedTextColor = context.getResources().getColor(
					R.color.ih_main_color);
        }


		allStarView = (TextView) view.findViewById(R.id.hotel_starselect_all);
		twoStarView = (TextView) view.findViewById(R.id.hotel_starselect_two);
		threeStarView = (TextView) view
				.findViewById(R.id.hotel_starselect_three);
		fourStarView = (TextView) view.findViewById(R.id.hotel_starselect_four);
		fiveStarView = (TextView) view.findViewById(R.id.hotel_starselect_five);
		// 星级点击
		allStarView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				onStarClicked(0);
				NBSActionInstrumentation.onClickEventExit();
			}

		});
		twoStarView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				onStarClicked(1);
				NBSActionInstrumentation.onClickEventExit();
			}

		});
		threeStarView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				onStarClicked(2);
				NBSActionInstrumentation.onClickEventExit();
			}

		});
		fourStarView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				onStarClicked(3);
				NBSActionInstrumentation.onClickEventExit();
			}

		});
		fiveStarView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				onStarClicked(4);
				NBSActionInstrumentation.onClickEventExit();
			}

		});
	}

	/**
	 * Tapping all clears every specific level. Tapping a level toggles it, and if that leaves no
	 * level or every level selected, the state falls back to all. Example: with levels 1, 2 and 3
	 * on, tapping 4 turns all four on, so the result becomes only all selected.
	 */
	private void onStarClicked(int index) {
		// 全部酒店
		if (index == 0) {
			for (int i = 1; i < selection.length; i++) {
				selection[i] = false;
			}
			selection[0] = true;
		} else {

			selection[index] = !selection[index];

			// 判断是否已选特定星级酒店为全不选
			boolean noneOthers = true;
			for (int i = 1; i < selection.length; i++) {
				if (selection[i]) {
					noneOthers = false;
					break;
				}
			}

			// 判断是否已选特定星级酒店为全选
			boolean allOthers = true;
			for (int i = 1; i < selection.length; i++) {
				if (!selection[i]) {
					allOthers = false;
					break;
				}
			}

			// 如果已选特定星级酒店为全选或全不选都将状态调整回全部酒店
			selection[0] = noneOthers || allOthers;
			if (selection[0]) {
				for (int i = 1; i < selection.length; i++) {
					selection[i] = false;
				}
			}
		}

		// 回调
		if (null != onChangedListener) {
			onChangedListener.onChanged(selection);
		}

		refreshTextColors();
		refreshSelected();
	}

	public boolean[] getResult() {

		return selection;
	}

	/**
	 * 设置结果
	 */
	public void set(String[] labels, boolean[] selection) {
		// The two arrays must be non-null and equal in length, or IllegalArgumentException is
		// thrown. The refresh methods then read indices 0 to 4 of both.
		if (labels == null || selection == null
				|| labels.length != selection.length) {
			throw new IllegalArgumentException("参数错误");
		}

		// The selection is copied so later changes to the caller's array do not affect this view,
		// while the caller's labels array is kept as given.
		this.selection = new boolean[selection.length];
		for (int i = 0; i < selection.length; i++) {
			this.selection[i] = selection[i];
		}
		this.labels = labels;
		refresh();
	}

	private void refreshLabels() {
		allStarView.setText(labels[0]);
		twoStarView.setText(labels[1]);
		threeStarView.setText(labels[2]);
		fourStarView.setText(labels[3]);
		fiveStarView.setText(labels[4]);
	}

	private void refresh() {
		refreshLabels();
		refreshTextColors();
		refreshSelected();
	}

	public void setOnChangedListener(StarSelectView.OnChangedListener onChangedListener) {
		this.onChangedListener = onChangedListener;
	}
}
