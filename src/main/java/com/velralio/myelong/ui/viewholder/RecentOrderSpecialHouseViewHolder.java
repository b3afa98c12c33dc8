package com.velralio.myelong.ui.viewholder;

import android.content.Context;
import android.view.View;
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
    private final TextView statusTv;
    private final TextView actionTv;

    public RecentOrderSpecialHouseViewHolder(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = MyElongUtils.dip2px(context, 12);
        setPadding(pad, pad, pad, pad);
        nameTv = new TextView(context);
        dateTv = new TextView(context);
        statusTv = new TextView(context);
        actionTv = new TextView(context);
        actionTv.setVisibility(GONE);
        addView(nameTv);
        addView(dateTv);
        addView(statusTv);
        addView(actionTv);
    }

    public void setDataAttachToView(RecentOrderShortRentRespOrderInfo info, int position) {
        setDataAttachToView(info);
    }

    public void setStatusVisibility(boolean visible) {
        statusTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBtnLayoutVisibility(View.OnClickListener listener, boolean show, String text) {
        actionTv.setText(text);
        actionTv.setOnClickListener(listener);
        actionTv.setVisibility(show ? VISIBLE : GONE);
    }

    public void setDataAttachToView(RecentOrderShortRentRespOrderInfo info) {
        if (info == null) {
            return;
        }
        nameTv.setText(info.apartmentName);
        dateTv.setText(info.arriveDate == null ? "" : "入住 " + MyElongUtils.formatDate(info.arriveDate, "MM-dd"));
    }
}
