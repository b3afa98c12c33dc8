/*
 * Calendar callback that writes a chosen expiry into a BankCardBaseState. It stores the year and
 * the 1-based month in the state, formats the date for the current locale and shows it in black in
 * the expiry field. state must be set, and bindExpireView must have run, before a date arrives,
 * because expireEditText is written directly.
 */
package com.velralio.payment.extraction.state.card;

import android.graphics.Color;

import com.velralio.android.payment.R;
import com.velralio.payment.utils.CustomCalendarDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class BankCardDateListener implements CustomCalendarDialog.OnCalendarSelectedListener {
    BankCardBaseState state;

    @Override
    public void onDateSelected(Calendar day) {
        // A locale counts as English when its language code contains "en".
        boolean isEnLanguage = Locale.getDefault().getLanguage().indexOf("en") != -1 ? true
                : false;
        String[] dateStr = state.counterActivity.getResources().getStringArray(
                R.array.payment_calendar_text);
        String format = "yyyy%1$sMM%2$s";
        // Outside English, entries 7 and 8 of the calendar string array go in after the year and
        // after the month. English gives the pattern "yyyy/MM".
        if (!isEnLanguage) {
            format = String.format(format, dateStr[7],
                    dateStr[8]);
        } else {
            format = String.format(format, "/", "");
        }
        int year = day.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March is stored as 3.
        int month = day.get(Calendar.MONTH) + 1;
        state.expireYear = year;
        state.expireMonth = month;
        // Uses the locale-based format built above, with a zero-padded month.
        state.expireDate = new SimpleDateFormat(format, Locale.getDefault())
                .format(day.getTime());
        state.expireEditText.setText(state.expireDate);
        // The text colour is reset to black once a date has been chosen.
        state.expireEditText.setTextColor(Color.BLACK);
    }
}
