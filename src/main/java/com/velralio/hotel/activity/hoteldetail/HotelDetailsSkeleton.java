/*
 * Fills a skeleton view with a header image, the hotel name, an address and a traffic line, the
 * check-in and check-out dates with their day labels and a night count, then starts a shimmer
 * sweep over it. loadSkeleton runs initViews, which finds every view under the skeleton root in
 * the activity, and then bindData. bindData reads those fields without checks, so it must not run
 * first. hideSkeleton hides the root and stops the shimmer, and it also works if nothing was
 * loaded.
 */
package com.velralio.hotel.activity.hoteldetail;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.adpter.ImageLoadingListener;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.ui.shimmer.Shimmer;
import com.velralio.hotel.ui.shimmer.ShimmerFrameLayout;
import com.velralio.hotel.utils.DateTimeUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StringUtils;

public class HotelDetailsSkeleton {
    private HotelDetailsActivity activity;
    private HotelDetailsResponseNew hotelDetails;
    private HotelInfoRequestParam requestParam;
    private String imageUrl;
    private View skeletonView;
    private ImageView titleImage;
    private TextView hotelNameText;
    private View nameFallbackView;
    private TextView addressText;
    private TextView trafficText;
    private RelativeLayout addressViewLayout;
    private RelativeLayout addressLayout;
    private TextView checkInDateText;
    private TextView checkInWeekText;
    private TextView checkOutDateText;
    private TextView checkOutWeekText;
    private TextView nightCountText;
    private ShimmerFrameLayout shimmerLayout;

    /**
     * Only stores its arguments; no view is touched until loadSkeleton. hotelDetails may be null,
     * but requestParam may not, because its dates are read without a check.
     */
    public HotelDetailsSkeleton(HotelDetailsActivity activity, HotelDetailsResponseNew hotelDetails, HotelInfoRequestParam requestParam, String imageUrl) {
        this.activity = activity;
        this.hotelDetails = hotelDetails;
        this.requestParam = requestParam;
        this.imageUrl = imageUrl;
    }

    private void bindData() {
        // When loading starts, the activity's setSelectedDate gets an empty string; when loading
        // completes, it gets the image URL. If loading fails, a bundled image is shown instead.
        ImageLoader.displayWithListener(this.imageUrl, this.titleImage, new ImageLoadingListener() {
            
            public void onLoadingStarted(String url) {
                HotelDetailsSkeleton.this.activity.setSelectedDate("");
            }

            
            public void onDrawableReady(Drawable drawable) {

            }

            @Override
            public void onLoadingFailed(String url) {
                if (HotelDetailsSkeleton.this.titleImage != null) {
                    HotelDetailsSkeleton.this.titleImage.setImageResource(R.drawable.ih_img_top_hotel_details);
                }
            }

            @Override
            public void onLoadingComplete(String url) {
                HotelDetailsSkeleton.this.activity.setSelectedDate(HotelDetailsSkeleton.this.imageUrl);
            }
        });

        // Shows the name when there is one; otherwise it hides the name text and shows the
        // fallback view in its place.
        if (this.hotelDetails != null && !TextUtils.isEmpty(this.hotelDetails.getName())) {
            String name = this.hotelDetails.getName();
            this.hotelNameText.setVisibility(View.VISIBLE);
            this.hotelNameText.setText(name);
        } else {
            this.hotelNameText.setVisibility(View.GONE);
            this.nameFallbackView.setVisibility(View.VISIBLE);
        }

        if (this.hotelDetails != null && !TextUtils.isEmpty(this.hotelDetails.getAddress())) {
            String address = this.hotelDetails.getAddress();
            this.addressLayout.setVisibility(View.VISIBLE);
            // The address is inserted into the ih_hotel_address string resource.
            this.addressText.setText(String.format(this.activity.getString(R.string.ih_hotel_address), address));
            // Picks the traffic line in priority order: the recall reason's content, then the
            // activity's distance text, then the hotel's traffic info. For example, with no recall
            // reason but a distance text, the distance is shown. When none is valid, the line is
            // hidden.
            if (this.activity != null && this.activity.getRecallReason() != null && StringUtils.isValidString(this.activity.getRecallReason().content)) {
                this.trafficText.setText(this.activity.getRecallReason().content);
            } else if (StringUtils.isValidString(this.activity.getDistanceText())) {
                this.trafficText.setText(this.activity.getDistanceText());
            } else if (StringUtils.isValidString(this.hotelDetails.getTrafficInfo())) {
                this.trafficText.setText(this.hotelDetails.getTrafficInfo());
            } else {
                this.trafficText.setVisibility(View.GONE);
            }
        } else {
            // Without an address, the address block is hidden and the placeholder address view is
            // shown.
            this.addressLayout.setVisibility(View.GONE);
            this.addressViewLayout.setVisibility(View.VISIBLE);
        }

        // Both dates are formatted with the month-and-day pattern "M月d日".
        String strCheckInDate = DateTimeUtils.formatDateLabel("M月d日", this.requestParam.CheckInDate);
        String strCheckOutDate = DateTimeUtils.formatDateLabel("M月d日", this.requestParam.getCheckOutDate());
        this.checkInDateText.setText(strCheckInDate);
        this.checkOutDateText.setText(strCheckOutDate);

        this.checkInWeekText.setText(DateTimeUtils.getTimeOfDayLabel(1, this.requestParam.CheckInDate, true));
        this.checkOutWeekText.setText(DateTimeUtils.getTimeOfDayLabel(1, this.requestParam.CheckOutDate, true));

        int day = DateTimeUtils.daysBetween(this.requestParam.CheckInDate, this.requestParam.CheckOutDate);
        this.nightCountText.setText("共" + day + "晚");

        // One sweep lasts 1000 ms, fading between alpha 0.1 and 1.0 at a 20 degree tilt.
        Shimmer.Builder<Shimmer.AlphaHighlightBuilder> builder = new Shimmer.AlphaHighlightBuilder();

        builder.setDuration(1000L).setDirection(1).setBaseAlpha(0.1F).setDropoff(0.0F).setIntensity(0.0F).setHighlightAlpha(1.0F).setTilt(20.0F);

        this.shimmerLayout.setShimmer(builder.build());
        // The shimmer keeps running until hideSkeleton stops it.
        this.shimmerLayout.startShimmer();
    }

