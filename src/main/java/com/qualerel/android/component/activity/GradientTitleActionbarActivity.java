/*
 * Builds a title bar whose background fades with a value from 0 to 1. Each setContentView call
 * builds a new TCActionbarSelectedView with a left favorite item and a right share item, taken
 * from overridable MenuBuilder factories. Both items start hidden and the bar starts fully opaque.
 * setGradientAlpha clamps the value and applies a gradient drawable at 0, white with a scaled
 * alpha in between, and solid white at 1. It then sets the selected state and title to match.
 */
package com.qualerel.android.component.activity;

import android.os.Bundle;
import android.view.View;

import com.qualerel.android.core.R;
import com.qualerel.android.widget.tcactionbar.ActionbarMenuItemView;
import com.qualerel.android.widget.tcactionbar.TCActionBarInfo;
import com.qualerel.android.widget.tcactionbar.TCActionbarSelectedView;

/**
 * 支持滑动时显示标题的基Activity
 *
 */

@Deprecated
public class GradientTitleActionbarActivity extends BaseActionBarActivity {
    private TCActionbarSelectedView selectedView;
    /**
     * Marks that solid white was already applied at alpha 1, so repeated calls at 1 skip it. Any
     * other value clears the mark.
     */
    boolean backgroundApplied = false;
    private MenuBuilder favoriteMenu, shareMenu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Both setContentView overloads rebuild the title view after the content is set, replacing
        // any earlier one.
        initActionBarView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initActionBarView();
    }

    /**
     * 初始化ActionBar布局
     */
    private void initActionBarView() {
        selectedView = new TCActionbarSelectedView(this);
        favoriteMenu = createFavoriteMenu();
        shareMenu = createShareMenu();
        TCActionBarInfo leftMenuInfo = new TCActionBarInfo();

        // A factory override may return null to leave that side's info empty. The matching
        // visibility setter then does nothing.
        if (favoriteMenu != null) {
            leftMenuInfo.setBackgroundRes(favoriteMenu.iconResId);
            leftMenuInfo.setTitle(favoriteMenu.title);
            leftMenuInfo.setListener(favoriteMenu.clickListener);
            leftMenuInfo.setRedCount(favoriteMenu.position);
            leftMenuInfo.setRedDot(favoriteMenu.visible);
        }

        TCActionBarInfo rightMenuInfo = new TCActionBarInfo();
        if (shareMenu != null) {
            rightMenuInfo.setBackgroundRes(shareMenu.iconResId);
            rightMenuInfo.setTitle(shareMenu.title);
            rightMenuInfo.setListener(shareMenu.clickListener);
            rightMenuInfo.setRedCount(shareMenu.position);
            rightMenuInfo.setRedDot(shareMenu.visible);
        }
        selectedView.getContentView().setBackgroundDrawable(null);
        selectedView.setLeftAndRightMenuItemInfo(leftMenuInfo, rightMenuInfo);
        selectedView.setIconResource(R.drawable.selector_icon_navi_detail_back);
        // At alpha 1 updateSelectedState gets false, so the view starts unselected and shows the
        // activity title.
        setMenuVisible(false);
        setGradientAlpha(1);

    }

    private void updateSelectedState(boolean selected) {
        selectedView.getContentView().setSelected(selected);
        selectedView.getRightMenuItem().setSelected(selected);
        selectedView.getLeftMenuItem().setSelected(selected);
        // Selected means fully transparent. The title is blanked over the gradient then, and
        // otherwise the activity title is shown.
        selectedView.setTitle(selected ? "" : getTitle().toString());
    }

    /**
     * The default left item routes clicks to onFavoriteClick, which does nothing unless
     * overridden.
     */
    protected MenuBuilder createFavoriteMenu() {
        return new MenuBuilder()
                .setIconResId(R.drawable.selector_icon_navi_detail_favorite_off)
                .setTitle("收藏")
                .setClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick() {
                        onFavoriteClick();
                    }
                });
    }

    protected void onFavoriteClick() {
    }

    /**
     * The default right item routes clicks to onShareClick, which does nothing unless overridden.
     */
    protected MenuBuilder createShareMenu() {
        return new MenuBuilder()
                .setIconResId(R.drawable.selector_icon_navi_detail_share)
                .setTitle("分享")
                .setClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick() {
                        onShareClick();
                    }
                });
    }

    protected void onShareClick() {
    }

    protected void setFavoriteVisible(boolean visible) {
        if (favoriteMenu != null) {
            // The favoriteMenu guard leaves the left item untouched when the factory returned
            // null.
            selectedView.getLeftMenuItem().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setShareVisible(boolean visible) {
        if (shareMenu != null) {
            selectedView.getRightMenuItem().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setMenuVisible(boolean visible) {
        setFavoriteVisible(visible);
        setShareVisible(visible);
    }

    @Override
    public void setTitle(CharSequence title) {
        // selectedView is created in setContentView, so calling this earlier throws a
        // NullPointerException.
        selectedView.setTitle(title.toString());
        super.setTitle(title);
    }

    /**
     * 设置标题栏背景渐变
     *
     * @param alph 渐变百分比
     */
    public void setGradientAlpha(float alph) {
        // Values outside 0 to 1 are clamped first. For example, 1.4 becomes 1 and -0.2 becomes 0.
        if (alph > 1) {
            alph = 1f;
        }
        if (alph < 0) {
            alph = 0f;
        }
        if (alph != 1f) {
            backgroundApplied = false;
            if (alph == 0) {
                selectedView.getContentView().setBackgroundResource(R.drawable.bg_gradient_details);
            } else {
                int rgb = getResources().getColor(R.color.main_white);
                // Scales only the alpha byte of main_white. For example, 0.5 with an opaque white
                // 0xFFFFFFFF gives an alpha of 127, so cc is 0x7FFFFFFF.
                int alpv = (int) (alph * ((rgb & 0xFF000000) >>> 24));
                int cc = alpv << 24 | (rgb & 0x00ffffff);
                selectedView.getContentView().setBackgroundColor(cc);
            }
        } else {
            // Solid white is set only on the first call at 1 after any other value.
            if (!backgroundApplied) {
                selectedView.getContentView().setBackgroundColor(getResources().getColor(R.color.main_white));
                backgroundApplied = true;
            }
        }
        //设置文字和图标
        updateSelectedState(alph == 0);
    }

    /**
     * Chained setters fill the icon, title and listener. position and visible have no setters
     * here, so they stay 0 and false unless set from inside the package.
     */
    public static class MenuBuilder {
        String title;
        int iconResId;
        int position;
        boolean visible;
        ActionbarMenuItemView.OnMenuItemClickListener clickListener;

        public MenuBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MenuBuilder setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public MenuBuilder setClickListener(ActionbarMenuItemView.OnMenuItemClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }
    }
}
