/*
 * Drives the shimmering placeholder on the order detail page. init() must run first, because
 * findViews assigns the views that setupShimmer and the scroll handler use. hideSkeleton hides the
 * placeholder and stops the animation; its null checks let it run even if init never did. While
 * the placeholder scrolls, updateHeaderAlpha fades the title bar, back icon and share icon between
 * a light and a deep style, remembering the last position in lastScrollY.
 */
package com.velralio.hotel.activity.hotelorderDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velralio.android.hotel.R;
import com.velralio.hotel.ui.SpecialScrollViewOfScrollMonitor;
import com.velralio.hotel.ui.shimmer.Shimmer;
import com.velralio.hotel.ui.shimmer.ShimmerFrameLayout;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HotelOrderDetailsSkeleton {
    // 上下文
    private HotelOrderDetailsTEActivity activity;

    private View skeletonView;
    // 标题背景
    private RelativeLayout titleLayout;
    // 返回按钮
    private ImageView backButton;
    // 分享按钮
    private ImageView shareButton;
    // 滚动视图
    private SpecialScrollViewOfScrollMonitor scrollView;
    // 骨架屏闪动
    private ShimmerFrameLayout shimmerLayout;
    //上次滚动距离
    private float lastScrollY = 0;

    public HotelOrderDetailsSkeleton(HotelOrderDetailsTEActivity activity) {
        this.activity = activity;
    }

    /**
     * Up to maxdDistance, the first half fades the light style out and the second half fades the
     * deep style in; past it the deep style is fully opaque. Taking maxdDistance as 300: scrollY 0
     * gives light 1.0, 75 gives light 0.5, 150 gives light 0, 225 gives deep 0.5 and 400 gives
     * deep 1.0.
     */
    private void updateHeaderAlpha() {
        float maxdDistance = HotelUtils.dpToPxWithActivity(activity,100f);
        float middDistance = maxdDistance / 2;
        float nowDistance = scrollView.getScrollY();
        if (nowDistance > maxdDistance) {
            applyDeepStyle(1.0f);
        } else {
            if ((nowDistance - lastScrollY) > 0) {
                if (nowDistance <= middDistance) {
                    float alpha = (middDistance - nowDistance) / middDistance;
                    applyLightStyle(alpha);
                } else if (nowDistance <= maxdDistance) {
                    float alpha = (nowDistance - middDistance) / middDistance;
                    applyDeepStyle(alpha);
                } else {
                    applyDeepStyle(1.0f);
                }
            } else {
                if (nowDistance <= middDistance) {
                    float alpha = (middDistance - nowDistance) / middDistance;
                    applyLightStyle(alpha);
                } else if (nowDistance <= maxdDistance) {
                    float alpha = (nowDistance - middDistance) / middDistance;
                    applyDeepStyle(alpha);
                } else {
                    applyLightStyle(1.0f);
                }
            }
            // Updated only while the position is within maxdDistance; scrolling beyond it leaves
            // the previous value.
            lastScrollY = nowDistance;

        }

    }

    //  加深样式
    private void applyDeepStyle(float alpha) {

        // Alpha is set on the whole title layout, so its white background fades together with the
        // icons.
        backButton.setAlpha(alpha);
        titleLayout.setAlpha(alpha);
        shareButton.setAlpha(alpha);
        backButton.setImageResource(R.drawable.ih_back_hotel_list_header);
        shareButton.setImageResource(R.drawable.ih_hoteldetail_share_deep);
        titleLayout.setBackgroundColor(activity.getResources().getColor(R.color.ih_common_white));
    }

    //  变淡样式
    private void applyLightStyle(float alpha) {

        // Same three views as the deep style, but with light icons and the card background color,
        // so each switch swaps both the drawables and the background.
        backButton.setAlpha(alpha);
        shareButton.setAlpha(alpha);
        titleLayout.setAlpha(alpha);
        backButton.setImageResource(R.drawable.ih_hoteldetail_backarrow_light);
        shareButton.setImageResource(R.drawable.ih_hoteldetail_share_light);
        titleLayout.setBackgroundColor(activity.getResources()
                .getColor(R.color.ih_hotel_fillin_room_card_bg));
    }

    private void setupShimmer() {
        // The scroll listener is attached only when an activity was given; the shimmer setup below
        // runs either way.
        if (activity != null) {
            scrollView
                    .setOnMonitorScrollStateListener(new SpecialScrollViewOfScrollMonitor.OnMonitorScrollStateListener() {

                        @Override
                        public void onScrollChanged() {
                            updateHeaderAlpha();
                        }
                    });
        }
        // The shimmer runs 1500 ms per pass with base alpha 0.1, full highlight alpha, zero
        // dropoff and intensity, and tilt 20, and it starts at once.
        Shimmer.Builder<Shimmer.AlphaHighlightBuilder> shimmerBuilder = new Shimmer.AlphaHighlightBuilder();
        Shimmer.AlphaHighlightBuilder shimmerBuilderChild = shimmerBuilder.setDuration(1500L);
        shimmerBuilderChild.setRepeatMode(1);

        shimmerBuilderChild.setBaseAlpha(0.1f);
        shimmerBuilderChild.setDropoff(0f);
        shimmerBuilderChild.setIntensity(0f);
        shimmerBuilderChild.setHighlightAlpha(1f);
        shimmerBuilderChild.setTilt(20f);
        shimmerLayout.setShimmer(shimmerBuilderChild.build());
        shimmerLayout.startShimmer();
    }

    public void init() {
        findViews();
        setupShimmer();
    }

    public void findViews() {
        View rootView = activity.findViewById(R.id.hotel_order_detail_root_container);
        skeletonView = activity.findViewById(R.id.hotel_orderdetails_skeleton_back);
        // Child views are looked up inside the skeleton container, so these ids only need to be
        // unique within it.
        backButton = (ImageView) skeletonView.findViewById(R.id.skeleton_common_head_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Back works while the placeholder is shown by delegating to the activity's
                // back(); the instrumentation calls only bracket the handler.
                if (activity != null) {
                    activity.back();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        shareButton = (ImageView) skeletonView.findViewById(R.id.skeleton_head_right_icon);
        titleLayout = (RelativeLayout) skeletonView.findViewById(R.id.skeleton_title_layout);
        scrollView = (SpecialScrollViewOfScrollMonitor) skeletonView.findViewById(R.id.orderdetail_skeleton_scrollview);
        shimmerLayout = (ShimmerFrameLayout) skeletonView.findViewById(R.id.shimmerframelayout);
    }

    public void hideSkeleton(){
        if(skeletonView != null){
            skeletonView.setVisibility(View.GONE);
        }
        if(shimmerLayout != null){
            shimmerLayout.stopShimmer();
        }
    }
}
