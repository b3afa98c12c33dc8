/*
 * Keeps a list of day cells and the first and last day the view covers, and rewrites each cell's
 * attached data or selection status when a change arrives. Each change method first checks the
 * manager, the cell list and the manager's select mode. The modes are 1 for onDayCellChanged, 2
 * for onDayCellListChanged, 3 or 5 for onContinuousItemChanged, and 4 or 6 for
 * onContinuousItemListChanged. It then walks the cells, often merging them with a date-sorted
 * input list, and calls refreshView only when asked. Subclasses supply drawing through
 * refreshView, updateFirstDayOfWeek and setCalendarManager.
 */
package com.qualerel.android.module.travelassistant.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.qualerel.android.module.travelassistant.calendar.CalendarTool;
import com.qualerel.android.module.travelassistant.calendar.ContinuousSelectItem;
import com.qualerel.android.module.travelassistant.calendar.ICalendarManager;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.qualerel.utils.LogCat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * T is the payload type each DayCell carries through getData and setData.
 */
public abstract class CalendarView<T> extends LinearLayout implements ICalendarView<T> {

    /**
     * Built from the runtime class, so log lines name the concrete subclass.
     */
    protected final String tag = getClass().getSimpleName();
    /**
     * These are the inclusive bounds of the days this view covers, and isInRange and isPairValid
     * compare against them; isInRange returns false while either is null.
     */
    protected DayCell<T> startCell;
    protected DayCell<T> endCell;
    /**
     * Holds a Calendar day constant; setFirstDayOfWeek passes new values through
     * CalendarTool.checkFirstDayOfWeek before storing them.
     */
    protected int firstDayOfWeek = Calendar.SUNDAY;
    /**
     * Holds the cells in display order and may contain null entries, which the loops skip. The
     * merge walks below only pair cells with input correctly if this list is in ascending date
     * order.
     */
    protected List<DayCell<T>> dayCells = new ArrayList<>();
    /**
     * Supplies the select mode and receives per-cell callbacks; while it is null, the change
     * methods log and return without touching any cell.
     */
    protected ICalendarManager<T> calendarManager;

    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns true when either argument falls within [startCell, endCell], both ends inclusive,
     * trying targetCell first; a null argument just fails its own test. Example: span 1–31, target
     * null, notCell on day 5 gives true.
     */
    @Override
    public boolean isInRange(DayCell<T> targetCell, DayCell<T> notCell) {
        if (startCell != null && endCell != null) {
            if (targetCell != null && !CalendarTool.isBefore(targetCell, startCell)
                    && !CalendarTool.isAfter(targetCell, endCell)) {
                return true;
            }
            return notCell != null && !CalendarTool.isBefore(notCell, startCell)
                    && !CalendarTool.isAfter(notCell, endCell);
        }
        return false;
    }

    /**
     * Hook run by setFirstDayOfWeek after the field is updated, so implementations read the new
     * value.
     */
    protected abstract void updateFirstDayOfWeek();

    /**
     * Attaches data to each cell whose day appears in dataCells and clears it on all others, then
     * reports every non-null cell through onDayCellSelected. dataCells is sorted in place, so the
     * caller's list order changes.
     */
    @Override
    public void setData(List<DayCell<T>> dataCells) {
        if (dayCells == null || dayCells.size() == 0) {
            LogCat.d(tag, "setData:mDayCellList is empty");
            return;
        }

        if (dataCells != null && dataCells.size() != 0) {
            // Sorting by day lets the loop below walk both lists once, like a merge.
            Collections.sort(dataCells, new Comparator<DayCell<T>>() {
                @Override
                public int compare(DayCell<T> lhs, DayCell<T> rhs) {
                    if (lhs == null || rhs == null) {
                        return 0;
                    }
                    if (CalendarTool.isSameDay(lhs, rhs)) {
                        return 0;
                    }
                    return CalendarTool.isBefore(lhs, rhs) ? -1 : 1;
                }
            });
        }

        int positionRecord = -1;
        DayCell<T> dayCellNow = null;
        for (DayCell<T> dayCell : dayCells) {
            if (dayCell == null) {
                continue;
            }

            // Advances to the first data cell that is not before this day and keeps it until a
            // later day passes it. Example: for days 1, 2 and 3 with data on 2 and 3, day 1 stops
            // on data 2 (no match, data cleared), day 2 reuses data 2 (match), and day 3 advances
            // to data 3 (match).
            while (dataCells != null
                    && (positionRecord + 1) >= 0
                    && (positionRecord + 1) < dataCells.size()
                    && !(dayCellNow != null && !(CalendarTool.isBefore(dayCellNow,
                    dayCell)))) {
                dayCellNow = dataCells.get(positionRecord + 1);
                positionRecord++;
            }

            // Once the data runs out, dayCellNow stays on the last data cell, which no longer
            // matches, so the remaining days get null.
            if (CalendarTool.isSameDay(dayCell, dayCellNow)) {
                T data = dayCellNow.getData();
                dayCell.setData(data);
            } else {
                dayCell.setData(null);
            }

            if (calendarManager != null) {
                calendarManager.onDayCellSelected(dayCell);
            }
        }
    }

