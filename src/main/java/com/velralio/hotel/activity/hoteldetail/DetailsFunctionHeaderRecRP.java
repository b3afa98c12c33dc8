package com.velralio.hotel.activity.hoteldetail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelProductInfoV6;

import java.util.List;

/**
 * Recommended rate plans above the room list: the products the details answer recommends
 * ("products"), one row each with its name and price, and the non-member note under them; hidden
 * when the answer recommends none.
 */
public class DetailsFunctionHeaderRecRP extends HotelDetailsModel {

    private LinearLayout recommendLayout;
    private LinearLayout rowsLayout;
    private TextView nonMemberView;
    private String nonMemberContent;
    private int shownCount;

    public DetailsFunctionHeaderRecRP(HotelDetailsActivity activity, View view, HotelDetailsResponseNew response) {
        super(activity, view, response);
    }

    public void initViews(boolean needRefreshData) {
        if (view == null || recommendLayout != null) {
            return;
        }
        recommendLayout = new LinearLayout(activity);
        recommendLayout.setOrientation(LinearLayout.VERTICAL);
        rowsLayout = new LinearLayout(activity);
        rowsLayout.setOrientation(LinearLayout.VERTICAL);
        nonMemberView = new TextView(activity);
        nonMemberView.setVisibility(View.GONE);
        recommendLayout.addView(rowsLayout);
        recommendLayout.addView(nonMemberView);
        recommendLayout.setVisibility(View.GONE);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(recommendLayout);
        }
        if (needRefreshData) {
            bindData();
        }
    }

    public void bindData() {
        bindDetails(response);
    }

    public void bindRecommendData(HotelDetailsResponseNew response) {
        bindDetails(response);
    }

    public void refreshDetails(HotelDetailsResponseNew response) {
        bindDetails(response);
    }

    public void bindDetails(HotelDetailsResponseNew response) {
        this.response = response;
        if (rowsLayout == null) {
            return;
        }
        rowsLayout.removeAllViews();
        shownCount = 0;
        List<HotelProductInfoV6> products = response == null ? null : response.getProducts();
        if (products != null) {
            for (HotelProductInfoV6 product : products) {
                if (product == null) {
                    continue;
                }
                TextView row = new TextView(activity);
                double price = product.getPrice() == null ? 0 : product.getPrice().getPriceDouble();
                row.setText(product.getName() + "  ¥" + Math.round(price));
                rowsLayout.addView(row);
                shownCount++;
            }
        }
        bindNonMember();
        recommendLayout.setVisibility(shownCount > 0 ? View.VISIBLE : View.GONE);
    }

    public void setNonMemberContent(String content) {
        nonMemberContent = content;
        bindNonMember();
    }

    private void bindNonMember() {
        if (nonMemberView != null) {
            nonMemberView.setText(nonMemberContent);
            nonMemberView.setVisibility(TextUtils.isEmpty(nonMemberContent) ? View.GONE : View.VISIBLE);
        }
    }

    public boolean hasRecommend() {
        return shownCount > 0;
    }

    public void hideRecommend() {
        if (recommendLayout != null) {
            recommendLayout.setVisibility(View.GONE);
        }
        shownCount = 0;
    }
}
