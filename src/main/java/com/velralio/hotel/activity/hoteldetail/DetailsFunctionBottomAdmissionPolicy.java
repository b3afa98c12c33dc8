package com.velralio.hotel.activity.hoteldetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.entity.HotelPolicy;

/**
 * The details page's stay policies (check-in/out times, children, pets ...): one line per policy
 * of the details answer, "name: value"; hidden when the hotel has none.
 */
public class DetailsFunctionBottomAdmissionPolicy extends HotelDetailsModel {

    private LinearLayout policyLayout;
    private boolean initialized;

    public DetailsFunctionBottomAdmissionPolicy(HotelDetailsActivity activity, View view, HotelDetailsResponseNew response) {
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
        if (policyLayout == null) {
            policyLayout = new LinearLayout(activity);
            policyLayout.setOrientation(LinearLayout.VERTICAL);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).addView(policyLayout);
            }
        }
        bind();
    }

    public void setHotelDetails(HotelDetailsResponseNew response) {
        this.response = response;
        bind();
    }

    private void bind() {
        if (policyLayout == null) {
            return;
        }
        policyLayout.removeAllViews();
        if (response == null || response.getPolicies() == null || response.getPolicies().isEmpty()) {
            policyLayout.setVisibility(View.GONE);
            return;
        }
        for (HotelPolicy policy : response.getPolicies()) {
            TextView line = new TextView(activity);
            line.setText(policy.getName() + "：" + policy.getValue());
            policyLayout.addView(line);
        }
        policyLayout.setVisibility(View.VISIBLE);
    }

    public float getPolicyHeight() {
        return policyLayout != null && policyLayout.getVisibility() == View.VISIBLE ? policyLayout.getMeasuredHeight() : 0;
    }
}
