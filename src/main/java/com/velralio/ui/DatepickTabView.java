/*
 * A two-tab switcher for a pair of dates, inflated from a layout with a title and a date text for
 * each tab. The selected tab is shown through the layouts' selected state and black text, and the
 * other tab uses gray text. The first tab starts selected. The tab layouts are public so callers
 * can attach handlers, and the select methods change only the look and the flag.
 */
package com.velralio.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dp.android.elong.R;

public class DatepickTabView extends LinearLayout {
	public LinearLayout firstDayLayout = null;
	private TextView firstTitle = null;
	private TextView firstDate = null;

	public LinearLayout secondDayLayout = null;
	private TextView secondTitle = null;
	private TextView secondDate = null;

	/**
	 * This starts as true to match the initial selection made in initViews.
	 */
	public boolean firstSelected = true;

	public DatepickTabView(Context context) {
		super(context);
		initViews();
	}

	public void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The layout is inflated without a parent, so its root layout params are not applied. They
		// are therefore set explicitly before the container is added.
		View container = inflater.inflate(R.layout.date_picker_tab_switcher, null);
		container.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		firstDayLayout = (LinearLayout) container.findViewById(R.id.llFstDay);
		firstTitle = (TextView) container.findViewById(R.id.txtFstTitle);
		firstDate = (TextView) container.findViewById(R.id.txtFstDate);

		secondDayLayout = (LinearLayout) container.findViewById(R.id.llSndDay);
		secondTitle = (TextView) container.findViewById(R.id.txtSndTitle);
		secondDate = (TextView) container.findViewById(R.id.txtSndDate);

		firstDayLayout.setSelected(true);
		secondDayLayout.setSelected(false);

		firstTitle.setTextColor(Color.BLACK);
		firstDate.setTextColor(Color.BLACK);

		secondTitle.setTextColor(Color.GRAY);
		secondDate.setTextColor(Color.GRAY);

		this.addView(container);
	}

	public void setDateFst(String value) {
		firstDate.setText(value);
	}

	public void setDateSnd(String value) {
		secondDate.setText(value);
	}

	public void setFrsDateSelect(){
		firstDayLayout.setSelected(true);
		secondDayLayout.setSelected(false);

		firstTitle.setTextColor(Color.BLACK);
		firstDate.setTextColor(Color.BLACK);

		secondTitle.setTextColor(Color.GRAY);
		secondDate.setTextColor(Color.GRAY);

		// Each select call toggles the flag instead of setting it, so calling the same method
		// twice flips it back.
		firstSelected = !firstSelected;
	}
	
	public void setSndDateSelect(){
		firstDayLayout.setSelected(false);
		secondDayLayout.setSelected(true);

		firstTitle.setTextColor(Color.GRAY);
		firstDate.setTextColor(Color.GRAY);

		secondTitle.setTextColor(Color.BLACK);
		secondDate.setTextColor(Color.BLACK);

		// This toggles the flag just like setFrsDateSelect.
		firstSelected = !firstSelected;
	}
	
	public void setTitleFst(String title){
		firstTitle.setText(title);
	}
	
	public void setTitleSnd(String title){
		secondTitle.setText(title);
	}

	/**
	 * initViews runs first so the title views exist before the XML titles replace their text. A
	 * missing attribute keeps the title from the layout.
	 */
	public DatepickTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.DatepickTabView);
		final String fstTitle = a.getString(R.styleable.DatepickTabView_fstTitle);
		if(fstTitle != null){
			firstTitle.setText(fstTitle);
		}
		
		final String sndTitle = a.getString(R.styleable.DatepickTabView_sndTitle);
		if(sndTitle != null){
			secondTitle.setText(sndTitle);
		}
		a.recycle();
	}
}
