package com.velralio.hotel.activity.hotellist;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public class HotelNewCustomGuide {

    private final Activity activity;
    private final String page;
    private final SharedPreferences preferences;
    private final Set<Integer> showable = new HashSet<>();
    private int showingStep = -1;
    private int targetBottom;
    private TextView guideView;

    public HotelNewCustomGuide(Activity activity, String page) {
        this.activity = activity;
        this.page = page;
        this.preferences = activity.getSharedPreferences("hotel_custom_guide", Activity.MODE_PRIVATE);
    }

    public HotelNewCustomGuide setTargetBottom(int targetBottom) {
        this.targetBottom = targetBottom;
        return this;
    }

    public boolean hasShownStep(int step) {
        return preferences.getBoolean(page + "_" + step, false);
    }

    public boolean isStepShowing(int step) {
        return showingStep == step;
    }

    public void setGuideShowable(int step, boolean canShow) {
        if (canShow) {
            showable.add(step);
        } else {
            showable.remove(step);
        }
    }

    public void show(int step, boolean force) {
        if (activity.isFinishing() || (!force && hasShownStep(step))) {
            return;
        }
        if (guideView == null) {
            guideView = new TextView(activity);
            guideView.setOnClickListener(v -> dismiss());
            ((ViewGroup) activity.getWindow().getDecorView()).addView(guideView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        guideView.setTranslationY(targetBottom);
        guideView.setTag(step);
        showingStep = step;
        preferences.edit().putBoolean(page + "_" + step, true).apply();
    }

    public void showStep(int step, boolean force) {
        show(step, force);
    }

    public void showGuide(int step) {
        if (showable.contains(step)) {
            show(step, false);
        }
    }

    public void refresh(int step) {
        if (showingStep == step && guideView != null) {
            guideView.setTranslationY(targetBottom);
        } else {
            show(step, false);
        }
    }

    public void refreshGuide(int step) {
        if (showingStep == step) {
            refresh(step);
        }
    }

    public void handleResult(int step) {
        if (showingStep == step) {
            dismiss();
        }
    }

    public void hideGuide(int step) {
        if (showingStep == step) {
            dismiss();
        }
    }

    public void dismiss() {
        if (guideView != null && guideView.getParent() instanceof ViewGroup) {
            ((ViewGroup) guideView.getParent()).removeView(guideView);
        }
        guideView = null;
        showingStep = -1;
    }
}
