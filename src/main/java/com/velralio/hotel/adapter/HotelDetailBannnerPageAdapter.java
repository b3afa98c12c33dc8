/*
 * Builds one ViewPager page per image URL. instantiateItem inflates a page, adds it to the pager
 * and binds it by position. When there is more than one URL, the last page hides its image and
 * shows a "more" panel instead. Image clicks report a position to the listener. getItemPosition
 * returns POSITION_NONE, so every page is rebuilt when the data changes.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.hotel.ui.banner.OnBannerListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 酒店详情banner适配器
 */
public class HotelDetailBannnerPageAdapter extends PagerAdapter {

    /**
     * getCount and bindPage read imageUrls directly, so it and context must be set before the
     * pager first asks for pages.
     */
    Context context;
    List<String> imageUrls;
    private OnBannerListener listener;


    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own root view, as returned by instantiateItem.
        return view == object;
    }

    /**
     *
     * @param container    将要显示内容的容器 ViewPager
     * @param position     将要被显示的位置
     * @return             这个position位置显示的是imageUrls里面对应位置的内容
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.ih_banner_ui_layout_item, null);
        // The page must join the container before it is returned, since ViewPager shows only views
        // its adapter added.
        container.addView(view);
        bindPage(view, position);
        return view;
    }

    /**
     * 点击了指定pos配图
     */
    public void setListener(OnBannerListener listener) {
        this.listener = listener;
    }

    void bindPage(View pageView, final int position) {
        ImageView iv = (ImageView) pageView.findViewById(R.id.hotel_details_header_item_img);
        LinearLayout hotel_details_header_more_back = (LinearLayout) pageView.findViewById(R.id.hotel_details_header_more_back);
        // With 4 URLs, pages 0 to 2 show their image and page 3 shows the "more" panel. With a
        // single URL neither visibility is touched and the inflated layout's defaults stay.
        if (imageUrls.size() > 1) {
            if (position >= imageUrls.size() - 1) {
                iv.setVisibility(View.GONE);
                hotel_details_header_more_back.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.VISIBLE);
                hotel_details_header_more_back.setVisibility(View.GONE);
            }
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A single image reports position 0. With several images every page but the last
                // reports its own position, and a click on the last page reports nothing.
                if (listener != null) {
                    if (imageUrls.size() == 1) {
                        listener.onBannerScrolled(0);
                    } else if (imageUrls.size() > 1 && position != imageUrls.size() - 1) {
                        listener.onBannerScrolled(position);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The image is loaded for the last page as well, even though its view is hidden there.
        ImageLoader.displayWithSize(imageUrls.get(position), R.drawable.ih_img_top_hotel_details, R.drawable.ih_img_top_hotel_details, iv);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;//使notifyDataSetChanged时重建页面
    }
}