    /**
     * Marks the target's day with status 3 and every other valid cell with 2, leaving status-1
     * cells untouched; a target matching no cell leaves every valid cell at 2.
     */
    @Override
    public void onDayCellChanged(DayCell<T> targetDayCell, boolean refresh) {
        if (calendarManager == null) {
            LogCat.d(tag, "onDayCellChanged:mCalendarManager is null");
            return;
        }

        if (dayCells == null || dayCells.size() == 0) {
            LogCat.d(tag, "onDayCellChanged:mDayCellList is emtpy");
            return;
        }
        if (calendarManager.getSelectMode() != 1) {
            LogCat.warn(
                    tag,
                    "onDayCellChanged:select mode not match,mCalendarManager.getSelectMode() = "
                            + calendarManager.getSelectMode());
            return;
        }

        for (DayCell<T> dayCell : dayCells) {
            if (dayCell == null) {
                continue;
            }
            // status 1 is DAY_STATUS_INVALID
            if (dayCell.getStatus() != 1) {
                if (CalendarTool.isSameDay(targetDayCell, dayCell)) {
                    dayCell.setStatus(3);
                } else {
                    dayCell.setStatus(2);
                }
            }
        }

        if (refresh) {
            refreshView();
        }
    }

    /**
     * Sets status 3 on each cell whose day is in targetDayCells and 2 elsewhere, using the same
     * sorted merge as setData. The list is sorted before the guards, so it is reordered even when
     * the method returns early.
     */
    @Override
    public void onDayCellListChanged(List<DayCell<T>> targetDayCells, boolean refresh) {
        if (targetDayCells != null && targetDayCells.size() != 0) {
            Collections.sort(targetDayCells, new Comparator<DayCell<T>>() {
                @Override
                public int compare(DayCell<T> lhs, DayCell<T> rhs) {
                    if (lhs == null || rhs == null) {
                        return 0;
                    }
                    if (CalendarTool.isSameDay(lhs, rhs)) {
                        return 0;
                    }
                    return CalendarTool.isBefore(lhs, rhs) ? -1 : 1;
                }
            });
        }

        if (calendarManager == null) {
            LogCat.warn(tag, "onDayCellListChanged:mCalendarManager is null");
            return;
        }
        if (dayCells == null || dayCells.size() == 0) {
            LogCat.warn(tag, "onDayCellListChanged:mDayCellList is empty");
            return;
        }
        if (calendarManager.getSelectMode() != 2) {
            LogCat.warn(
                    tag,
                    "onDayCellListChanged:select mode not match,mCalendarManager.getSelectMode() = "
                            + calendarManager.getSelectMode());
            return;
        }

        int positionRecord = -1;
        DayCell<T> dayCellNow = null;
        for (DayCell<T> dayCell : dayCells) {
            if (dayCell == null) {
                continue;
            }

            // Invalid cells are skipped before the walk, so they neither change status nor advance
            // the pointer.
            if (dayCell.getStatus() == 1) {
                continue;
            }

            while (targetDayCells != null
                    && (positionRecord + 1) >= 0
                    && (positionRecord + 1) < targetDayCells.size()
                    && !(dayCellNow != null && !(CalendarTool.isBefore(dayCellNow,
                    dayCell)))) {
                dayCellNow = targetDayCells.get(positionRecord + 1);
                positionRecord++;
            }

            if (CalendarTool.isSameDay(dayCellNow, dayCell)) {
                dayCell.setStatus(3);
            } else {
                dayCell.setStatus(2);
            }
        }

        if (refresh) {
            refreshView();
        }
    }

