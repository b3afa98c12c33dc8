/*
 * A popup that shows a list of string choices and marks the selected one with green text and a
 * check icon. Showing and dismissing it also animate the content container through UiKit, along
 * with a mask view when one is set. The inner adapter reads the items, inflater, selected index
 * and selectable flag from its enclosing popup reference, so these must be set before the list is
 * drawn.
 */
package com.qualerel.android.widget.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualerel.android.core.R;
import com.qualerel.utils.ui.UiKit;

import java.util.ArrayList;

/**
 * 选择布局
 */

public class CommonPickerPopupWindow extends PopupWindow
{
    View rootView;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> items;
    private LinearLayout container;
    /**
     * The position the adapter highlights; a value that matches no position leaves every row
     * unhighlighted.
     */
    private int selectedIndex;
    private View maskView;
    /**
     * When false, every row is drawn plain, including the one at selectedIndex.
     */
    private boolean selectable;

    /**
     * Starts the hide animation and then calls the base dismiss right away; the branches cover a
     * missing container and a missing mask.
     */
    public void dismiss()
    {
        if (container != null)
        {
            if (maskView != null)
            {
                UiKit.hideWithAnimation(container, maskView);
            }
            else
            {
                UiKit.hideWithAnimation(container);
            }

        }
        super.dismiss();
    }

    /**
     * Brings the container to the front and starts the show animation before the base class
     * displays the window.
     */
    public void showAtLocation(View parent, int gravity, int x, int y)
    {
        if (container != null)
        {
            container.bringToFront();//解决Pop被其他控件覆盖问题
            if (maskView != null)
            {
                UiKit.showWithAnimation(container, maskView);
            }
            else
            {
                UiKit.showWithAnimation(container);
            }
        }
        super.showAtLocation(parent, gravity, x, y);
    }


    public class ListViewAdapter extends BaseAdapter
    {
        /**
         * The enclosing popup whose fields feed every adapter call; getCount uses the size of its
         * item list.
         */
        CommonPickerPopupWindow popup;

        public int getCount() {
            return popup.items.size();
        }

        public Object getItem(int arg0) {
            // Returns null for items and 0 for ids; getView builds each row from its position
            // alone.
            return null;
        }

        public long getItemId(int arg0) {
            return 0L;
        }

        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder holder = null;
            // New rows are inflated and their text and checkbox cached in a holder, while recycled
            // rows reuse the holder stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = this.popup.inflater.inflate(
                        R.layout.common_piker_popup_item, null);
                holder.text = ((TextView) convertView
                        .findViewById(R.id.filter_text));
                holder.checkbox = ((ImageView) convertView
                        .findViewById(R.id.filter_checkbox));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text.setText(this.popup.items.get(position));
            // Each branch sets both the text color and the checkbox visibility, so a recycled row
            // never keeps the previous row's highlight.
            if (this.popup.selectedIndex == position) {
                holder.text.setTextColor(this.popup.context.getResources()
                        .getColor(R.color.main_green));
                holder.checkbox.setVisibility(View.VISIBLE);
                holder.checkbox
                        .setBackgroundResource(R.drawable.icon_select_common);
            } else {
                holder.text.setTextColor(this.popup.context.getResources()
                        .getColor(R.color.main_primary));
                holder.checkbox.setVisibility(View.GONE);
            }

            // Applied last so that, when selection display is off, it overrides the selected
            // styling.
            if (!this.popup.selectable) {
                holder.text.setTextColor(this.popup.context.getResources()
                        .getColor(R.color.main_primary));
                holder.checkbox.setVisibility(View.GONE);
            }

            return convertView;
        }

        public final class ViewHolder {
            public ImageView checkbox;
            public TextView text;

            public ViewHolder() {
            }
        }
    }
}
