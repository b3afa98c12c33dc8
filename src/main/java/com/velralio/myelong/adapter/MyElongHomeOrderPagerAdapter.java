/*
 * Feeds a ViewPager with one page per recent order, plus a trailing footer page when there is more
 * than one order. setOrders replaces the list, records the current time that each hotel page
 * receives as its count start, and notifies the pager. Because getItemPosition returns
 * POSITION_NONE, every page is rebuilt after each change. Hotel orders (busiLine 1) become
 * HomeOrderHotelViewHolder pages wired with the listeners already stored, so the listeners must be
 * set before pages are instantiated; other business lines show a blank View.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velralio.android.myelong.R;
import com.velralio.myelong.entity.RecentOrderInfo;
import com.velralio.myelong.interfaces.RecentOrderClickListener;
import com.velralio.myelong.ui.MaxHeightViewPager;
import com.velralio.myelong.ui.viewholder.HomeOrderHotelViewHolder;
import com.velralio.myelong.utils.MyElongUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单适配器
 */
public class MyElongHomeOrderPagerAdapter extends PagerAdapter {
    private List<RecentOrderInfo> orderList;

    private Context context;

    private RecentOrderClickListener clickListener;

    private MaxHeightViewPager.OnScrollLastListener scrollLastListener;

    /**
     * Milliseconds recorded on each setOrders call and handed to every hotel page built
     * afterwards; 0 until the first setOrders.
     */
    private long countTime = 0;

    public MyElongHomeOrderPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (orderList == null) {
            return 0;
        }
        if (orderList.size() == 1) {
            return 1;
        } else {
            return orderList.size() + 1;
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the page View itself as the
        // key object.
        return arg0 == arg1;
    }

    private static void setViewMargins(View v, int left, int top, int right, int bottom) {
        // When the layout params do not support margins the call does nothing; requestLayout makes
        // new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // 有可能是空态，下拉刷新时订单信息数据为0
        if (getCount() < 1) {
            return null;
        }
        // Positions at or past the list size are the footer page.
        if (position < orderList.size()) {
            RecentOrderInfo info = orderList.get(position);

            // 业务线 1 为酒店订单
            if (info.busiLine == 1) {
                HomeOrderHotelViewHolder hotelHolder = new HomeOrderHotelViewHolder(context);
                hotelHolder.setStartCountTime(countTime);
                hotelHolder.bindData(info.hotelOrderInfo, position);
                hotelHolder.setListeners(clickListener, scrollLastListener);
                view = hotelHolder;
                // Left margin is 12dp; right margin is 12dp when a single order fills the pager
                // alone, otherwise 20dp (e.g. with two orders, position 0 gets 20dp to leave room
                // for the next page).
                setViewMargins(hotelHolder.getNeedSetMarginView(),
                        MyElongUtils.dip2px(context, 12f),
                        0,
                        (position == 0 && getCount() == 1) ? MyElongUtils.dip2px(context, 12f) : MyElongUtils.dip2px(context, 20f),
                        0);
            }
        } else {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.uc_view_pager_home_order_footer, null);
        }
        // Non-hotel orders leave view null, so a blank View is added to keep a non-null page key.
        if (view == null) {
            view = new View(context);
        }
        ((ViewPager) container).addView(view, 0);

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces ViewPager to destroy and recreate every page on notifyDataSetChanged, so new
        // orders and the new countTime reach each holder.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * 注册监听器
     *
     * @param listener 事件监听器
     */
    public void setClickListener(RecentOrderClickListener listener) {
        this.clickListener = listener;
    }

    public void setScrollLastListener(MaxHeightViewPager.OnScrollLastListener scrollLastListener) {
        this.scrollLastListener = scrollLastListener;
    }

    /**
     * 重置订单信息数据源
     */
    public void setOrders(List<RecentOrderInfo> list) {
        // After a null list the pager still shows one page, the footer.
        if (list == null) {
            list = new ArrayList<RecentOrderInfo>();
        }
        orderList = list;
        countTime = System.currentTimeMillis();
        notifyDataSetChanged();
    }

    /**
     * 删除订单信息
     */
    public void removeOrder(int position) {
        // Out-of-range positions are ignored; orderList must already have been set by setOrders.
        if (position >= 0 && position < orderList.size()) {
            orderList.remove(position);
            notifyDataSetChanged();
        }
    }
}
