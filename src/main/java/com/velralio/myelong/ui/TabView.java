/*
 * Lays out tab items in a single table row and keeps at most one of them selected. A click
 * delivered to onClick, or a setSelection call, marks that child selected and reads its position
 * from the child's Integer tag. A new position updates selection and lastSelection, switches the
 * animator's displayed child and calls the focus listener. Clicking the current position again
 * calls the item-click listener instead. Both positions start at -1, so the first change reports a
 * previous position of -1.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.ViewAnimator;

import com.velralio.myelong.utils.MyElongUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Vector;

/**
 * 水平线性排列的标签。 <br>
 * 被tab包含的子view变为可选状态，同时只能有一个被选中 <br>
 * 一般和 {@link ViewAnimator} 搭配使用
 * 
 */
@NBSInstrumented
public class TabView extends TableLayout implements View.OnClickListener
{
	/**
	 * Single row created in the constructor; selectChild and setSelection both index into its
	 * children.
	 */
	private TableRow row;

	private int selection = -1;

	private int lastSelection = -1; // 最后一次选中的item.
	
	private OnTabFocusChangedListener focusChangedListener;
	
	private OnTabItemClickListener itemClickListener;
	private Vector<View> views;

	private ViewAnimator animator;
	
	public TabView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		row = new TableRow(context);
		this.addView(row);
		views = new Vector<View>();
	}
	
	/*
	 * 设置选中的
	 */
	private void selectChild( View view )
	{
		int count = row.getChildCount();
		// Only the clicked child ends up selected and every other child in the row is cleared, so
		// a view outside the row leaves none selected.
		for ( int i =0; i != count; ++ i)
		{
			View v = row.getChildAt(i);
			v.setSelected( v == view );
		}
	}
	
	public int getLastSelection()
	{
		return lastSelection;
	}
	
	public int getSelection()
	{
		return selection;
	}

	@Override
	public void onClick(View view)
	{
		NBSActionInstrumentation.onClickEventEnter(view, this);
		// A disabled tab ignores clicks, and the instrumentation exit also runs on this early
		// return so each enter stays paired with an exit.
		if ( !isEnabled() )
		{
			NBSActionInstrumentation.onClickEventExit();
			return;
		}

		// 设置成被选中的
		selectChild( view );
		
		Object obj = view.getTag();
		// Only an Integer tag carries a position; a child without one is still marked selected but
		// changes no state and fires no listener.
		if ( obj != null && obj instanceof Integer )
		{
			int position = MyElongUtils.getInt(obj, 0);

			// Example: selection 0 and tag 2 give lastSelection 0, selection 2 and a change
			// callback with (2, 0); clicking the tag-2 child again fires onItemClick instead.
			if ( selection != position )
			{
				lastSelection = selection;
				selection = position;
				notifySelectionChanged(view, selection, lastSelection );
			}
			else
			{
				if ( itemClickListener != null )
					itemClickListener.onItemClick(TabView.this, view, selection);
			}
		}
		
		NBSActionInstrumentation.onClickEventExit();
	}
	
	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		int size = views.size();
		for ( int i = 0; i != size; ++ i )
		{
			// Attaches this tab as the click listener only while enabled, so disabled items stop
			// delivering clicks.
			View view = views.get(i);
			view.setEnabled(enabled);
			view.setOnClickListener(enabled ? this : null);
		}
	}

	public void setOnTabFocusChangedListener(OnTabFocusChangedListener listener)
	{
		focusChangedListener = listener;
	}
	
	public void setOnTabItemClickListener(OnTabItemClickListener clickListener )
	{
		itemClickListener = clickListener;
	}
	
	public void setView(int width, int height, int index)
	{
		
	}
	
	public void setViewLayouts(int width, int height, int totalWidth)
	{
	}
	
	public void setSelection( int position )
	{
		// position is a row index while the reported selection comes from that child's tag; an
		// out-of-range index gets null here and does nothing.
		View view = row.getChildAt(position);
		if ( view != null )
			onClick(view);
	}
	
	private void notifySelectionChanged(View item, int position, int prevPosition )
	{
		if ( animator != null )
			animator.setDisplayedChild(selection);

		if ( focusChangedListener != null )
			focusChangedListener.onTabFocusChanged(this, item, position, prevPosition);
	}
	
	/**
	 * 选中item的回调
	 * 
	 */
	public interface OnTabFocusChangedListener
	{
		public void onTabFocusChanged(TabView tabView, View item, int position,
				int prevPosition);
	}
	
	/**
	 * 点击item的回调
	 * 
	 */
	public interface OnTabItemClickListener
	{
		public void onItemClick(TabView view, View item, int position);
	}
}
