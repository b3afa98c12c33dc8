/*
 * An action bar popup window whose showAsDropDown drops the caller's y offset and uses the yOffset
 * field instead. Its list adapter shows at most six rows and can add one extra entry as the last
 * row. The default adapter builds each row with the owner's inflater and context, cutting the text
 * to five characters and showing the icon, new tag and badge. With showHomeItem set,
 * HomeRowClickListener treats the last row as a home entry: it dismisses the popup and routes to
 * the home page. In both cases it then passes the click on to itemClickListener.
 */
package com.qualerel.android.widget.tcactionbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.rn.R;
import com.qualerel.urlroute.URLBridge;

import java.util.ArrayList;

/**
 * TC开头的PopupWindow，统一风格，统一Adapter。
 */
public class TCActionBarPopupWindow extends BaseActionBarPopupWindow {

    private LayoutInflater inflater;

    Context context;

    private int yOffset;

    PopupWindowListAdapter adapter;

    AdapterView.OnItemClickListener itemClickListener;

    boolean showHomeItem;


    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The yoff argument is ignored; the stored yOffset is used instead.
        super.showAsDropDown(anchor, xoff, yOffset);
    }


    public abstract static class PopupWindowListAdapter extends BaseAdapter {
        protected ArrayList<PopupWindowItemEntity> items;
        private boolean hasExtraItem;
        private PopupWindowItemEntity extraItem;

        @Override
        public int getCount() {
            // Caps the list at six rows counting the extra entry, e.g. with the extra item 10
            // entries give 6, 3 give 4 and a null list gives 1; without it 7 entries give 6.
            int offset = hasExtraItem ? 1 : 0;
            if (items == null) {
                return offset;
            } else if (items.size() > 6 - offset) {
                return 6;
            } else {
                return items.size() + offset;
            }
        }

        @Override
        public PopupWindowItemEntity getItem(int position) {
            if (items == null) {
                return hasExtraItem ? extraItem : null;
            }

            // The extra entry always takes the last row, e.g. 10 entries plus the extra give
            // positions 0–4 from the list and position 5 the extra; later entries are not shown.
            if (hasExtraItem && position == getCount() - 1) {
                return extraItem;
            }

            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(getItem(position), convertView, parent, position);
        }

        public abstract View createView(PopupWindowItemEntity entity, View convertView, ViewGroup parent, int position);

    }

    class DefaultPopupWindowAdapter extends PopupWindowListAdapter {

        TCActionBarPopupWindow owner;

        @Override
        public View createView(PopupWindowItemEntity entity, View convertView, ViewGroup parent, int position) {
            View view = owner.inflater.inflate(R.layout.list_item_actionbar_tc_popupwindow, null);
            TextView titleView = (TextView) view.findViewById(R.id.tv_title);
            ImageView iconView = (ImageView) view.findViewById(R.id.img_icon);

            // Text longer than five characters is cut to its first five; null or shorter text is
            // shown as it is.
            if(entity.text!=null && entity.text.length()>5){
                titleView.setText(entity.text.substring(0,5));
            }else {
                titleView.setText(entity.text);
            }
            int iconRes = entity.iconRes;
            // A drawable takes precedence over the resource id; with neither, the icon view is
            // removed from the layout.
            if (entity.icon != null) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(entity.icon);
            } else if (iconRes != 0) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(owner.context.getResources().getDrawable(iconRes));
            } else {
                iconView.setVisibility(View.GONE);
            }

            View newView = view.findViewById(R.id.img_xin);
            newView.setVisibility(entity.showNewTag? View.VISIBLE:View.GONE);

            TextView numView = (TextView)view.findViewById(R.id.img_num);
            // The count text is set even when the badge is hidden.
            numView.setText(String.valueOf(entity.badgeCount));
            numView.setVisibility(entity.showBadge?View.VISIBLE:View.GONE);
            return view;
        }

    }

    /**
     * 显示首页项时，点击最后一项跳转首页，然后再转发给外部监听器
     */
    @NBSInstrumented
    static class HomeRowClickListener implements android.widget.AdapterView.OnItemClickListener {
        /**
         * Window whose showHomeItem, adapter, context and itemClickListener are read on each
         * click; it must be set before the first click.
         */
        TCActionBarPopupWindow popupWindow;

        HomeRowClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
            NBSActionInstrumentation.onItemClickEnter(view, i, this);
            // The home row is whichever row is last, the same position the adapter gives its extra
            // entry. The outer listener is still called after the home jump.
            if (popupWindow.showHomeItem && (i == popupWindow.adapter.getCount() - 1)) {
                // 首页处理逻辑
                popupWindow.dismiss();
                URLBridge.createInnerRouter("homepage","homePage").start(popupWindow.context);
            }
            if (popupWindow.itemClickListener != null) {
                popupWindow.itemClickListener.onItemClick(adapterView, view, i, l);
            }
            NBSActionInstrumentation.onItemClickExit();
        }
    }
}
