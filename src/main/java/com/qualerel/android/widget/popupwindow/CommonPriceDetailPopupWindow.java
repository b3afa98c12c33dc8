/*
 * A popup listing price detail entries below an arrow icon that turns half a turn when the popup
 * is shown and back when it is dismissed. Showing and hiding also animate the content container
 * and mask through UiKit. The inner adapter reads the details and inflater through its popup
 * reference and picks one of two row layouts by each entry's isHint flag. Each row shows either a
 * description, a discount amount or a price times copies.
 */
package com.qualerel.android.widget.popupwindow;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualerel.android.core.R;
import com.qualerel.android.widget.popupwindow.entity.PriceDetailObject;
import com.qualerel.utils.DeviceUtils;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;

import java.util.ArrayList;

/**
 *详细价格的弹出窗口。
 */
public class CommonPriceDetailPopupWindow extends PopupWindow {

    View rootView;

    private Context context;

    private LayoutInflater inflater;

    private ArrayList<PriceDetailObject> details;

    private LinearLayout container;

    private ImageView arrowIcon;

    private View maskView;


    @Override
    public void dismiss() {

        if (container != null) {
            UiKit.hideWithAnimation(container, maskView);
        }

        // Turns the arrow back from 180 to 0 degrees.
        animateArrow(180, 0);

        // Needed because animateArrow disables taps on the arrow; after a dismiss the arrow can be
        // tapped again, while after showing it stays untappable until the next dismiss.
        arrowIcon.setClickable(true);

        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (container != null) {
            container.bringToFront();//解决Pop被其他控件覆盖问题
            UiKit.showWithAnimation(container, maskView);
        }

        // Turns the arrow the other way while the popup is open.
        animateArrow(0, 180);

        // 设备有SmartBar时，向下偏移48dp
        if (DeviceUtils.hasSmartBar()) {
            y = y + DimenUtils.dip2px(this.context, 48.0f);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 内部方法，处理弹出收起的时候的动画。
     */
    private void animateArrow(int startD, int endD) {
        // Blocks taps on the arrow; only dismiss turns them back on.
        arrowIcon.setClickable(false);
        // Animates the view's rotation property, in degrees, from startD to endD over 150ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrowIcon, "rotation", new float[]{startD, endD});
        animator.setDuration(150).start();
    }


    public class ListViewAdapter extends
            BaseAdapter {
        CommonPriceDetailPopupWindow popup;

        @Override
        public int getViewTypeCount() {
            // Two layouts, hint rows and ordinary rows, so a recycled view is only reused for a
            // row of the same type.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            boolean isHint = popup.details.get(position).isHint;
            // Returns type 1 for hint entries and 0 otherwise; both values must stay below
            // getViewTypeCount.
            return isHint ? 1 : 0;
        }

        //ListView中所有数据的条数
        @Override
        public int getCount() {
            return popup.details.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0L;
        }

        /**
         * ListView中若是有数据，就会调用此方法，返回每一条目要显示的效果
         * 若没有数据，就不会调用此方法
         *
         * @param position    要显示的某条数据的索引
         * @param convertView ListView管理的若干条目的View视图对象
         * @param parent      ListView的对象
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                // Type 0, a non-hint entry, makes this true and selects
                // common_price_detail_list_item, while hint entries get
                // common_price_detail_list_item2.
                boolean isHint = getItemViewType(position) == 0;
                int viewType = isHint ? R.layout.common_price_detail_list_item : R.layout.common_price_detail_list_item2;
                //加载一个单元格XML所描述的对象
                convertView = popup.inflater.inflate(viewType, parent, false);
                //将里面包含的对象 赋值到holder对象中
                holder.name = (TextView) convertView
                        .findViewById(R.id.tv_common_price_name);
                holder.coupon = (TextView) convertView
                        .findViewById(R.id.tv_common_price_coupon);
                holder.price = (TextView) convertView
                        .findViewById(R.id.tv_common_price);
                convertView.setTag(holder);
            }
            PriceDetailObject element = popup.details.get(position);
            holder.name.setText(element.name);
            // A non-empty desc replaces the amount entirely, and isShowIcon only toggles the
            // coupon label.
            if (!TextUtils.isEmpty(element.desc)) {
                if (element.isShowIcon) {
                    holder.coupon.setVisibility(View.VISIBLE);
                } else {
                    holder.coupon.setVisibility(View.GONE);
                }
                holder.price.setText(element.desc);
            } else {
                if (element.isShowIcon) {
                    holder.coupon.setVisibility(View.VISIBLE);
                    // Discount form: for example, a price of 5 shows "-¥5".
                    holder.price.setText("-\u00A5" + element.price);
                } else {
                    holder.coupon.setVisibility(View.GONE);
                    // Regular form: for example, a price of 12 with 2 copies shows "¥12x2".
                    holder.price.setText("\u00A5" + element.price + "x" + element.copies);
                }
            }
            return convertView;
        }

        public final class ViewHolder {
            public TextView name;
            public TextView coupon;
            public TextView price;
        }
    }
}