    /**
     * Only reports each non-null cell to the manager's onDayCellUnselected; no status is changed
     * here.
     */
    @Override
    public void updateAllDayCells() {
        for (final DayCell<T> dayCell : dayCells) {
            if (dayCell == null) {
                continue;
            }
            if (calendarManager != null) {
                calendarManager.onDayCellUnselected(dayCell);
            }
        }
    }

    @Override
    public void onContinuousItemListChanged(List<ContinuousSelectItem<T>> continuousSelectItems,
            boolean refresh) {
        if (continuousSelectItems != null) {
            // Compares the left item's end with the right item's start and normalizes both items
            // while doing so, so sorting also mutates them. An item with neither end compares as
            // equal.
            Collections.sort(continuousSelectItems, new Comparator<ContinuousSelectItem<T>>() {
                @Override
                public int compare(ContinuousSelectItem<T> lhs, ContinuousSelectItem<T> rhs) {
                    if (lhs == null || (lhs.startCell == null && lhs.endCell == null) ||
                            rhs == null || (rhs.startCell == null && rhs.endCell == null)) {
                        return 0;
                    }
                    CalendarTool.normalizeContinuousItem(lhs);
                    CalendarTool.normalizeContinuousItem(rhs);
                    // the end of the left item is compared with the start of the right item
                    DayCell<T> dayCell1 = lhs.endCell != null ? lhs.endCell : lhs.startCell;
                    DayCell<T> dayCell2 = rhs.startCell != null ? rhs.startCell : rhs.endCell;
                    return CalendarTool.isBefore(dayCell1, dayCell2) ? -1 : 1;
                }
            });
        }
        if (calendarManager == null) {
            LogCat.warn(tag, "onContinuousItemListChanges:mCalendarManager is null");
            return;
        }
        if (dayCells == null || dayCells.size() == 0) {
            LogCat.warn(tag, "onContinuousItemListChanges:mDayCellList is emtpy");
            return;
        }
        if (calendarManager.getSelectMode() != 4
                && calendarManager.getSelectMode() != 6) {
            LogCat.warn(
                    tag,
                    "onContinuousItemListChanges:select mode not match,mCalendarManager.getSelectMode() = "
                            + calendarManager.getSelectMode());
            return;
        }

        int positionRecord = -1;
        DayCell<T> dayCellNow = null;
        ContinuousSelectItem<T> itemNow = null;
        for (DayCell<T> dayCell : dayCells) {
            // Runs the same merge as setData, keyed on each item's end, or its start when it has
            // no end, so each day gets the first range that does not end before it. itemNow is
            // kept once the list runs out. Example: for ranges 1–3 and 5–6 over days 1–7, days 1,
            // 2 and 3 get 4, 5 and 6; day 4 moves to the second range and gets 2; days 5 and 6 get
            // 4 and 6; day 7 gets 2.
            while (continuousSelectItems != null
                    && (positionRecord + 1) >= 0
                    && (positionRecord + 1) < continuousSelectItems.size()
                    && !(dayCellNow != null && !(CalendarTool.isBefore(dayCellNow,
                    dayCell)))) {
                ContinuousSelectItem<T> item = continuousSelectItems.get(positionRecord + 1);
                CalendarTool.normalizeContinuousItem(item);
                // A null item leaves dayCellNow null, so the loop keeps advancing to the next
                // item.
                dayCellNow = item != null && item.endCell != null ? item.endCell : item != null ? item.startCell : null;
                positionRecord++;
                itemNow = item;
            }
            setDayStatusForContinuousItem(dayCell, itemNow);
        }

        if (refresh) {
            refreshView();
        }
    }

    /**
     * Normalizes the single range once, then sets every cell's status against it.
     */
    @Override
    public void onContinuousItemChanged(ContinuousSelectItem<T> continuousSelectItem, boolean refresh) {
        if (calendarManager == null) {
            LogCat.warn(tag, "onContinuousItemChanged:mCalendarManager is null");
            return;
        }
        if (dayCells == null || dayCells.size() == 0) {
            LogCat.d(tag, "onContinuousItemChanged:mDayCellList is empty");
            return;
        }
        if (calendarManager.getSelectMode() != 3
                && calendarManager.getSelectMode() != 5) {
            LogCat.warn(
                    tag,
                    "onContinuousItemChanged:select mode not match,mCalendarManager.getSelectMode() = "
                            + calendarManager.getSelectMode());
            return;
        }

        CalendarTool.normalizeContinuousItem(continuousSelectItem);
        for (final DayCell<T> dayCell : dayCells) {
            setDayStatusForContinuousItem(dayCell, continuousSelectItem);
        }
        if (refresh) {
            refreshView();
        }
    }

