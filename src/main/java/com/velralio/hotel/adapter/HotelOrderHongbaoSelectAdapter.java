package com.velralio.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velralio.hotel.entity.HongbaoRecord;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderHongbaoSelectAdapter extends BaseAdapter {

    public interface ActionListener {
        void onMethodSelected(int which, Integer methodIndex);
    }

    protected final Context context;
    protected final List<?> items;
    protected final ArrayList<Integer> promotionMethods;
    protected int selectedIndex;
    private ActionListener actionListener;

    public HotelOrderHongbaoSelectAdapter(Context context, List<?> items, ArrayList<Integer> promotionMethods, int selectedIndex) {
        this.context = context;
        this.items = items;
        this.promotionMethods = promotionMethods == null ? new ArrayList<Integer>() : promotionMethods;
        this.selectedIndex = selectedIndex;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    protected String getItemText(int position) {
        HongbaoRecord record = (HongbaoRecord) items.get(position);
        return record.getTrueUseAmount() + "";
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(getItemText(position));
        row.addView(text);
        // The selected row offers its promotion methods when there is more than one to choose.
        if (position == selectedIndex && promotionMethods.size() > 1) {
            RadioGroup group = new RadioGroup(context);
            for (int i = 0; i < promotionMethods.size(); i++) {
                RadioButton button = new RadioButton(context);
                button.setId(i + 1);
                button.setText(String.valueOf(promotionMethods.get(i)));
                group.addView(button);
            }
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    if (actionListener != null) {
                        actionListener.onMethodSelected(position, promotionMethods.get(checkedId - 1));
                    }
                }
            });
            row.addView(group);
        }
        return row;
    }
}
