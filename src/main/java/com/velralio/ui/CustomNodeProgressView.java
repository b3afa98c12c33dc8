/*
 * A LinearLayout that declares four node kinds (left, normal, right and only-one) and a
 * RelativeLayout subclass for a node. The XML constructor passes the context and attributes on to
 * LinearLayout.
 */
package com.velralio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 节点进度自定义
 */
public class CustomNodeProgressView extends LinearLayout {

	public enum NodeTypeEnum {
		LEFT_NODE, NORMAL_NODE, RIGHT_NODE, ONLYONE_NODE
	}

	public CustomNodeProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);

		@SuppressWarnings("unused")
		List<NodeView> nodeViews = new ArrayList<NodeView>();
	}

	class NodeView extends RelativeLayout {
		/**
		 * The node's RelativeLayout is built with a null context.
		 */
		protected NodeView() {
			super(null);
		}
	}
}
