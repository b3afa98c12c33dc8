/*
 * Calendar callback that writes a picked expiry into its owner card state. It stores Calendar.YEAR
 * (field 1) and the zero-based Calendar.MONTH (field 2) plus one, builds a year-and-month text
 * with their markers, and shows that text in black in the expiry field. owner must be set before a
 * date is picked.
 */
package com.velralio.payment.collectinfo.cicardstate;

import android.graphics.Color;

import com.velralio.payment.utils.CustomCalendarDialog;

import java.util.Calendar;

class ExpireDateSelectListener implements CustomCalendarDialog.OnCalendarSelectedListener {
    CIBaseCardState owner;

    ExpireDateSelectListener() {
    }

    @Override
    public void onDateSelected(Calendar calendar) {
        owner.expireYear = calendar.get(1);
        owner.expireMonth = calendar.get(2) + 1;
        owner.expireText = "" + owner.expireYear + "年" + owner.expireMonth + "月";
        owner.expireTimeEdit.setText(owner.expireText);
        owner.expireTimeEdit.setTextColor(Color.BLACK);
    }
}
