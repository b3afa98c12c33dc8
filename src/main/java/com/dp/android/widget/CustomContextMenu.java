/*
 * Long-press menu for an adapter view. A long press wraps the prepared menuView in a new untitled
 * Dialog and shows it. Clicking an entry closes that dialog and passes the menu id, the entry's
 * MenuItem id and its position to Callback. MenuAdapter builds one row per MenuItem from a single
 * layout.
 */
package com.dp.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * Context menu that shows when you long press an item. When you click an item
 * of the popup, it calls the callback back to complete your work.
 * 
 */
@NBSInstrumented
public class CustomContextMenu implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener
{

	public interface Callback
	{
		/**
		 * Called when an item in the popup window is clicked.
		 * 
		 * @param menuId
		 *            the id of the menu
		 * @param itemId
		 *            the clicked item id
		 * @param position
		 *            item's index in the popup
		 */

		void onMenuItemSelected(int menuId, int itemId, int position);
	}

	public class MenuItem
	{
		private Drawable icon;
		private String title;
		private int id;

		public Drawable getIcon()
		{
			return icon;
		}

		public int getId()
		{
			return id;
		}

		public String getTitle()
		{
			return title;
		}

	}

	/**
	 * Rows are inflated from layoutId. The title or icon is set only when the value is non-null
	 * and textViewId or imageViewId is above zero.
	 */
	private class MenuAdapter extends BaseAdapter
	{

		private int layoutId;
		private int imageViewId;
		private int textViewId;
		private ArrayList<MenuItem> items;
		private Context context;

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Every row reports id 0, so onItemClick takes the id from the MenuItem instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			MenuItem item = items.get(position);
			// A fresh row is inflated on each call, and convertView is not reused.
			View v = LayoutInflater.from(context).inflate(layoutId, null);
			String title = item.getTitle();
			if (title != null && textViewId > 0)
				((TextView) v.findViewById(textViewId)).setText(title);
			Drawable icon = item.getIcon();
			if (icon != null && imageViewId > 0)
				((ImageView) v.findViewById(imageViewId)).setImageDrawable(icon);
			return v;
		}

	}

	private Context context;
	private Dialog dialog;
	private ArrayList<MenuItem> items;
	private View menuView;
	private Callback callback;
	private int menuId;

	/**
	 * The dialog is dismissed before the callback runs. position indexes items, so the clicked
	 * list must show the same items in the same order.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		dialog.dismiss();
		if (callback != null)
		{
			MenuItem menuItem = items.get(position);
			callback.onMenuItemSelected(menuId, menuItem.getId(), position);
		}
		NBSActionInstrumentation.onItemClickExit();
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position, long id)
	{
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window w = dialog.getWindow();
		w.setBackgroundDrawable(new ColorDrawable(0));
		// menuView is reused across long presses, so it is first detached from the previous
		// dialog's content. A view that still has a parent cannot be set as new content.
		ViewGroup menuParent = (ViewGroup) menuView.getParent();
		if (menuParent != null)
			menuParent.removeView(menuView);
		dialog.setContentView(menuView);

		WindowManager.LayoutParams lp = w.getAttributes();
		// The width is the display width minus 40 pixels.
		lp.width = w.getWindowManager().getDefaultDisplay().getWidth() - 40;
		w.setAttributes(lp);
		dialog.show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

}
