/*
 * A popup window whose dismiss and showAsDropDown overrides pass straight to the parent, plus list
 * adapters for its rows. The abstract adapter handles count, item lookup and ids over a list of
 * PopupWindowItemEntity and leaves row building to createView. The default adapter builds each row
 * with the inflater and context of its owner window, so the owner and these fields must be set
 * before rows are drawn.
 */
package com.qualerel.android.widget.tcactionbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.android.core.R;

import java.util.ArrayList;

public class ActionBarPopupWindow extends BaseActionBarPopupWindow {

    private LayoutInflater inflater;

    private Context context;

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }


    public abstract static class PopupWindowListAdapter extends BaseAdapter {
        protected ArrayList<PopupWindowItemEntity> items;

        @Override
        public int getCount() {
            // A null list counts as empty, so the list shows no rows and getView is not reached.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(items.get(position), convertView, parent, position);
        }

        public abstract View createView(PopupWindowItemEntity entity, View convertView, ViewGroup parent, int position);

    }

    class DefaultPopupWindowAdapter extends PopupWindowListAdapter {

        /**
         * Window whose inflater and context every row is built from.
         */
        ActionBarPopupWindow owner;

        @Override
        public View createView(PopupWindowItemEntity entity, View convertView, ViewGroup parent, int position) {
            // convertView is not reused; every call inflates a new row with no parent.
            View view = owner.inflater.inflate(R.layout.list_item_actionbar_popupwindow, null);
            TextView titleView = (TextView) view.findViewById(R.id.tv_title);
            ImageView iconView = (ImageView) view.findViewById(R.id.img_icon);

            titleView.setText(entity.text);
            int iconRes = entity.iconRes;
            // A zero resource id means no icon, and the icon view is removed from the layout.
            if (iconRes != 0) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(owner.context.getResources().getDrawable(iconRes));
            } else {
                iconView.setVisibility(View.GONE);
            }

            return view;
        }

    }


}
