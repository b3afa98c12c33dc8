/*
 * Drives a shimmering placeholder on HotelOrderActivity and the switch to its real content. init()
 * runs findViews before setupShimmer, since the scroll listener and shimmer need the views it
 * assigns. showContent later makes the normal view visible, hides the placeholder and stops the
 * animation, skipping any view that is still null. Scrolling the placeholder fades its title bar
 * and back icon between a light and a deep style based on scroll position.
 */
package com.velralio.hotel.activity.hotelorderDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.ui.SpecialScrollViewOfScrollMonitor;
import com.velralio.hotel.ui.shimmer.Shimmer;
import com.velralio.hotel.ui.shimmer.ShimmerFrameLayout;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HotelOrderSkeleton2 {
    // 上下文
    private HotelOrderActivity activity;

    private View normalView;

    private View skeletonView;
    // 标题背景
    private RelativeLayout titleLayout;
    // 返回按钮
    private ImageView backButton;
    // 滚动视图
    private SpecialScrollViewOfScrollMonitor scrollView;
    // 骨架屏闪动
    private ShimmerFrameLayout shimmerLayout;
    //上次滚动距离
    private float lastScrollY = 0;

    public HotelOrderSkeleton2(HotelOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * The switch point is half of maxdDistance: below it the light style fades out, above it the
     * deep style fades in, and past maxdDistance the deep style is fully opaque. Taking
     * maxdDistance as 200, mid is 100, so scrollY 50 gives light 0.5 and scrollY 150 gives deep
     * 0.5.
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
            // Updated only while the position is within maxdDistance.
            lastScrollY = nowDistance;

        }

    }

    //  加深样式
    private void applyDeepStyle(float alpha) {

        // The back arrow and the title layout share the alpha, showing the dark back icon on a
        // white background.
        backButton.setAlpha(alpha);
        titleLayout.setAlpha(alpha);
        backButton.setImageResource(R.drawable.ih_back_hotel_list_header);
        titleLayout.setBackgroundColor(activity.getResources().getColor(R.color.ih_common_white));
    }

    //  变淡样式
    private void applyLightStyle(float alpha) {

        // Swaps in the light arrow and the card background color; the whole title layout,
        // background included, takes the alpha.
        backButton.setAlpha(alpha);
        titleLayout.setAlpha(alpha);
        backButton.setImageResource(R.drawable.ih_hoteldetail_backarrow_light);
        titleLayout.setBackgroundColor(activity.getResources()
                .getColor(R.color.ih_hotel_fillin_room_card_bg));
    }

    private void setupShimmer() {
        // Attached unconditionally, so scrollView must already be set by findViews.
        scrollView
                .setOnMonitorScrollStateListener(new SpecialScrollViewOfScrollMonitor.OnMonitorScrollStateListener() {

                    @Override
                    public void onScrollChanged() {
                        updateHeaderAlpha();
                    }
                });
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
        View rootView = activity.findViewById(R.id.ll_main);
        normalView = activity.findViewById(R.id.hotel_order_normal_back);
        skeletonView = activity.findViewById(R.id.hotel_order_skeleton_back);
        // The back button and the other skeleton children are found inside skeletonView, while
        // normalView is looked up in the whole activity.
        backButton = (ImageView) skeletonView.findViewById(R.id.common_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Back delegates to the activity, so the user can leave while the placeholder
                // shows.
                if (activity != null) {
                    activity.back();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        titleLayout = (RelativeLayout) skeletonView.findViewById(R.id.skeleton_title_layout);
        scrollView = (SpecialScrollViewOfScrollMonitor) skeletonView.findViewById(R.id.order_skeleton_scrollview);
        shimmerLayout = (ShimmerFrameLayout) skeletonView.findViewById(R.id.shimmerframelayout);
    }

    /**
     * Each step checks for null, so calling this before init only skips the missing views.
     */
    public void showContent(){
        if(normalView != null){
            normalView.setVisibility(View.VISIBLE);
        }
        if(skeletonView != null){
            skeletonView.setVisibility(View.GONE);
        }
        if(shimmerLayout != null){
            shimmerLayout.stopShimmer();
        }
    }
}
