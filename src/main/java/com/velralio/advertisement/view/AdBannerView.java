/*
 * Banner carousel ad view. The caller sets entities, colors, radius, delay and size, then calls
 * show(), which sizes the inner BannerView and hands it the entities' image urls. Each page change
 * reports an exposure to the inner listener and onShow to the ad listener. A click goes to the
 * inner listener, and to the ad listener's banner callback when it is an IAdBannerListener.
 * Carousel positions map back to entities by counting only entries with a url, so they line up
 * with the image list. Colors, radius, delay and height take effect only in show(), so set them
 * first.
 */
package com.velralio.advertisement.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.velralio.advertisement.R;
import com.velralio.advertisement.entity.AdEntity;
import com.velralio.advertisement.interfaces.IAdBannerListener;
import com.velralio.advertisement.interfaces.IAdInnerListener;
import com.velralio.advertisement.interfaces.IAdListener;
import com.velralio.advertisement.interfaces.IAdView;
import com.velralio.advertisement.view.banner.BannerView;
import com.velralio.advertisement.view.banner.listener.OnBannerListener;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.DensityUtil;
import com.velralio.common.view.bangscreen.NotchManage;

import java.util.ArrayList;
import java.util.List;

public class AdBannerView extends IAdView {

    private FrameLayout bannerLayout;

    private BannerView bannerView;

    private List<AdEntity> adEntities;

    private int radius;

    /**
     * Autoplay interval passed to the carousel in show(). It stays 4000 unless setDelayTime gets a
     * non-zero value.
     */
    private int delayTime = 4000;

    private int bgColor;

    private IAdListener adListener;

    /**
     * 选中的指示器
     */
    private int indicatorSelected = -1;

    /**
     * 未选中的指示器
     */
    private int indicatorUnselected = -1;

    public AdBannerView(Context context) {
        super(context);
        initView();
    }

    /**
     * Collects urls in list order and skips entities whose url is null; no entities gives an empty
     * list. The carousel reports positions within this list.
     */
    private List<String> getImages() {
        List<String> images = new ArrayList<>();
        if (adEntities != null && adEntities.size() != 0) {
            if (adEntities != null && adEntities.size() > 0) {
                for (AdEntity adEntity : adEntities) {
                    String url = adEntity.url;
                    if (url != null) {
                        images.add(url);
                    }
                }
            }
        }
        return images;
    }

    /**
     * Returns the entity shown at the given banner position, counting only entries with a url, as
     * getImages() does.
     */
    private AdEntity getShownEntity(int position) {
        // Advances index only for entities with a url. With [a(url), b(no url), c(url), d(url)],
        // position 2 returns d.
        int index = 0;
        for (AdEntity adEntity : adEntities) {
            if (adEntity != null && adEntity.url != null) {
                if (index == position) {
                    return adEntity;
                }
                index++;
            }
        }
        // Null when the position is past the last entity with a url.
        return null;
    }

    public void setAdEntities(List<AdEntity> adEntities) {
        this.adEntities = adEntities;
    }

    @Override
    public void setAdInnerListener(IAdInnerListener innerListener) {
        this.innerListener = innerListener;
    }

    @Override
    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void setBgColor(int color) {
        bgColor = color;
    }

    public void setDelayTime(int delayTime) {
        // Zero is ignored, so the current interval stays; negative values are stored as given.
        if (delayTime == 0) {
            return;
        }
        this.delayTime = delayTime;
    }

    /**
     * The argument is treated as dp and converted to pixels. It is applied to the carousel at
     * once, not in show().
     */
    public void setIndcatorFromBottom(int px) {
        if (bannerView != null) {
            bannerView.setIndcatorFromBottom(DensityUtil.dpToPx(getContext(), px));
        }
    }

    public void setIndicatorSelected(int color) {
        indicatorSelected = color;
    }

    @Override
    public void setMargins(int left, int top, int right, int bottom) {
        // Margins become padding on the frame around the carousel, so the carousel sits inside
        // them.
        bannerLayout.setPadding(left, top, right, bottom);
    }

    @Override
    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public void setWidthAndHeight(int width, int height) {
        // Only the height is stored; the width is not changed here, and show() uses the inherited
        // width.
        this.height = height;
    }

    public void setmIndicatorUnselected(int color) {
        indicatorUnselected = color;
    }

    private void initView() {
        // Inflated from the application context with no parent, so layout params are set below
        // before adding the view.
        View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.ad_banner_container, null);
        bannerLayout = (FrameLayout) view.findViewById(R.id.ad_banner_layout);
        bannerView = (BannerView) view.findViewById(R.id.ad_banner_view);
        // Each page selection counts as a display. The inner listener gets an exposure tagged
        // adbanner, and the ad listener gets onShow for the same entity, which is null if no
        // entity matches the position.
        bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (innerListener != null) {
                    innerListener.onAction(getShownEntity(position), "adbanner");
                }
                if (adListener != null) {
                    adListener.onShow(getShownEntity(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        addView(view);
    }

    @Override
    public void show() {

        // A WRAP_CONTENT height is derived from screen width. For a 1080 px wide screen, 1080 /
        // 2.67 gives 404, or 1080 / 2.21 gives 488 on a notched screen. The cast needs the view to
        // be created with an Activity context.
        if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // 适配刘海屏底部
            height = (int) (DensityUtil.getScreenWidth(getContext()) / 2.67);
            if (NotchManage.getInstance().hasNotch((Activity) getContext())) {
                height = (int) (DensityUtil.getScreenWidth(getContext()) / 2.21);
            }
        }
        // The inherited width and the stored or computed height become the carousel's layout
        // params.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        bannerView.setLayoutParams(layoutParams);
        // -1 means no color was set, so the carousel keeps its own indicator colors.
        if (indicatorSelected != -1) {
            bannerView.setIndicatorSelectedColor(indicatorSelected);
        }
        if (indicatorUnselected != -1) {
            bannerView.setIndicatorUnselectedColor(indicatorUnselected);
        }
        // Every stored setting reaches the carousel here. start() comes last, after the images and
        // the listener are set.
        bannerView.setImages(getImages())
                .setBannerStyle(1)
                .setDelayTime(delayTime)
                .setIndicatorGravity(7)
                .setOffscreenPageLimit(3)
                .setRadius(radius)
                .setBgColor(bgColor)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void onBannerClick(int position) {

                        // Positions beyond the entity count are dropped, then the position is
                        // resolved by counting only entities with a url. A null result also ends
                        // the click with no callbacks.
                        if (adEntities.size() <= position) {
                            return;
                        }
                        AdEntity adEntity = getShownEntity(position);
                        if (adEntity == null) {
                            return;
                        }
                        if (innerListener != null) {
                            innerListener.onClick(adEntity, "adbanner");
                        }
                        // Click details go only to IAdBannerListener implementations; a plain
                        // IAdListener gets no click callback.
                        if (adListener != null && adListener instanceof IAdBannerListener) {
                            ((IAdBannerListener) adListener).onBannerClick(adEntity, position);
                        }
                    }

                    @Override
                    public void onError() {
                        // Carousel errors reach the ad listener as onError.
                        if (adListener != null) {
                            adListener.onError();
                        }
                    }
                })
                .start();
    }

    public void startAutoPlay() {
        bannerView.startAutoPlay();
    }

    public void stopAutoPlay() {
        bannerView.stopAutoPlay();
    }

    @Override
    public View getShowView() {
        // Returns the whole container rather than the inner carousel, so the padding set in
        // setMargins comes along.
        return this;
    }
}
