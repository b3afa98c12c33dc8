package com.velralio.hotel.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.VipEquityAdapter;

/**
 * The two pages of the VIP benefits pop: the benefit list under the page title, and the rules page
 * (its back link only: the callers give no rule text). The pages switch only through the listener (the pop's pager does not swipe).
 */
public class PopupWindowViewPagerAdapter extends PagerAdapter {

    public interface switchPageListener {
        void onSwitchPage(int page);
    }

    private final Context context;
    private String title;
    private TextView titleView;
    private switchPageListener listener;

    public PopupWindowViewPagerAdapter(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void setSwitchPageListener(switchPageListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page;
        if (position == 0) {
            page = LayoutInflater.from(context).inflate(R.layout.ih_hotel_vip_equity_page, container, false);
            titleView = page.findViewById(R.id.tv_vip_equity_page_title);
            titleView.setText(title);
            RecyclerView list = page.findViewById(R.id.rv_vip_equity);
            list.setLayoutManager(new LinearLayoutManager(context));
            list.setAdapter(new VipEquityAdapter(context));
            page.findViewById(R.id.tv_vip_equity_rule).setOnClickListener(v -> switchTo(1));
        } else {
            page = LayoutInflater.from(context).inflate(R.layout.ih_hotel_vip_equity_rule_page, container, false);
            page.findViewById(R.id.tv_vip_equity_back).setOnClickListener(v -> switchTo(0));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void switchTo(int page) {
        if (listener != null) {
            listener.onSwitchPage(page);
        }
    }
}