    public void hideSkeleton() {
        // The null checks let this run safely before initViews has set the fields.
        if (this.skeletonView != null)
            this.skeletonView.setVisibility(View.GONE);
        if (this.shimmerLayout != null)
            this.shimmerLayout.stopShimmer();
    }

    public void initViews() {
        // Every later lookup is scoped to this root, so the root must exist in the activity's
        // layout.
        this.skeletonView = this.activity.findViewById(R.id.hotel_orderde_skeleton_back);
        this.titleImage = ((ImageView)this.skeletonView.findViewById(R.id.view_hotel_title_image));
        this.hotelNameText = ((TextView)this.skeletonView.findViewById(R.id.tv_hotel_name));
        this.nameFallbackView = this.skeletonView.findViewById(R.id.view_hotel_name);
        this.addressLayout = ((RelativeLayout)this.skeletonView.findViewById(R.id.rl_address));
        this.addressText = ((TextView)this.skeletonView.findViewById(R.id.hotel_detail_address));
        this.trafficText = ((TextView)this.skeletonView.findViewById(R.id.hotel_details_hotel_distance));
        this.addressViewLayout = ((RelativeLayout)this.skeletonView.findViewById(R.id.tl_address_view));
        this.checkInDateText = ((TextView)this.skeletonView.findViewById(R.id.skeloeton_hotel_details_checkin_date));
        this.checkInWeekText = ((TextView)this.skeletonView.findViewById(R.id.skeloeton_hotel_details_checkin_date_weekname));
        this.checkOutDateText = ((TextView)this.skeletonView.findViewById(R.id.skeloeton_hotel_details_checkout_date));
        this.checkOutWeekText = ((TextView)this.skeletonView.findViewById(R.id.skeloeton_hotel_details_checkout_date_weekname));
        this.nightCountText = ((TextView)this.skeletonView.findViewById(R.id.skeloeton_hotel_detail_date_count));
        this.shimmerLayout = ((ShimmerFrameLayout)this.skeletonView.findViewById(R.id.shimmerframelayout));
    }

    public void loadSkeleton() {
        initViews();
        bindData();
    }
}
