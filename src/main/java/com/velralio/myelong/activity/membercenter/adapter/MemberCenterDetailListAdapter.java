package com.velralio.myelong.activity.membercenter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.myelong.entity.ExpDetailInfoData;

import java.util.List;

/**
 * The member centre's experience records: what, when, and the experience gained or spent.
 */
public class MemberCenterDetailListAdapter extends BaseAdapter {
    private final List<ExpDetailInfoData> records;

    public MemberCenterDetailListAdapter(List<ExpDetailInfoData> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public ExpDetailInfoData getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if (row == null) {
            row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < 3; i++) {
                row.addView(new TextView(parent.getContext()), new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, i == 0 ? 2 : 1));
            }
        }
        ExpDetailInfoData record = getItem(position);
        ((TextView) row.getChildAt(0)).setText(record.expDesc);
        ((TextView) row.getChildAt(1)).setText(record.createTime);
        ((TextView) row.getChildAt(2)).setText(record.expValue);
        return row;
    }
}
