/*
 * Holds the calendar's selection state and turns day clicks into selection changes for six modes:
 * one day, many days, one range, one segment, and sorted lists of ranges or segments. A click
 * enters through onDayCellClick. There the listener may veto it and days with status 1 are
 * dropped, and the click then goes to the handler for the current mode. Each handler updates its
 * own state field, asks every view through isSelectable or isInRange whether the change concerns
 * it, and then pushes the new state to those views. The setDefault methods and reset replace the
 * state for the matching mode and notify all views without that filter.
 */
package com.qualerel.android.module.travelassistant.calendar;

import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.qualerel.android.module.travelassistant.calendar.view.ICalendarView;
import com.qualerel.utils.LogCat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CalendarManager<T> implements ICalendarManager<T> {

    /**
     * Callbacks from the manager to its owner. onDayCellIntercept is asked first on every non-null
     * click. When it returns true, the click is dropped before the status check and the selection,
     * and onDayCellClicked is not called. Otherwise onDayCellClicked fires after the mode handler
     * has run.
     */
    public interface CalendarManagerListener<T> {

        /**
         * 某天被选中
         *
         * @param dayCell 当前日期
         */
        void onDayCellSelected(DayCell<T> dayCell);

        /**
         * 需要反选某天
         *
         * @param dayCell 当前日期
         */
        void onDayCellUnselected(DayCell<T> dayCell);

        /**
         * 是否需要拦截
         *
         * @param dayCell 当前日期
         */
        boolean onDayCellIntercept(DayCell<T> dayCell);

        /**
         * 点击状态
         *
         * @param dayCell 当前日期
         */
        void onDayCellClicked(DayCell<T> dayCell);
    }

    /**
     * Optional owner callback held as a raw type; every use checks it for null, so with none set,
     * clicks are neither intercepted nor reported.
     */
    private CalendarManagerListener listener;
    /**
     * Starts in single mode. Each setDefault method acts only when this matches its mode, and a
     * value outside the six constants selects nothing on click, though onDayCellClicked still
     * fires.
     */
    private int selectMode = CalendarConstant.SELECT_MODE_SINGLE;
    /**
     * Views kept in step with the selection; every loop over this list skips null entries.
     */
    private List<ICalendarView> views = new ArrayList<>();
    /* 单选 */
    private DayCell<T> singleSelected;
    /* 多选 */
    private List<DayCell<T>> multiSelected = new ArrayList<>();
    /* 范围、分段 */
    private ContinuousSelectItem<T> continuousItem;
    /* 有序范围、有序分段 */
    private List<ContinuousSelectItem<T>> continuousItems = new ArrayList<>();

    @Override
    public int getSelectMode() {
        return selectMode;
    }

    /**
     * set default for List<ContinuousSelectItem></>
     */
    public void setDefaultForContinuousList(List<ContinuousSelectItem<T>> items) {
        // Acts only in the two sorted modes. The list is kept by reference, so the sorting and
        // adding done by later clicks change the caller's list, and null is replaced by a fresh
        // empty list. Every non-null view then receives the whole list.
        if (CalendarConstant.SELECT_MODE_RANGE_SORTED == selectMode
                || CalendarConstant.SELECT_MODE_SEGMENT_SORTED == selectMode) {
            continuousItems = null == items ? new ArrayList<ContinuousSelectItem<T>>() : items;
            for (ICalendarView iCalendarView : views) {
                if (null == iCalendarView) {
                    continue;
                }
                iCalendarView.onContinuousItemListChanged(continuousItems, true);
            }
        } else {
            LogCat.warn("CalendarManager", "setDefaultForContinuousList:mode not match, mode = " + selectMode);
        }
    }

    @Override
    public void onDayCellClick(DayCell<T> dayCell) {
        // A null click is logged and ignored before the listener sees it.
        if (null == dayCell) {
            LogCat.d("CalendarManager", "onDayCellClick:dayCell is null");
            return;
        }
        if (null != listener) {
            if (listener.onDayCellIntercept(dayCell)) {
                return;
            }
        }
        // status 1 marks a day that cannot be selected
        if (dayCell.getStatus() == 1) {
            LogCat.d("CalendarManager", "onDayCellClick:dayCell.getDayStatus() is invalid");
            return;
        }
        // Each handler changes only the state field for its mode; a mode value that matches no
        // case changes nothing.
        switch (selectMode) {
            case CalendarConstant.SELECT_MODE_SINGLE:
                selectSingle(dayCell);
                break;
            case CalendarConstant.SELECT_MODE_MULTI:
                selectMulti(dayCell);
                break;
            case CalendarConstant.SELECT_MODE_RANGE:
                selectRange(dayCell);
                break;
            case CalendarConstant.SELECT_MODE_RANGE_SORTED:
                selectSortedRange(dayCell);
                break;
            case CalendarConstant.SELECT_MODE_SEGMENT:
                selectSegment(dayCell);
                break;
            case CalendarConstant.SELECT_MODE_SEGMENT_SORTED:
                selectSortedSegment(dayCell);
                break;
        }
        if (null != listener) {
            listener.onDayCellClicked(dayCell);
        }
    }

    /**
     * 执行无序的范围选择操作
     *
     * @param dayCell
     */
    protected void selectRange(DayCell<T> dayCell) {
        // oldStart and oldEnd carry the days around the change and go to isSelectable along with
        // the new item, so each view can tell whether its days are affected; both stay null when
        // the first click creates the item.
        DayCell<T> oldStart = null;
        DayCell<T> oldEnd = null;
        if (null == continuousItem) {
            continuousItem = new ContinuousSelectItem<>();
            continuousItem.start = dayCell;
        } else {
            // Only a start is set. A click before it swaps the ends (start on the 10th, click the
            // 5th: the range becomes the 5th to the 10th), a click on it clears the whole item,
            // and a later click closes the range.
            if (null != continuousItem.start && null == continuousItem.end) {
                if (CalendarTool.isBefore(dayCell, continuousItem.start)) {
                    oldStart = dayCell;
                    oldEnd = continuousItem.start;
                    continuousItem.end = continuousItem.start;
                    continuousItem.start = dayCell;
                } else if (CalendarTool.isSameDay(dayCell, continuousItem.start)) {
                    oldStart = continuousItem.start;
                    oldEnd = null;
                    continuousItem = null;
                } else {
                    oldStart = continuousItem.start;
                    oldEnd = dayCell;
                    continuousItem.end = dayCell;
                }
            } else {
                // The end is already set here. Clicking the start moves the old end into start and
                // reopens the range, and clicking the end just reopens it. Any other day leaves
                // the item as it is, but the views are still asked and notified.
                oldStart = continuousItem.start;
                oldEnd = continuousItem.end;
                if (CalendarTool.isSameDay(dayCell, oldStart)) {
                    continuousItem.start = continuousItem.end;
                    continuousItem.end = null;
                } else if (CalendarTool.isSameDay(dayCell, continuousItem.end)) {
                    continuousItem.end = null;
                }
            }
        }
        // Views are filtered in a first pass and notified in a second, so each one is tested
        // against the same state before any of them is told of the new item, which may be null
        // after a clear.
        List<ICalendarView> list = new ArrayList<>();
        for (ICalendarView calendarView : views) {
            if (null == calendarView) {
                continue;
            }
            if (calendarView.isSelectable(continuousItem, oldStart, oldEnd)) {
                list.add(calendarView);
            }
        }
        for (ICalendarView calendarView : list) {
            if (null == calendarView) {
                continue;
            }
            calendarView.onContinuousItemChanged(continuousItem, true);
        }
    }

    /**
     * 执行有序的范围选择操作
     *
     * @param dayCell 当前选中的日期
     */
    protected void selectSortedRange(DayCell<T> dayCell) {
        // Compares the left item's end (or its start when it is open) with the right item's start
        // and returns -1 only when it is strictly before; items with neither end compare as equal.
        // The list is sorted again on each click because new items are appended at its end below.
        Collections.sort(continuousItems, new Comparator<ContinuousSelectItem<T>>() {
            @Override
            public int compare(ContinuousSelectItem<T> lhs, ContinuousSelectItem<T> rhs) {
                if (null == lhs || (null == lhs.start && null == lhs.end)) {
                    return 0;
                }
                if (null == rhs || (null == rhs.start && null == rhs.end)) {
                    return 0;
                }
                DayCell<T> lsd = null != lhs.end ? lhs.end : (null != lhs.start ? lhs.start : null);
                DayCell<T> rsd = null != rhs.start ? rhs.start : (null != rhs.end ? rhs.end : null);
                return CalendarTool.isBefore(lsd, rsd) ? -1 : 1;
            }
        });
        ContinuousSelectItem<T> tempItem = null;
        DayCell<T> tempSt = null;
        DayCell<T> tempEd = null;
        boolean itemChanged = false;
        // Scans the items in order and stops at the first one the click applies to; tempItem,
        // tempSt and tempEd record that item and the ends passed to isSelectable.
        for (int i = 0; i < continuousItems.size(); i++) {
            tempItem = continuousItems.get(i);
            boolean hasNext = i + 1 < continuousItems.size();
            ContinuousSelectItem<T> nextItem = hasNext ? continuousItems.get(i + 1) : null;
            if (null == tempItem) {
                continue;
            }
            // Closed item. A click before its start appends a new open item, which the sort on the
            // next click puts in order. A click on its start keeps the end as the new open start,
            // and a click on its end reopens it. A click strictly inside returns without notifying
            // any view, and a click after the end moves on to the next item.
            if (null != tempItem.start && null != tempItem.end) {
                if (CalendarTool.isBefore(dayCell, tempItem.start)) {
                    tempItem = new ContinuousSelectItem<>();
                    tempItem.start = dayCell;
                    continuousItems.add(tempItem);
                    tempSt = null;
                    tempEd = null;
                    itemChanged = true;
                    break;
                } else if (CalendarTool.isSameDay(dayCell, tempItem.start)) {
                    tempSt = tempItem.end;
                    tempEd = tempItem.start;
                    tempItem.start = tempItem.end;
                    tempItem.end = null;
                    itemChanged = true;
                    break;
                } else if (CalendarTool.isSameDay(dayCell, tempItem.end)) {
                    tempSt = tempItem.start;
                    tempEd = tempItem.end;
                    tempItem.end = null;
                    itemChanged = true;
                    break;
                } else if (CalendarTool.isAfter(dayCell, tempItem.start) && CalendarTool.isBefore(dayCell, tempItem.end)) {
                    return;
                }
            } else if (null != tempItem.start && null == tempItem.end) {
                if (CalendarTool.isBefore(dayCell, tempItem.start)) {
                    tempItem.end = tempItem.start;
                    tempItem.start = dayCell;
                    tempSt = tempItem.start;
                    tempEd = tempItem.end;
                    itemChanged = true;
                    break;
                } else if (CalendarTool.isSameDay(dayCell, tempItem.start)) {
                    tempSt = tempItem.start;
                    continuousItems.remove(tempItem);
                    tempItem = null;
                    itemChanged = true;
                    break;
                } else if (null != nextItem && CalendarTool.isBefore(dayCell, nextItem.start)) {
                    tempItem.end = dayCell;
                    tempSt = tempItem.start;
                    itemChanged = true;
                    break;
                }
            }
        }
        // No item claimed the click, and tempItem is the last item scanned, or null when the list
        // is empty. The click then opens a new item after a closed last item, or closes an open
        // last item when it falls after its start. Example: items 1st to 3rd and 8th (open), click
        // the 10th, result 8th to 10th. Any other case leaves tempItem null.
        if (!itemChanged) {
            if (null == tempItem) {
                tempItem = new ContinuousSelectItem<>();
                tempItem.start = dayCell;
                continuousItems.add(tempItem);
            } else if (null != tempItem.start && null != tempItem.end && CalendarTool.isAfter(dayCell, tempItem.end)) {
                tempItem = new ContinuousSelectItem<>();
                tempItem.start = dayCell;
                continuousItems.add(tempItem);
            } else if (null != tempItem.start && null == tempItem.end && CalendarTool.isAfter(dayCell, tempItem.start)) {
                tempItem.end = dayCell;
                tempSt = tempItem.start;
            } else {
                tempItem = null;
            }
        }
        // Views are filtered by the changed item and its ends, but those that pass receive the
        // whole list.
        List<ICalendarView> calendarViews = new ArrayList<>();
        for (ICalendarView calendarView : views) {
            if (null == calendarView) {
                continue;
            }
            if (calendarView.isSelectable(tempItem, tempSt, tempEd)) {
                calendarViews.add(calendarView);
            }
        }
        for (ICalendarView calendarView : calendarViews) {
            if (null == calendarView) {
                continue;
            }
            calendarView.onContinuousItemListChanged(continuousItems, true);
        }
    }

    /**
     * 执行分段(区间)选择操作
     *
     * @param dayCell 当前选中的日期
     */
    protected void selectSegment(DayCell<T> dayCell) {
        // Same flow as selectRange, except that a segment may cover one day: clicking the only set
        // start closes the item on that same day instead of clearing it.
        DayCell<T> oldStart = null;
        DayCell<T> oldEnd = null;
        if (null == continuousItem) {
            continuousItem = new ContinuousSelectItem<>();
            continuousItem.start = dayCell;
        } else {
            if (null != continuousItem.start && null == continuousItem.end) {
                if (CalendarTool.isBefore(dayCell, continuousItem.start)) {
                    oldStart = dayCell;
                    oldEnd = continuousItem.start;
                    continuousItem.end = continuousItem.start;
                    continuousItem.start = dayCell;
                } else if (CalendarTool.isSameDay(dayCell, continuousItem.start)) {
                    oldStart = continuousItem.start;
                    oldEnd = null;
                    continuousItem.end = dayCell;
                } else {
                    oldStart = continuousItem.start;
                    oldEnd = dayCell;
                    continuousItem.end = dayCell;
                }
            } else {
                oldStart = continuousItem.start;
                oldEnd = continuousItem.end;
                // A one-day segment clicked again is cleared. Otherwise clicking the start reopens
                // the segment from the old end, clicking the end reopens it from the start, and
                // other days change nothing.
                if (CalendarTool.isSameDay(oldStart, oldEnd) && CalendarTool.isSameDay(dayCell, continuousItem.start)) {
                    continuousItem = null;
                } else if (CalendarTool.isSameDay(dayCell, continuousItem.start)) {
                    continuousItem.start = continuousItem.end;
                    continuousItem.end = null;
                } else if (CalendarTool.isSameDay(dayCell, continuousItem.end)) {
                    continuousItem.end = null;
                }
            }
        }
        List<ICalendarView> list = new ArrayList<>();
        for (ICalendarView calendarView : views) {
            if (null == calendarView) {
                continue;
            }
            if (calendarView.isSelectable(continuousItem, oldStart, oldEnd)) {
                list.add(calendarView);
            }
        }
        for (ICalendarView calendarView : list) {
            if (null == calendarView) {
                continue;
            }
            calendarView.onContinuousItemChanged(continuousItem, true);
        }
    }

    /**
     * Sorted-segment counterpart of selectSortedRange, with the same sort, scan and fallback. One
     * difference is that a one-day item can be formed and removed. Another is that a click
     * strictly inside a closed item has no early return, so the scan goes on to the following
     * items.
     */
    protected void selectSortedSegment(DayCell<T> dayCell) {
        Collections.sort(continuousItems, new Comparator<ContinuousSelectItem<T>>() {
            @Override
            public int compare(ContinuousSelectItem<T> lhs, ContinuousSelectItem<T> rhs) {
                if (null == lhs || (null == lhs.start && null == lhs.end)) {
                    return 0;
                }
                if (null == rhs || (null == rhs.start && null == rhs.end)) {
                    return 0;
                }
                DayCell<T> lsd = null != lhs.end ? lhs.end : (null != lhs.start ? lhs.start : null);
                DayCell<T> rsd = null != rhs.start ? rhs.start : (null != rhs.end ? rhs.end : null);
                return CalendarTool.isBefore(lsd, rsd) ? -1 : 1;
            }
        });
        ContinuousSelectItem<T> tempItem = null;
        DayCell<T> tempSt = null;
        DayCell<T> tempEd = null;
        boolean itemChanged = false;
        for (int i = 0; i < continuousItems.size(); i++) {
            tempItem = continuousItems.get(i);
            boolean hasNext = i + 1 < continuousItems.size();
            ContinuousSelectItem<T> nextItem = hasNext ? continuousItems.get(i + 1) : null;
            if (null == tempItem) {
                continue;
            }
            if (null != tempItem.start && null != tempItem.end) {
                if (CalendarTool.isBefore(dayCell, tempItem.start)) {
                    tempItem = new ContinuousSelectItem<>();
                    tempItem.start = dayCell;
                    continuousItems.add(tempItem);
                    tempSt = null;
                    tempEd = null;
                    itemChanged = true;
                    break;
                } else if (CalendarTool.isSameDay(tempItem.start, tempItem.end) && CalendarTool.isSameDay(dayCell, tempItem.start)) {
                    tempSt = tempItem.start;
                    tempEd = tempItem.end;
                    continuousItems.remove(tempItem);
                    tempItem = null;
                    itemChanged = true;
                    break;
                } else if (CalendarTool.isSameDay(dayCell, tempItem.start)) {
                    tempSt = tempItem.end;
                    tempEd = tempItem.start;
                    tempItem.start = tempItem.end;
                    tempItem.end = null;
                    itemChanged = true;
                    break;
                } else if (CalendarTool.isSameDay(dayCell, tempItem.end)) {
                    tempSt = tempItem.start;
                    tempEd = tempItem.end;
                    tempItem.end = null;
                    itemChanged = true;
                    break;
                }
            } else if (null != tempItem.start && null == tempItem.end) {
                if (CalendarTool.isBefore(dayCell, tempItem.start)) {
                    tempItem.end = tempItem.start;
                    tempItem.start = dayCell;
                    tempSt = tempItem.start;
                    tempEd = tempItem.end;
                    itemChanged = true;
                    break;
                } else if (CalendarTool.isSameDay(dayCell, tempItem.start)) {
                    tempSt = tempItem.start;
                    tempItem.end = dayCell;
                    tempItem = null;
                    itemChanged = true;
                    break;
                } else if (null != nextItem && CalendarTool.isBefore(dayCell, nextItem.start)) {
                    tempItem.end = dayCell;
                    tempSt = tempItem.start;
                    itemChanged = true;
                    break;
                }
            }
        }
        if (!itemChanged) {
            if (null == tempItem) {
                tempItem = new ContinuousSelectItem<>();
                tempItem.start = dayCell;
                continuousItems.add(tempItem);
            } else if (null != tempItem.start && null != tempItem.end && CalendarTool.isAfter(dayCell, tempItem.end)) {
                tempItem = new ContinuousSelectItem<>();
                tempItem.start = dayCell;
                continuousItems.add(tempItem);
            } else if (null != tempItem.start && null == tempItem.end && CalendarTool.isAfter(dayCell, tempItem.start)) {
                tempItem.end = dayCell;
                tempSt = tempItem.start;
            } else {
                tempItem = null;
            }
        }
        List<ICalendarView> calendarViews = new ArrayList<>();
        for (ICalendarView calendarView : views) {
            if (null == calendarView) {
                continue;
            }
            if (calendarView.isSelectable(tempItem, tempSt, tempEd)) {
                calendarViews.add(calendarView);
            }
        }
        for (ICalendarView calendarView : calendarViews) {
            if (null == calendarView) {
                continue;
            }
            calendarView.onContinuousItemListChanged(continuousItems, true);
        }
    }

    /**
     * 执行多选操作
     *
     * @param dayCell 当前选中的日期
     */
    protected void selectMulti(DayCell<T> dayCell) {
        // Toggles the day. A day already present by isSameDay is removed, and otherwise the
        // clicked cell is appended, so clicks alone never add the same day twice.
        DayCell<T> checkedEnableDayCell = null;
        boolean unselectable = false;
        for (DayCell<T> tDayCell : multiSelected) {
            if (null != tDayCell && CalendarTool.isSameDay(tDayCell, dayCell)) {
                unselectable = true;
                checkedEnableDayCell = tDayCell;
                break;
            }
        }
        if (!unselectable) {
            multiSelected.add(dayCell);
        } else {
            // Removes the stored instance found above, not the clicked one, since the two can be
            // different objects for the same day.
            multiSelected.remove(checkedEnableDayCell);
        }
        List<ICalendarView> list = new ArrayList<>();
        for (ICalendarView calendarView : views) {
            if (null == calendarView) {
                continue;
            }
            // checkedEnableDayCell is null when the day was added and is the removed entry
            // otherwise; the views that pass isInRange receive the whole list.
            if (calendarView.isInRange(dayCell, checkedEnableDayCell)) {
                list.add(calendarView);
            }
        }
        for (ICalendarView calendarView : list) {
            if (null == calendarView) {
                continue;
            }
            calendarView.onDayCellListChanged(multiSelected, true);
        }
    }

    /**
     * 执行单选操作
     *
     * @param dayCell 当前选中的日期
     */
    protected void selectSingle(DayCell<T> dayCell) {
        // disableCell keeps the previous choice so that the views can be tested against both the
        // old and the new day. Clicking the selected day clears it, and clicking another day
        // replaces it.
        DayCell<T> disableCell = singleSelected;
        if (null == singleSelected) {
            singleSelected = dayCell;
        } else if (CalendarTool.isSameDay(singleSelected, dayCell)) {
            singleSelected = null;
        } else {
            singleSelected = dayCell;
        }
        List<ICalendarView> list = new ArrayList<>();
        for (ICalendarView calendarView : views) {
            if (null == calendarView) {
                continue;
            }
            if (calendarView.isInRange(singleSelected, disableCell)) {
                list.add(calendarView);
            }
        }
        for (ICalendarView calendarView : list) {
            if (null == calendarView) {
                continue;
            }
            // singleSelected may be null here after a clearing click.
            calendarView.onDayCellChanged(singleSelected, true);
        }
    }

    /**
     * set default for single
     *
     * @param dayCell
     */
    public void setDefaultSingle(DayCell<T> dayCell) {
        // Acts only in single mode. The day is stored as given, null clears it, and every non-null
        // view is notified without the isInRange filter.
        if (CalendarConstant.SELECT_MODE_SINGLE == selectMode) {
            singleSelected = dayCell;
            for (ICalendarView iCalendarView : views) {
                if (null == iCalendarView) {
                    continue;
                }
                iCalendarView.onDayCellChanged(singleSelected, true);
            }
        } else {
            LogCat.warn("CalendarManager", "setDefaultForSingle:mode not mathc, mode = " + selectMode);
        }
    }

    /**
     * set default for ContinuousItem
     *
     * @param item
     */
    public void setDefaultContinuous(ContinuousSelectItem<T> item) {
        if (CalendarConstant.SELECT_MODE_RANGE == selectMode
                || CalendarConstant.SELECT_MODE_SEGMENT == selectMode) {
            // Acts only in range or segment mode. The item is stored as given, null clears it, and
            // every non-null view is notified.
            continuousItem = item;
            for (ICalendarView iCalendarView : views) {
                if (null == iCalendarView) {
                    continue;
                }
                iCalendarView.onContinuousItemChanged(continuousItem, true);
            }
        } else {
            LogCat.warn("CalendarManager", "setDefaultForContinuous:mode not match, mode = " + selectMode);
        }
    }

    /**
     * set default for List<DayCell>
     *
     * @param list preset value
     */
    public void setDefaultMulti(List<DayCell<T>> list) {
        if (CalendarConstant.SELECT_MODE_MULTI == selectMode) {
            // Acts only in multi mode. The list is kept by reference, so later clicks add to and
            // remove from the caller's list, and null is replaced by a fresh empty list.
            multiSelected = null == list ? new ArrayList<DayCell<T>>() : list;
            for (ICalendarView iCalendarView : views) {
                if (null == iCalendarView) {
                    continue;
                }
                iCalendarView.onDayCellListChanged(multiSelected, true);
            }
        } else {
            LogCat.warn("CalendarManager", "setDefaultForMulti:mode not mathc, mode = " + selectMode);
        }
    }

    /**
     * 设置要显示的数据源
     * 单选模式下，务必提前设置setDefaultSingle(DayCell)
     * 多选模式下，务必提前设置setDefaultMulti(List<DayCell>)
     *
     * @param dayCells 要显示的数据集
     */
    public void setData(List<DayCell<T>> dayCells) {
        // Sorts the caller's list in place by day, earliest first; same-day cells and null
        // elements compare as equal. A null list skips the sort and is still passed to every view.
        if (null != dayCells) {
            Collections.sort(dayCells, new Comparator<DayCell<T>>() {
                @Override
                public int compare(DayCell<T> lhs, DayCell<T> rhs) {
                    if (null == lhs || null == rhs) {
                        return 0;
                    }
                    return CalendarTool.isSameDay(lhs, rhs) ? 0 : (CalendarTool.isBefore(lhs, rhs) ? -1 : 1);
                }
            });
        }

        for (ICalendarView iCalendarView : views) {
            if (null == iCalendarView) {
                continue;
            }
            iCalendarView.setData(dayCells);
        }
    }

    /**
     * For each view, all day cells are recomputed before the view is redrawn, in that order.
     */
    public void refresh() {
        for (ICalendarView iCalendarView : views) {
            if (null == iCalendarView) {
                continue;
            }
            iCalendarView.updateAllDayCells();
            iCalendarView.refreshView();
        }
    }

    /**
     * Forwards to the listener if one is set and does nothing otherwise; onDayCellUnselected below
     * works the same way.
     */
    @Override
    public void onDayCellSelected(DayCell<T> dayCell) {
        if (null != listener) {
            listener.onDayCellSelected(dayCell);
        }
    }

    @Override
    public void onDayCellUnselected(DayCell<T> dayCell) {
        if (null != listener) {
            listener.onDayCellUnselected(dayCell);
        }
    }

    /**
     * 获取当前选中的范围或分段选中项实体，返回null表示未处于选中状态
     * 未选中状态下，start和end均为null -- SELECT_MODE_RANGE、SELECT_MODE_SEGMENT
     */
    public ContinuousSelectItem<T> getContinuousItem() {
        // Returns the live object, so changing it changes the manager's state without notifying
        // any view; the sorted modes keep their items in continuousItems instead.
        return continuousItem;
    }

    /**
     * Null when no day is selected, including after a clearing click or reset.
     */
    public DayCell<T> getSingleSelected() {
        return singleSelected;
    }

    /**
     * 重置选中状态，包括选择的数据和UI状态
     */
    public void reset() {
        // Each mode is reset through its setDefault method with null, so all views are notified.
        // For the list modes this installs a new empty list rather than emptying the one held
        // before.
        switch (selectMode) {
            case CalendarConstant.SELECT_MODE_SINGLE:
                setDefaultSingle(null);
                break;
            case CalendarConstant.SELECT_MODE_RANGE:
            case CalendarConstant.SELECT_MODE_SEGMENT:
                setDefaultContinuous(null);
                break;
            case CalendarConstant.SELECT_MODE_SEGMENT_SORTED:
            case CalendarConstant.SELECT_MODE_RANGE_SORTED:
                setDefaultForContinuousList(null);
                break;
            case CalendarConstant.SELECT_MODE_MULTI:
                setDefaultMulti(null);
                break;
            default:
                LogCat.warn("CalendarManager", "reset:invalid mSelectMode = " + selectMode);
        }
    }
}