    // Status values: 2 normal, 3 single selected day, 4 range start, 5 inside range,
    // 6 range end, 7 range starting and ending on the same day.
    private void setDayStatusForContinuousItem(DayCell<T> dayCell,
            ContinuousSelectItem<T> item) {
        if (dayCell == null) {
            LogCat.d(tag, "setDayStatusForContinuousItem:cell is null");
            return;
        }

        // Cells with status 1 keep it whatever the item covers.
        if (dayCell.getStatus() == 1) {
            LogCat.d(tag,
                    "setDayStatusForContinuousItem:cell status is DAY_STATUS_INVALID");
            return;
        }

        // Branches are tried in order: an empty item clears the cell, a start-only item selects
        // just that day, a one-day range marks only that day, and otherwise the start, strictly
        // inner days and end are marked while days outside fall to 2.
        if (item == null || (item.startCell == null && item.endCell == null)) {
            dayCell.setStatus(2);
        } else if (item.startCell != null && item.endCell == null) {
            if (CalendarTool.isSameDay(
                    dayCell, item.startCell)) {
                dayCell.setStatus(3);
            } else {
                dayCell.setStatus(2);
            }
        } else if (CalendarTool.isSameDay(item.startCell, item.endCell)) {
            if (CalendarTool.isSameDay(dayCell, item.startCell)) {
                dayCell.setStatus(7);
            } else {
                dayCell.setStatus(2);
            }
        } else if (CalendarTool.isSameDay(
                dayCell, item.startCell)) {
            dayCell.setStatus(4);
        } else if (CalendarTool.isAfter(dayCell, item.startCell)
                && CalendarTool.isBefore(
                dayCell, item.endCell)) {
            dayCell.setStatus(5);
        } else if (CalendarTool.isSameDay(
                dayCell, item.endCell)) {
            dayCell.setStatus(6);
        } else {
            dayCell.setStatus(2);
        }
    }

    /**
     * Returns true when the existing range or the new start/end pair reaches into this view's
     * span; the existing item is checked first and a null one is skipped.
     */
    @Override
    public boolean isSelectable(ContinuousSelectItem<T> existItem, DayCell<T> newStartCell,
            DayCell<T> newEndCell) {
        if (existItem != null && isPairValid(existItem.startCell, existItem.endCell)) {
            return true;
        }
        if (isPairValid(newStartCell, newEndCell)) {
            return true;
        }
        return false;
    }

    /**
     * A pair counts when it encloses the whole span from outside or either end lies within
     * [startCell, endCell] inclusive; with one end set, that end must lie inside. Example: for
     * span 10–20, pair 5–25 is true by the first test and pair 21–25 is false. Both ends null
     * gives false.
     */
    private boolean isPairValid(DayCell<T> startCell, DayCell<T> endCell) {
        if (startCell != null && endCell != null) {
            if (CalendarTool.isBefore(startCell, this.startCell)
                    && CalendarTool.isAfter(endCell, this.endCell)) {
                return true;
            }
            if (!CalendarTool.isBefore(startCell, this.startCell)
                    && !CalendarTool.isAfter(startCell, this.endCell)) {
                return true;
            }
            if (!CalendarTool.isBefore(endCell, this.startCell)
                    && !CalendarTool.isAfter(endCell, this.endCell)) {
                return true;
            }
        } else if (startCell != null && endCell == null) {
            if (!CalendarTool.isBefore(startCell, this.startCell)
                    && !CalendarTool.isAfter(startCell, this.endCell)) {
                return true;
            }
        } else if (startCell == null && endCell != null) {
            if (!CalendarTool.isBefore(endCell, this.startCell)
                    && !CalendarTool.isAfter(endCell, this.endCell)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The field is stored before the hook runs because updateFirstDayOfWeek reads it, and the
     * redraw comes last.
     */
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = CalendarTool.checkFirstDayOfWeek(firstDayOfWeek);
        updateFirstDayOfWeek();
        refreshView();
    }


    public abstract void setCalendarManager(ICalendarManager<T> calendarManager);

    @Override
    public abstract void refreshView();
}
