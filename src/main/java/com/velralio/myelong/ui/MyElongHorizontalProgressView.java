/*
 * Horizontal LinearLayout that holds a list of RelativeLayout node views and an enum naming node
 * positions: left end, middle, right end, or the only node. Its constructor just passes context
 * and attributes to LinearLayout.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向进度条控件
 * 
 */
public class MyElongHorizontalProgressView extends LinearLayout {

	class NodeView extends RelativeLayout {
		protected NodeView() {
			super(null);
		}

	}

	private List<NodeView> nodeViews = new ArrayList<NodeView>();

	public MyElongHorizontalProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public enum NodeTypeEnum {LEFT_NODE, NORMAL_NODE, RIGHT_NODE, ONLYONE_NODE, }
}
