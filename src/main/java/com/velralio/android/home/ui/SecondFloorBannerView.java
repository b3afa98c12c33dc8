/*
 * Wraps a carousel of second-floor banner images in a FrameLayout. Every constructor funnels into
 * the three-argument one, which stores the context and builds the banner, adapter, circle
 * indicator and click handling. Images arrive later through setData, and the host controls
 * playback with the start, pause and stop methods. Clicks reach the listener only when the clicked
 * item is a SecondFloorBannerBean.
 */
package com.velralio.android.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velralio.android.home.R;
import com.velralio.android.home.adapter.BannerImageAdapter;
import com.velralio.android.home.entity.SecondFloorBannerBean;
import com.velralio.base.BaseApplication;
import com.velralio.lib.ui.view.banner.Banner;
import com.velralio.lib.ui.view.banner.indicator.CircleIndicator;
import com.velralio.lib.ui.view.banner.listener.OnBannerListener;

import java.util.List;

public class SecondFloorBannerView extends FrameLayout {
    private Banner banner;
    private Context context;
    private BannerImageAdapter bannerAdapter;
    private List<SecondFloorBannerBean> bannerData;
    public ItemCLickListener itemClickListener;

    public SecondFloorBannerView(Context context) {
        this(context, null);
    }

    private void initBanner() {
        // Inflated with the application context and no parent, so the root gets no layout params
        // from XML; they are set to match parent below before it is added.
        View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.hp_banner_container, null);
        FrameLayout bannerLayout = view.findViewById(R.id.hp_banner_layout);
        banner = view.findViewById(R.id.banner_view);
        // At construction bannerData has not been set yet; the real list is supplied through
        // setData.
        bannerAdapter = new BannerImageAdapter(bannerData);
        banner.setAdapter(bannerAdapter);

        // 设置indicator
        CircleIndicator indicator = new CircleIndicator(context);
        banner.setIndicator(indicator);

        banner.setPageEffect(12, 8, 0.94f);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void onBannerClick(Object data, int position) {
                // Items that are not SecondFloorBannerBean, or clicks made before a listener is
                // set, are ignored.
                if (itemClickListener != null && data instanceof SecondFloorBannerBean) {
                    itemClickListener.onItemClick((SecondFloorBannerBean) data, position);
                }
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        this.addView(view);
    }

    public void startAutoPlay() {
        // The null checks guard calls made before the banner exists; after construction it is
        // always set.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    public void pauseAutoPlay() {
        if (banner != null) {
            banner.pauseAutoPlay();
        }
    }

    public void stopAutoPlay() {
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    public void setData(List<SecondFloorBannerBean> data) {
        this.bannerData = data;
        // Keeps the list in this view and hands the same list to the banner for display.
        banner.setDatas(bannerData);
    }

    public void setOnBannerItemClickListener(ItemCLickListener listener) {
        this.itemClickListener = listener;
    }

    public void setWidthAndHeight(int width, int height) {
        // Requires existing layout params, which this view only has once it has been given them or
        // added to a parent.
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        lp.width = width;
        lp.height = height;
        this.setLayoutParams(lp);
    }

    public SecondFloorBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondFloorBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initBanner();
    }

    public interface ItemCLickListener{
        void onItemClick(SecondFloorBannerBean model, int position);
    }
}
