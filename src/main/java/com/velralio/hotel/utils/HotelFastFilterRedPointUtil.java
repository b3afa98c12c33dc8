/*
 * Keeps a process-wide list of red-point records and persists it as one JSON string in shared
 * preferences. Each record is keyed by type id and filter id and stamped with the date it was
 * marked shown. getInstance creates the instance and loads the stored list on first use.
 * setRedPointShown changes the list only in memory until saveRedPoints writes it, while
 * shouldShowRedPoint and hasRedPoint read it to decide whether a filter's red point appears.
 */
package com.velralio.hotel.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.velralio.base.BaseApplication;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.SaveFastFilterRed;
import com.velralio.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HotelFastFilterRedPointUtil {

    private static HotelFastFilterRedPointUtil instance;

    private static String SAVE_DIR_NAME = "fast_filter_red_point_dir";

    private static String SAVE_KEY_SAVE = "fast_filter_red_point_dir_key";

    /**
     * Null means nothing is loaded yet, and every red point is then shown.
     */
    private List<SaveFastFilterRed> savedRedPoints = null;

    public static HotelFastFilterRedPointUtil getInstance() {
        if (instance == null) {
            instance = new HotelFastFilterRedPointUtil();
            instance.loadRedPoints();
        }
        return instance;
    }

    public boolean shouldShowRedPoint(int type, int filterId) {
        if (savedRedPoints == null) {
            return true;
        }
        for (SaveFastFilterRed redPoint : savedRedPoints) {
            // Records match on the text type-filterId, so type 3 with filter 12 looks for "3-12";
            // only the first matching record decides.
            if (redPoint.name.equals(type + "-" + filterId)) {
                Calendar date = HotelUtils.parseAnyDateToCalendar(redPoint.date);
                // An unreadable date counts as expired, and the point is shown.
                if (date == null) {
                    return true;
                }
                int showDayCount = Math.abs(HotelUtils.compareCalendarDays(CalendarUtils.getCalendarInstance(), date));
                // The day gap counts in either direction. A record 8 days from today shows again
                // and is reset to not shown in memory, while one 7 days away stays hidden once
                // shown.
                if (showDayCount > 7) {
                    redPoint.isShown = false;
                    return true;
                } else {
                    return !redPoint.isShown;
                }
            }
        }
        return true;
    }

    public void saveRedPoints() {
        // An empty list is never written, so the stored records are left in place rather than
        // cleared.
        if (savedRedPoints == null || savedRedPoints.isEmpty()) {
            return;
        }
        SharedPreferences redPointPrefs = BaseApplication.getInstance().getSharedPreferences(
                SAVE_DIR_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = redPointPrefs.edit();
        String redPointDirJson = JSON.toJSONString(savedRedPoints);
        editor.putString(SAVE_KEY_SAVE, redPointDirJson);
        // apply writes asynchronously; the in-memory list is already current.
        editor.apply();
    }

    public boolean hasRedPoint(List<FilterItemResult> filterItemResults, int mode) {
        if (filterItemResults == null) {
            return false;
        }

        // Modes 0 and 2 check the items themselves, mode 4 checks each item's child list, and any
        // other mode returns false. An item counts only if its own red-point flag is set and
        // shouldShowRedPoint allows it.
        if (0 == mode || 2 == mode) {
            for (FilterItemResult result : filterItemResults) {
                if (result != null && shouldShowRedPoint(result.getTypeId(), result.getFilterId())
                        && result.isRedPoint()) {
                    return true;
                }
            }
        } else if (4 == mode) {
            for (FilterItemResult filterItemResult : filterItemResults) {
                if (filterItemResult != null) {
                    for (FilterItemResult result : filterItemResult.getFilterList()) {
                        if (result != null && shouldShowRedPoint(result.getTypeId(), result.getFilterId())
                                && result.isRedPoint()) {
                            return true;
                        }
                    }
                }

            }
        }

        return false;
    }

    public void loadRedPoints() {
        if (savedRedPoints != null) {
            savedRedPoints.clear();
        } else {
            savedRedPoints = new ArrayList<SaveFastFilterRed>();
        }

        Application app = BaseApplication.getInstance();
        SharedPreferences asyncLogPreference = app.getSharedPreferences(SAVE_DIR_NAME, Context.MODE_PRIVATE);
        String redPointStr = asyncLogPreference.getString(SAVE_KEY_SAVE, "");
        if (HotelUtils.isNotBlankString(redPointStr)) {
            // When stored text exists, the parsed list replaces the cleared one rather than
            // filling it.
            savedRedPoints = JSON.parseArray(redPointStr, SaveFastFilterRed.class);
        }
    }

    public void setRedPointShown(int type, int filterId, boolean isShown) {
        if (savedRedPoints == null) {
            savedRedPoints = new ArrayList<SaveFastFilterRed>();
        }
        // Passing false changes nothing. True marks every matching record as shown, or adds a new
        // record dated today as yyyy-MM-dd, which starts its 7-day window.
        if (isShown) {
            boolean isExist = false;
            for (SaveFastFilterRed redPoint : savedRedPoints) {
                if (redPoint.name.equals(type + "-" + filterId)) {
                    isExist = true;
                    redPoint.isShown = true;
                }
            }
            if (!isExist) {
                String showDate = HotelUtils.formatCalendarWithPattern(CalendarUtils.getCalendarInstance(), "yyyy-MM-dd");
                SaveFastFilterRed saveFastFilterRed = new SaveFastFilterRed();
                saveFastFilterRed.isShown = true;
                saveFastFilterRed.date = showDate;
                saveFastFilterRed.name = type + "-" + filterId;
                savedRedPoints.add(saveFastFilterRed);
            }
        }
    }
}
