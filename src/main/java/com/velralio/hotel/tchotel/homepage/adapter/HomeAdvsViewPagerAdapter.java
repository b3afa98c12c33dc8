/*
 * Pager adapter that creates one inflated page per entry. Each image is sized to a fixed ratio of
 * the screen width. Page 0 shows the bitmap handed in, and later pages load the entry's activity
 * template through ImageLoader. A click on a page's image passes its position to the
 * OnAdvsClickListener.
 */
package com.velralio.hotel.tchotel.homepage.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.hotel.tchotel.homepage.entity.HomePagePushCacheInfo;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class HomeAdvsViewPagerAdapter extends PagerAdapter {
    private OnAdvsClickListener clickListener;
    private List<HomePagePushCacheInfo> infos;
    private Activity activity;
    private Bitmap bitmap;

    public HomeAdvsViewPagerAdapter(Activity activity, List<HomePagePushCacheInfo> infos, OnAdvsClickListener clickListener, Bitmap bitmap) {
        this.infos = infos;
        this.clickListener = clickListener;
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so removing that object removes
        // the page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The list must be non-null; AdvsActivity passes it at most three entries.
        return infos.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(container.getContext()).
                inflate(R.layout.ih_tc_home_adv_item, container, false);
        // The page is attached before binding, and the same view is returned as the key checked in
        // isViewFromObject.
        container.addView(itemView);
        bindItem(itemView, position);
        return itemView;
    }

    private void bindItem(View view, final int position) {
        LottieAnimationView adView = (LottieAnimationView) view.findViewById(R.id.adv_iv);
        WindowManager wm = (WindowManager) activity.getSystemService("window");
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        RelativeLayout.LayoutParams mLP = (RelativeLayout.LayoutParams) adView
                .getLayoutParams();
        // 80% of the screen width, with a 640:840 aspect ratio
        mLP.width = (int) (HotelUtils.getScreenWidth() * 0.8);
        // On a 1080-pixel-wide screen the width is 864 and the height is 864 × 840 / 640 = 1134.
        mLP.height = mLP.width * 840 / 640;
        adView.setLayoutParams(mLP);
        // Only page 0 uses the constructor bitmap and stays blank when it is null; later pages
        // never use it.
        if (position == 0) {
            if (bitmap != null)
                adView.setImageBitmap(bitmap);
        } else {
            ImageLoader.display(infos.get(position).getActivityTemplate(), adView);
        }

        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The final position captured at bind time is what the listener receives.
                clickListener.onAdvsClick(position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity check, since each page's key is its own view.
        return view == object;
    }

    public interface OnAdvsClickListener {

        void onAdvsClick(int position);
    }
}
