package com.velralio.hotel.activity.hoteldetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.ui.CheckableFlowLayout;

/**
 * The room filter's part below the room list: the container of the chosen filter chips (the
 * header filter fills the flow layout through the page's getFilterLayout/getFilterFlowLayout) and
 * the empty state shown when the chosen filters leave no room type.
 */
public class DetailsFunctionBottomFilter extends HotelDetailsModel {

    static final String EMPTY_TEXT = "没有符合筛选条件的房型，请修改筛选条件";

    private LinearLayout filterBlock;
    private RelativeLayout filterLayout;
    private CheckableFlowLayout filterFlowLayout;
    private TextView emptyView;
    private boolean initialized;

    public DetailsFunctionBottomFilter(HotelDetailsActivity activity, View view, HotelDetailsResponseNew response) {
        super(activity, view, response);
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void init() {
        if (initialized || view == null) {
            return;
        }
        initialized = true;
        if (filterBlock == null) {
            filterBlock = new LinearLayout(activity);
            filterBlock.setOrientation(LinearLayout.VERTICAL);
            filterLayout = new RelativeLayout(activity);
            filterFlowLayout = new CheckableFlowLayout(activity);
            filterLayout.addView(filterFlowLayout);
            filterLayout.setVisibility(View.GONE);
            emptyView = new TextView(activity);
            emptyView.setText(EMPTY_TEXT);
            emptyView.setVisibility(View.GONE);
            filterBlock.addView(filterLayout);
            filterBlock.addView(emptyView);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).addView(filterBlock);
            }
        }
    }

    public RelativeLayout getFilterLayout() {
        return filterLayout;
    }

    public CheckableFlowLayout getFilterFlowLayout() {
        return filterFlowLayout;
    }

    /** Rooms are shown: no empty state. */
    public void showDefaultState() {
        if (filterBlock != null) {
            filterBlock.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /** The chosen filters leave no room type. */
    public void showFilterEmptyState() {
        if (filterBlock != null) {
            filterBlock.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /** An unsigned hotel has no bookable rooms to filter. */
    public void hideFilterViews() {
        if (filterBlock != null) {
            filterBlock.setVisibility(View.GONE);
        }
    }

    public float getBottomFilterHeight() {
        return getFilterLayout() != null && getFilterLayout().getVisibility() == View.VISIBLE ? getFilterLayout().getMeasuredHeight() : 0;
    }
}
