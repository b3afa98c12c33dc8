/*
 * Feeds a ViewPager banner from a list of ad entries. Each page is a full-size ImageView loaded
 * through Universal Image Loader with memory and disk caching, and a tap passes that entry's jump
 * link to the listener supplied with the data. While data exists, getCount reports a fixed virtual
 * count, and instantiateItem maps each virtual position back onto the list with a modulo, so the
 * banners repeat in a cycle. setBannerData has to supply a non-empty list and a listener before
 * any pages are built.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.velralio.myelong.entity.others.ClientAdvInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MemberShoppingPagerAdapter extends PagerAdapter {

    /**
     * Built once in the constructor and shared by every page's image load.
     */
    private DisplayImageOptions imageOptions;
    private Context context;
    private List<ClientAdvInfo> bannerList;
    private OnBannerClickListener bannerClickListener;

    public MemberShoppingPagerAdapter(Context context) {
        this.context = context;
        LayoutInflater.from(context);
        bannerList = new ArrayList<>();
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    /**
     * Returning 0 for an empty list means the pager never asks for a page, so the modulo in
     * instantiateItem never divides by a zero size.
     */
    @Override
    public int getCount() {
        // large virtual count so the banner can be paged through endlessly
        return bannerList.size() > 0 ? 10000 : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so a plain identity
        // comparison is enough here.
        return view == (View) object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the ImageView that was added to the container, so removing it undoes
        // instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 banners, virtual position 7 gives 7 % 3 = 1, which is the second banner.
        position = position % bannerList.size();
        ImageView ivImg = new ImageView(context);
        ivImg.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(bannerList.get(position).picUrl, ivImg, imageOptions);
        // The link is captured per page, so each page's click reports its own entry even after the
        // position variable has been reassigned.
        final String jumpLink = bannerList.get(position).jumpLink;
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                bannerClickListener.onBannerClick(jumpLink);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ViewParent vp = ivImg.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(ivImg);
        }
        container.addView(ivImg);
        return ivImg;
    }

    /**
     * A null or empty list, or a null listener, is ignored and the current banners stay. The list
     * is stored as given, not copied.
     */
    public void setBannerData(List<ClientAdvInfo> list, OnBannerClickListener listener) {
        if (null == list || 0 == list.size() || null == listener) {
            return;
        }
        bannerClickListener = listener;
        bannerList = list;
        notifyDataSetChanged();
    }

    public interface OnBannerClickListener {
        /**
         * banner点击事件
         */
        void onBannerClick(String url);
    }
}
