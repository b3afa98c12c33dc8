package com.velralio.hotel.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.velralio.hotel.entity.HotelOrderFee;

import java.util.ArrayList;
import java.util.List;

public class HotelFillinPromotionAdapter extends BaseAdapter {

    public interface PromotionListener {
        void onPromotionChecked(HotelOrderFee item, boolean selected);

        default void onPromotionLinkClick(HotelOrderFee item) {
            onPromotionSelectClick(item);
        }

        void onPromotionSelectClick(HotelOrderFee item);
    }

    protected final Activity activity;
    protected final boolean orderScene;
    protected List<HotelOrderFee> fees;
    protected final PromotionListener listener;
    protected boolean visibleInWindow = true;

    public HotelFillinPromotionAdapter(Activity activity, boolean orderScene, List<HotelOrderFee> fees, PromotionListener listener) {
        this.activity = activity;
        this.orderScene = orderScene;
        this.fees = fees == null ? new ArrayList<HotelOrderFee>() : fees;
        this.listener = listener;
    }

    public void setData(List<HotelOrderFee> fees) {
        this.fees = fees == null ? new ArrayList<HotelOrderFee>() : fees;
    }

    public void bindListView(ListView listView) {
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                HotelOrderFee fee = fees.get(position);
                // a row with a choice to make (methods, red packets, mileage, vouchers) opens its picker
                int type = fee.couponType;
                if (fee.methods != null && fee.methods.size() > 1 || type < 0
                        || type == 10 || type == 11 || type == 62 || type == 63 || type == 36) {
                    listener.onPromotionSelectClick(fee);
                } else if (fee.sharePromotion > 0) {
                    listener.onPromotionLinkClick(fee);
                }
            }
        });
    }

    public void setVisibleInWindow(boolean visibleInWindow) {
        if (this.visibleInWindow != visibleInWindow) {
            this.visibleInWindow = visibleInWindow;
            notifyDataSetChanged();
        }
    }

    public void release() {
        fees = new ArrayList<HotelOrderFee>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fees.size();
    }

    @Override
    public Object getItem(int position) {
        return fees.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox view = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(activity);
        final HotelOrderFee fee = fees.get(position);
        view.setOnCheckedChangeListener(null);
        view.setText(fee.title + (fee.desc == null ? "" : "  " + fee.desc));
        view.setChecked(fee.isSelected());
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fee.setSelected(isChecked);
                listener.onPromotionChecked(fee, isChecked);
            }
        });
        return view;
    }
}
