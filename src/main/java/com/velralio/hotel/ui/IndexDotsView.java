/*
 * Row of image dots marking which position in a series is current. The constructors load the
 * normal and selected drawables and build one shared LayoutParams: its left margin spaces the
 * dots, and its size is the selected drawable's minimum size divided by 1.4. setDotCount rebuilds
 * the row from that LayoutParams and then calls setCurrent, which swaps drawables so that only the
 * dot at the given index shows the selected image. setDotMargin and setPosId only affect dots
 * built or refreshed afterwards, so call them before setDotCount or setCurrent.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velralio.android.hotel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置指示点(view),例如:广告，图片(不包含横滑)。
 **/
public class IndexDotsView extends LinearLayout {
    private Context context;
    // 等于 圆点个数
    private int dotCount;
    // 圆点
    private List<ImageView> dotViews = new ArrayList<ImageView>();
    // 当前位置的标识
    private Drawable selectedDrawable;
    // 非当前位置的标识
    private Drawable normalDrawable;
    // 圆点布局参数
    private LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    private int dotMargin;

    public IndexDotsView(Context context) {
        super(context);
        this.context = context;
        normalDrawable = context.getResources().getDrawable(
                R.drawable.ih_hotel_img_insicator_pos_n);
        selectedDrawable = context.getResources().getDrawable(
                R.drawable.ih_hotel_img_indicator_pos_h);
        int sDotMargin = (int) getResources().getDimension(
                R.dimen.ih_dot_margin);
        dotLayoutParams.setMargins(sDotMargin, 0, 0, 0);
        // Dots are drawn smaller than the drawable: a selected drawable of 28 by 28 px gives 20 by
        // 20 px, since 28 / 1.4 = 20 and the cast drops any fraction.
        dotLayoutParams.height = (int) (selectedDrawable.getMinimumHeight() / 1.4);
        dotLayoutParams.width = (int) (selectedDrawable.getMinimumWidth() / 1.4);
    }

    public IndexDotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        normalDrawable = context.getResources().getDrawable(
                R.drawable.ih_hotel_img_insicator_pos_n);
        selectedDrawable = context.getResources().getDrawable(
                R.drawable.ih_hotel_img_indicator_pos_h);
        // dotMargin still holds its default of 0 while this constructor runs, so the margin comes
        // from the ih_dot_margin dimension.
        if (dotMargin > 0) {
            dotLayoutParams.setMargins(dotMargin, 0, 0, 0);
        } else {
            int sDotMargin = (int) getResources().getDimension(
                    R.dimen.ih_dot_margin);
            dotLayoutParams.setMargins(sDotMargin, 0, 0, 0);
        }
        dotLayoutParams.height = (int) (selectedDrawable.getMinimumHeight() / 1.4);
        dotLayoutParams.width = (int) (selectedDrawable.getMinimumWidth() / 1.4);
    }

    /**
     * 设置圆点个数
     * 
     * @param dotCount
     *            圆点个数
     * @param cur
     *            选中的位置
     */
    public void setDotCount(int dotCount, int cur) {
        // Existing dots are removed first, so repeated calls replace the row rather than add to
        // it; a count of 0 or less leaves the row empty.
        clearDots();
        this.dotCount = dotCount;
        for (int i = 0; i < this.dotCount; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageDrawable(normalDrawable);
            // Every dot shares this one LayoutParams instance.
            addView(dot, dotLayoutParams);
            dotViews.add(dot);
        }
        setCurrent(cur);
    }

    /**
     * 设置当前位置
     * 
     * @param cur
     *            当前位置的角标
     */
    public void setCurrent(int cur) {
        // An index outside 0 to size minus 1 leaves every dot showing the normal image.
        if (dotViews != null && dotViews.size() > 0) {
            for (int i = 0; i < dotViews.size(); i++) {
                ImageView imageview = dotViews.get(i);
                if (cur == i) {
                    imageview.setImageDrawable(selectedDrawable);
                } else {
                    imageview.setImageDrawable(normalDrawable);
                }
            }
        }
    }

    /**
     * 布局参数 圆点之间的间隔
     * 
     * @param dotMargin
     */
    public void setDotMargin(int dotMargin) {
        this.dotMargin = dotMargin;
        if (this.dotMargin > 0) {
            // The new params keep WRAP_CONTENT size, not the 1/1.4 scaled size set in the
            // constructors, and dots already added keep the old params; a value of 0 or less
            // changes only the field.
            dotLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            dotLayoutParams.setMargins(dotMargin, 0, 0, 0);
        }
    }

    /**
     * 设置指示点的图片资源
     * 
     * @param selectId
     *            选中时的资源
     * @param normalId
     *            未选中时的资源
     */
    public void setPosId(int selectId, int normalId) {
        // Only the drawables change: dot size stays as computed from the earlier selected
        // drawable, and existing dots pick up the new images on the next setCurrent.
        normalDrawable = context.getResources().getDrawable(normalId);
        selectedDrawable = context.getResources().getDrawable(selectId);
    }

    /**
     * 清除圆点
     */
    public void clearDots() {
        removeAllViews();
        dotViews.clear();
        dotCount = 0;
    }

}
