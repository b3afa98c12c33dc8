/*
 * Receives either one picked date or a start and end date range with its quick-select value.
 */
package com.qualerel.lib.picasso.trend;

public interface PicDateListener {
    void onDate(PicDate date);

    void onDateRange(String startDate, String endDate, String quickDateSelect);
}
