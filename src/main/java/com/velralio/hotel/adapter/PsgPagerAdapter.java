package com.velralio.hotel.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.velralio.hotel.entity.PSGHotelInfo;
import com.velralio.hotel.entity.TalentRecommend;

import java.util.ArrayList;
import java.util.List;

public class PsgPagerAdapter extends PagerAdapter {

    public interface OnPsgNavigate2DetailPsgListener {
        void onNavigate2Detail(int position, String hotelId, PSGHotelInfo psgHotelInfo);
    }

    private final Activity activity;
    private final List<TalentRecommend> recommends = new ArrayList<>();
    private final boolean showSubCouponPrice;
    private OnPsgNavigate2DetailPsgListener navigateListener;

    public PsgPagerAdapter(Activity activity, List<TalentRecommend> recommends, boolean showSubCouponPrice) {
        this.activity = activity;
        this.showSubCouponPrice = showSubCouponPrice;
        setData(recommends);
    }

    public void setData(List<TalentRecommend> data) {
        recommends.clear();
        if (data != null) {
            recommends.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnPsgNavigateListener(OnPsgNavigate2DetailPsgListener navigateListener) {
        this.navigateListener = navigateListener;
    }

    @Override
    public int getCount() {
        return recommends.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        List<PSGHotelInfo> hotels = recommends.get(position).getpSGHotelInfos();
        if (hotels != null) {
            for (int i = 0; i < hotels.size(); i++) {
                final int index = i;
                final PSGHotelInfo hotel = hotels.get(i);
                TextView row = new TextView(activity);
                double price = showSubCouponPrice ? hotel.getLowestPriceSubCoupon() : hotel.getLowestPrice();
                row.setText("¥" + Math.round(price));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (navigateListener != null) {
                            navigateListener.onNavigate2Detail(index, hotel.getHotelId(), hotel);
                        }
                    }
                });
                page.addView(row);
            }
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
