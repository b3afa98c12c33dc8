package com.velralio.hotel.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.velralio.hotel.entity.DayUpperLimitInfo;
import com.velralio.hotel.entity.EntitlementCloudInfo;

import java.util.ArrayList;
import java.util.List;

public class HotelFillinMileageCloudAdapterNew extends BaseAdapter {

    public interface GetEntitlementCloudInfo {
        void onEntitlementSelected(List<EntitlementCloudInfo> infos, long userMileage);

        void onEntitlementUpdated(List<EntitlementCloudInfo> infos, long userMileage, boolean release);

        void onEntitlementReset(List<EntitlementCloudInfo> infos, long userMileage, boolean selectEmpty);

        void onMileageCheckChanged(boolean checked);
    }

    /** The days of a by-night entitlement and how many of each the user takes. */
    public static class MileageDateAdapter {
        private final List<DayUpperLimitInfo> dayLimits;

        public MileageDateAdapter(List<DayUpperLimitInfo> dayLimits) {
            this.dayLimits = dayLimits;
        }

        public List<DayUpperLimitInfo> getDayLimits() {
            return dayLimits;
        }
    }

    private final Activity activity;
    private final GetEntitlementCloudInfo listener;
    private List<EntitlementCloudInfo> entitlements = new ArrayList<>();
    private boolean expanded;
    private boolean mileageChecked;
    private boolean enabled;
    private long travelIntegral;
    public MileageDateAdapter dateAdapter;

    public HotelFillinMileageCloudAdapterNew(Activity activity, List<EntitlementCloudInfo> entitlements, long travelIntegral,
                                             int selectedIndex, boolean expanded, boolean mileageChecked, boolean enabled,
                                             GetEntitlementCloudInfo listener) {
        this.activity = activity;
        this.listener = listener;
        updateData(entitlements, expanded, mileageChecked, travelIntegral, enabled);
    }

    public void updateData(List<EntitlementCloudInfo> entitlements, boolean expanded, boolean mileageChecked,
                           long travelIntegral, boolean enabled) {
        this.entitlements = entitlements == null ? new ArrayList<EntitlementCloudInfo>() : entitlements;
        this.expanded = expanded;
        this.mileageChecked = mileageChecked;
        this.travelIntegral = travelIntegral;
        this.enabled = enabled;
        dateAdapter = null;
        for (EntitlementCloudInfo info : this.entitlements) {
            if (info.getEntitlementType() == 1 && info.getDayUpperLimit() != null) {
                dateAdapter = new MileageDateAdapter(info.getDayUpperLimit());
            }
        }
    }

    private long getRemainingMileage() {
        long used = 0;
        for (EntitlementCloudInfo info : entitlements) {
            if (info.isClick()) {
                used += info.getTotalPoints();
            }
        }
        return travelIntegral - used;
    }

    @Override
    public int getCount() {
        return expanded ? entitlements.size() : Math.min(2, entitlements.size());
    }

    @Override
    public Object getItem(int position) {
        return entitlements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox view = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(activity);
        final EntitlementCloudInfo info = entitlements.get(position);
        view.setOnCheckedChangeListener(null);
        view.setText(info.getRuleName());
        view.setChecked(info.isClick());
        view.setEnabled(enabled && (info.isClick() || getRemainingMileage() >= info.getTotalPoints()));
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                info.setClick(isChecked);
                if (isChecked) {
                    listener.onEntitlementSelected(entitlements, getRemainingMileage());
                } else {
                    boolean selectEmpty = true;
                    for (EntitlementCloudInfo item : entitlements) {
                        selectEmpty &= !item.isClick();
                    }
                    listener.onEntitlementReset(entitlements, getRemainingMileage(), selectEmpty);
                }
            }
        });
        return view;
    }
}
