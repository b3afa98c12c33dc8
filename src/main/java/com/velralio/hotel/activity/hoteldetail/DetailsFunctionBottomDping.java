package com.velralio.hotel.activity.hoteldetail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.activity.HotelRecomandNewActivity;
import com.velralio.hotel.entity.HotelCommentItem;
import com.velralio.hotel.entity.HotelCommentResponse;
import com.velralio.hotel.entity.HotelDetailsResponseNew;

/**
 * The details page's review block in the page's bottom part: the hotel's score and review count
 * and its first reviews from the details answer; a tap opens all reviews
 * (HotelRecomandNewActivity, by hotel id).
 */
public class DetailsFunctionBottomDping extends HotelDetailsModel implements View.OnClickListener {

    private static final int SHOWN_REVIEWS = 2;

    private LinearLayout dpingLayout;
    private TextView summaryView;
    private LinearLayout reviewsView;
    private boolean initialized;

    public DetailsFunctionBottomDping(HotelDetailsActivity activity, View view, HotelDetailsResponseNew response) {
        super(activity, view, response);
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /** Builds the block once inside the bottom part, then shows the current answer. */
    public void init() {
        if (initialized || view == null) {
            return;
        }
        initialized = true;
        if (dpingLayout == null) {
            dpingLayout = new LinearLayout(activity);
            dpingLayout.setOrientation(LinearLayout.VERTICAL);
            summaryView = new TextView(activity);
            reviewsView = new LinearLayout(activity);
            reviewsView.setOrientation(LinearLayout.VERTICAL);
            dpingLayout.addView(summaryView);
            dpingLayout.addView(reviewsView);
            dpingLayout.setOnClickListener(this);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).addView(dpingLayout);
            }
        }
        bind();
    }

    public void setHotelDetails(HotelDetailsResponseNew response) {
        this.response = response;
        bind();
    }

    public LinearLayout getDpingLayout() {
        return dpingLayout;
    }

    private void bind() {
        if (dpingLayout == null || response == null) {
            return;
        }
        HotelCommentResponse comment = response.getComment();
        int count = comment == null ? 0 : comment.getTotalCount();
        String point = response.getCommentPoint();
        String des = response.getCommentDes();
        summaryView.setText((point == null ? "" : point + "分 ") + (des != null ? des : count + "条点评"));
        reviewsView.removeAllViews();
        if (comment != null && comment.getComments() != null) {
            for (int i = 0; i < comment.getComments().size() && i < SHOWN_REVIEWS; i++) {
                HotelCommentItem item = comment.getComments().get(i);
                TextView t = new TextView(activity);
                t.setText(item.getCommentDes());
                reviewsView.addView(t);
            }
        }
        dpingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (response == null || activity.isWindowLocked()) {
            return;
        }
        Intent intent = new Intent(activity, HotelRecomandNewActivity.class);
        intent.putExtra("HotelId", response.getId());
        activity.startActivity(intent);
    }
}
