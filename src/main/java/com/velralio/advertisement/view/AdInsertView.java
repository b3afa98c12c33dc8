package com.velralio.advertisement.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.velralio.advertisement.R;
import com.velralio.advertisement.entity.AdEntity;
import com.velralio.advertisement.interfaces.IAdInnerListener;
import com.velralio.advertisement.interfaces.IAdInsertListener;
import com.velralio.advertisement.interfaces.IAdListener;
import com.velralio.advertisement.interfaces.IAdView;
import com.velralio.advertisement.view.insert.InsertView;
import com.velralio.advertisement.view.insert.listener.OnInsertListener;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Insert-screen ad showing an image carousel with a close button. setAdEntities must be called
 * before showAd, because page indexes from the carousel are looked up in adEntities.
 */
public class AdInsertView extends IAdView {

    // 轮转数据
    private List<AdEntity> adEntities;

    // 监听
    private IAdListener adListener;

    // 轮转实现
    private InsertView insertView;

    // 关闭按钮
    private ImageView closeButton;

    // 每页展示时长
    private int delayTime = 3000;

    // 导航关键点选中状态颜色
    private int indicatorSelected = -1;

    // 导航关键点未选中状态颜色
    private int indicatorUnselected = -1;

    // 轮转点击区域边距
    private int sideMarginDp = 44;

    // 背景颜色
    private int bgColor;

    // 圆角角度
    private int radius;

    public AdInsertView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Returns an empty list when no entities are set. Entities whose url is null are left out.
     */
    private List<String> getImages() {
        List<String> urls = new ArrayList<>();
        if (adEntities == null || adEntities.size() == 0) {
            return urls;
        }
        if (adEntities != null && adEntities.size() > 0) {
            for (AdEntity ad : adEntities) {
                if (ad.url != null) {
                    urls.add(ad.url);
                }
            }
        }
        return urls;
    }

    public void setAdEntities(List<AdEntity> adEntities) {
        this.adEntities = adEntities;
    }

    @Override
    public void setAdInnerListener(IAdInnerListener listener) {
        adInnerListener = listener;
    }

    @Override
    public void setAdListener(IAdListener listener) {
        adListener = listener;
    }

    @Override
    public void setBgColor(int color) {
        bgColor = color;
    }

    /**
     * 0 keeps the current interval, which defaults to 3000 ms.
     */
    public void setDelayTime(int delayTime) {
        if (delayTime != 0) {
            this.delayTime = delayTime;
        }
    }

    public void setIndcatorFromBottom(int indcatorFromBottom) {
        if (insertView != null) {
            // The margin is given in dp and converted to pixels here.
            insertView.setIndcatorFromBottom(DensityUtil.dpToPx(getContext(), indcatorFromBottom));
        }
    }

    public void setIndicatorSelected(int indicatorSelected) {
        this.indicatorSelected = indicatorSelected;
    }

    @Override
    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public void setWidthAndHeight(int width, int height) {
        this.height = height;
    }

    public void setmIndicatorUnselected(int mIndicatorUnselected) {
        this.indicatorUnselected = mIndicatorUnselected;
    }

    private void initViews() {
        View container = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.ad_insert_container, null);
        FrameLayout insertLayout = (FrameLayout) container.findViewById(R.id.ad_insert_layout);
        insertView = (InsertView) container.findViewById(R.id.ad_insert_view);
        closeButton = (ImageView) container.findViewById(R.id.iv_close);
        // Closing hides the whole container but keeps its space (INVISIBLE), and stops autoplay.
        closeButton.setOnClickListener(v -> {
            container.setVisibility(View.INVISIBLE);
            insertView.stopAutoPlay();
        });

        insertView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selected page is reported as an impression through onAction, and
                // adListener.onClick fires for it too.
                if (adInnerListener != null) {
                    adInnerListener.onAction(adEntities.get(position), "adbanner");
                }
                if (adListener != null) {
                    adListener.onClick(adEntities.get(position));
                }
            }
        });

        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        addView(container);
    }

    /**
     * 展示轮转
     */
    @Override
    public void showAd() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // 轮转区域宽度：屏幕宽度减去左右边距
        int padding = metrics.widthPixels - DensityUtil.dpToPx(getContext(), sideMarginDp * 2);
        // 设置廊播内容区域长宽比为3:4
        int height = padding * 4 / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(padding, height);
        insertView.setLayoutParams(params);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
        // The close button is offset by half the carousel width minus 20 px, for example 816 / 2 −
        // 20 = 388. The cast requires the button's parent in the layout to be a LinearLayout.
        layoutParams.leftMargin = padding / 2 - 20;
        closeButton.setLayoutParams(layoutParams);
        // -1 means unset, so InsertView keeps its own indicator colors.
        if (indicatorSelected != -1) {
            insertView.setIndicatorSelectedColor(indicatorSelected);
        }
        if (indicatorUnselected != -1) {
            insertView.setIndicatorUnselectedColor(indicatorUnselected);
        }
        insertView.setImages(getImages())
                .setBannerStyle(1)
                .setDelayTime(delayTime) // 页面跳转的时间间隔 毫秒
                .setIndicatorGravity(6)
                .setIndicatorDotCount(3)
                .setRadius(radius)
                .setBgColor(bgColor)
                .setOnInsertListener(new OnInsertListener() {
                    @Override
                    public void onError() {
                        if (adListener != null) {
                            adListener.onError();
                        }
                    }

                    @Override
                    public void onInsertSuccess(int index) {
                        // An index past the list is ignored. A successful insert is passed to the
                        // inner listener as a click, which opens the ad through onAdClick.
                        if (adEntities.size() <= index) {
                            return;
                        }
                        AdEntity entity = adEntities.get(index);
                        if (entity == null) {
                            return;
                        }
                        if (adInnerListener != null) {
                            adInnerListener.onClick(entity, "AdInsert");
                        }
                        if (adListener != null && adListener instanceof IAdInsertListener) {
                            ((IAdInsertListener) adListener).onTick(entity, index);
                        }
                    }
                })
                .start();
    }

    @Override
    public View getShowView() {
        return this;
    }
}
