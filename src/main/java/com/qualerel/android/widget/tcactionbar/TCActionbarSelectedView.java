/*
 * Binds a standard action bar layout (back icon, title, and left, middle and right menu items)
 * found by id inside a content view, and makes the back icon act as the activity's back key. Each
 * constructor passes the content view to initViews; that is the activity's content root unless a
 * view is given. initViews looks up the child views, paints the default bar color, then lets the
 * base class apply immersive status bar handling. The menu setters fill items from info objects
 * and make them visible; none of them hides an item.
 */
package com.qualerel.android.widget.tcactionbar;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.core.R;

@NBSInstrumented
public class TCActionbarSelectedView extends TCActionbarView implements View.OnClickListener {
    private LinearLayout actionbarLayout;
    private ImageView iconView;
    private TextView titleView;
    private ActionbarMenuItemView leftMenuItem;
    private ActionbarMenuItemView rightMenuItem;
    private ActionbarMenuItemView middleMenuItem;

    public TCActionbarSelectedView(Activity act) {
        super(act);
        // android.R.id.content is the activity's root content frame. The bar views must already be
        // in the activity's layout, or the lookups in initViews return null.
        initViews(act.findViewById(android.R.id.content));
    }

    public TCActionbarSelectedView(Activity act, boolean immersive, boolean enableDarkFontStatusBar) {
        super(act, immersive, enableDarkFontStatusBar);
        initViews(act.findViewById(android.R.id.content));
    }

    public TCActionbarSelectedView(Activity act, View contentView) {
        super(act);
        initViews(contentView);
    }

    @Override
    public void initViews(View contentView) {
        iconView = (ImageView) contentView.findViewById(R.id.img_actionbar_icon);
        iconView.setOnClickListener(this);
        ImageView sanjiaoView = (ImageView) contentView.findViewById(R.id.img_actionbar_sanjiao);
        actionbarLayout = (LinearLayout) contentView.findViewById(R.id.ll_actionbar);
        LinearLayout leftSelectedLayout = (LinearLayout) contentView.findViewById(R.id.ll_leftselected_view);
        titleView = (TextView) contentView.findViewById(R.id.tv_actionbar_title);
        leftMenuItem = (ActionbarMenuItemView) contentView.findViewById(R.id.menu_item_left);
        rightMenuItem = (ActionbarMenuItemView) contentView.findViewById(R.id.menu_item_right);
        middleMenuItem = (ActionbarMenuItemView) contentView.findViewById(R.id.menu_item_middle);
        // Needs actionbarLayout assigned first, because setBarBackgroundColor reaches the bar
        // through getContentView, which returns that field.
        setBarBackgroundColor(defaultBarColor);

        // The base step pads the view returned by getContentView for immersion, so it must run
        // after the lookups above.
        super.initViews(contentView);
    }

    public void setIconResource(int id) {
        // Resource ids are never 0, so 0 selects the default back arrow. Any other id is loaded as
        // a drawable and replaces the icon.
        if(id == 0)//传入默认ID
        iconView.setImageDrawable(activity.getResources().getDrawable(defaultBackIcon));
        else//传入自定义ID
        iconView.setImageDrawable(activity.getResources().getDrawable(id));
    }

    @Override
    public View getContentView() {
        return actionbarLayout;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public ActionbarMenuItemView getLeftMenuItem() {
        return this.leftMenuItem;
    }

    public ActionbarMenuItemView getMiddleMenuItem() {
        return this.middleMenuItem;
    }

    public ActionbarMenuItemView getRightMenuItem() {
        return this.rightMenuItem;
    }

    public ActionbarMenuItemView getRightMenuItemAlias() {
        return this.rightMenuItem;
    }

    /**
     * description：设置右侧Button
     */
    public void setRightMenuItemInfo(TCActionBarInfo item) {
        // A null info leaves the right item untouched, including its current visibility.
        if (item == null)
            return;
        rightMenuItem.setMenuItemInfo(item);
        rightMenuItem.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左右菜单按钮
     */
    public void setLeftAndRightMenuItemInfo(TCActionBarInfo leftItem, TCActionBarInfo rightItem) {
        // Applies only when both items are given; if either is null, neither side changes.
        // setMenuItemInfos, by contrast, handles each slot on its own.
        if (!(leftItem == null || rightItem == null)) {
            leftMenuItem.setMenuItemInfo(leftItem);
            leftMenuItem.setVisibility(View.VISIBLE);
            rightMenuItem.setMenuItemInfo(rightItem);
            rightMenuItem.setVisibility(View.VISIBLE);
        }
    }

    public void setMenuItemInfos(TCActionBarInfo leftItem, TCActionBarInfo middleItem, TCActionBarInfo rightItem) {
        if (leftItem != null) {
            leftMenuItem.setMenuItemInfo(leftItem);
            leftMenuItem.setVisibility(View.VISIBLE);
        }
        if (middleItem != null) {
            middleMenuItem.setMenuItemInfo(middleItem);
            middleMenuItem.setVisibility(View.VISIBLE);
        }
        if (rightItem != null) {
            rightMenuItem.setMenuItemInfo(rightItem);
            rightMenuItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * description：设置标题
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the back icon is given this listener in initViews, but the identity check stops any
        // other view that shares the listener from causing a back press.
        if (v == iconView) {
            activity.onBackPressed();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
