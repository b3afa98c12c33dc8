package com.velralio.myelong.ui.viewholder;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.myelong.entity.RecentOrderShortRentRespOrderInfo;
import com.velralio.myelong.utils.MyElongUtils;

/**
 * A short-rent (special house) order row: the apartment and the arrival date.
 */
public class RecentOrderSpecialHouseViewHolder extends LinearLayout {
    private final TextView nameTv;
    private final TextView dateTv;

    public RecentOrderSpecialHouseViewHolder(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = MyElongUtils.dip2px(context, 12);
        setPadding(pad, pad, pad, pad);
        nameTv = new TextView(context);
        dateTv = new TextView(context);
        addView(nameTv);
        addView(dateTv);
    }

    public void setDataAttachToView(RecentOrderShortRentRespOrderInfo info) {
        if (info == null) {
            return;
        }
        nameTv.setText(info.apartmentName);
        dateTv.setText(info.arriveDate == null ? "" : "入住 " + MyElongUtils.formatDate(info.arriveDate, "MM-dd"));
    }
}
