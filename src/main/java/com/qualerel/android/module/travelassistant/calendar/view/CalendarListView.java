/*
 * Abstract ListView base for calendar widgets that holds the shown dayCells, an allowed range from
 * startCell to endCell and an ICalendarManager, and rewrites each cell's status or data when the
 * selection or data changes. Each selection callback needs a manager, a non-empty dayCells and a
 * matching select mode (1 for onDayCellChanged, 2 for onDayCellListChanged, 3 or 5 for
 * onContinuousItemChanged, 4 or 6 for onContinuousItemListChanged). If any of these is missing it
 * only logs, and it calls refreshView only when needRefresh is true. The list callbacks and
 * setData sort their input and walk it alongside dayCells in one forward pass, relying on dayCells
 * being in ascending date order.
 */
package com.qualerel.android.module.travelassistant.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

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
 * Description:在ListView实现日历的基类
 */
public abstract class CalendarListView<T> extends ListView implements ICalendarView<T> {
    protected final String tag = this.getClass().getSimpleName();
    protected int firstDayOfWeek = Calendar.SUNDAY;
    /**
     * Inclusive bounds used by isInRange, isSelectable and isOutOfSelection; isInRange returns
     * false while either bound is null.
     */
    protected DayCell<T> startCell;
    protected DayCell<T> endCell;
    /**
     * Grid cells, walked in list order by every callback; the selection methods skip cells with
     * status 1, which keep their status.
     */
    protected List<DayCell<T>> dayCells = new ArrayList<>();
    protected ICalendarManager<T> calendarManager;

    public CalendarListView(Context context) {
        super(context);
    }

    public CalendarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns true when either given cell lies within startCell to endCell inclusive, so a pair
     * with only one end inside still counts. Null cells are ignored, and two nulls give false.
     * Only the two cells are tested, so a pair that straddles the whole range with neither end
     * inside returns false.
     */
    @Override
    public boolean isInRange(DayCell<T> leftDayCell, DayCell<T> rightDayCell) {
        boolean result = false;
        if (startCell != null && endCell != null) {
            if (leftDayCell != null) {
                // 判断是否starDate-endDate范围内
                if (!CalendarTool.isBefore(leftDayCell, startCell) && !CalendarTool.isAfter(leftDayCell, endCell)) {
                    result = true;
                }
            }
            if (rightDayCell != null) {
                // 判断是否starDate-endDate范围内
                if (!CalendarTool.isBefore(rightDayCell, startCell) && !CalendarTool.isAfter(rightDayCell, endCell)) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public void onDayCellChanged(DayCell<T> selectedDayCell, boolean needRefresh) {
        if (calendarManager == null) {
            LogCat.d(tag, "onDayCellChanged:mCalendarManager is empty");
            return;
        }
        if (dayCells == null || dayCells.size() == 0) {
            LogCat.d(tag, "onDayCellChanged:mDayCellList is empty");
        } else if (calendarManager.getSelectMode() != 1) {
            LogCat.warn(tag,
                    "onDayCellChanged:select mode not match,mCalendarManager.getSelectMode() = "
                            + calendarManager.getSelectMode());
        } else {
            // Only the cell on the same day as selectedDayCell gets status 3, and every other cell
            // is reset to 2, except status-1 cells, which are skipped.
            for (DayCell<T> dayCell : dayCells) {
                if (dayCell == null) {
                    continue;
                }
                if (dayCell.getStatus() == 1) {
                    continue;
                }
                if (CalendarTool.isSameDay(selectedDayCell, dayCell)) {
                    dayCell.setStatus(3);
                } else {
                    dayCell.setStatus(2);
                }
            }
            // 刷新view
            if (needRefresh) {
                refreshView();
            }
        }
    }

    @Override
    public void onContinuousItemChanged(ContinuousSelectItem<T> selectedItem, boolean needRefresh) {
        if (calendarManager == null) {
            LogCat.warn(tag, "onContinuousItemChanged:mCalendarManager is null");
        } else if (dayCells == null || dayCells.size() == 0) {
            LogCat.d(tag, "onContinuousItemChanged:mDayCellList is empty");
        } else if ((calendarManager.getSelectMode()) != 3
                && (calendarManager.getSelectMode()) != 5) {
            LogCat.warn(tag,
                    "onContinuousItemChanged:select mode not match,mCalendarManager.getSelectMode() = "
                            + calendarManager.getSelectMode());
        } else {
            // 保证数据正确性
            CalendarTool.checkContinuousItem(selectedItem);
            // Each cell is styled against the single item through setDayStatusForItem, so cells
            // outside the item fall back to status 2.
            for (DayCell<T> dayCell : dayCells) {
                setDayStatusForItem(dayCell, selectedItem);
            }
            // 刷新view
            if (needRefresh) {
                refreshView();
            }
        }
    }

    @Override
    public void onContinuousItemListChanged(List<ContinuousSelectItem<T>> selectedItemList, boolean needRefresh) {
        // 对日历的选中项按照时间从小到大排序
        if (selectedItemList != null) {
            // The caller's list is sorted in place, and this runs before the manager and mode
            // checks, so the list is reordered even when nothing is styled.
            Collections.sort(selectedItemList, new Comparator<ContinuousSelectItem<T>>() {
                @Override
                public int compare(ContinuousSelectItem<T> item1, ContinuousSelectItem<T> item2) {
                    if (item1 == null || (null == item1.startCell && null == item1.endCell)
                            || item2 == null || (null == item2.startCell && null == item2.endCell)) {
                        return 0;
                    }
                    // 确保item数据的正确性
                    CalendarTool.checkContinuousItem(item1);
                    CalendarTool.checkContinuousItem(item2);

                    // item1 is keyed by its end and item2 by its start, each falling back to the
                    // other end. For items covering days 3-5 and 8-10, day 5 is compared with day
                    // 8, giving -1, and two non-empty items never compare as equal.
                    DayCell<T> time1 = (null != item1.endCell) ? item1.endCell : ((null != item1.startCell) ? item1.startCell : null);
                    DayCell<T> time2 = (null != item2.startCell) ? item2.startCell : ((null != item2.endCell) ? item2.endCell : null);

                    return CalendarTool.isBefore(time1, time2) ? -1 : 1;
                }
            });
        }

        if (calendarManager == null) {
            LogCat.warn(tag, "onContinuousItemListChanges:mCalendarManager is null");
        } else if (dayCells == null || dayCells.size() == 0) {
            LogCat.warn(tag, "onContinuousItemListChanges:mDayCellList is emtpy");
        } else if ((calendarManager.getSelectMode()) != 4
                && (calendarManager.getSelectMode()) != 6) {
            LogCat.warn(tag,
                    "onContinuousItemListChanges:select mode not match,mCalendarManager.getSelectMode() = "
                            + calendarManager.getSelectMode());
        } else {
            // 遍历整个dayCell集合
            DayCell<T> lastSelectCell = null;
            // Both lists run in ascending order. index marks the last item consumed and only moves
            // forward; each day is styled from the last item consumed.
            int index = -1;
            // With items A (days 2-4) and B (days 9-10), day 1 consumes A and stops because A ends
            // on day 4, so days 1-4 are styled against A. Day 5 finds A's end before it and
            // consumes B, so days 5-10 and any later days are styled against B, and days outside
            // both items get status 2.
            for (DayCell<T> dayCell : dayCells) {

                // 遍历上次选中日期的集合，设置不同的印记
                while (null != selectedItemList) {
                    int tempIndex = index + 1;
                    if (tempIndex < 0 || tempIndex >= selectedItemList.size()) {
                        break;
                    }
                    // 重复设定上次被选中的日期item
                    if (null == lastSelectCell || CalendarTool.isBefore(lastSelectCell, dayCell)) {
                        // 设置每一个选择日历Item的状态
                        ContinuousSelectItem<T> tempItem = selectedItemList.get(tempIndex);
                        CalendarTool.checkContinuousItem(tempItem);
                        // An item without an end is keyed by its start; a null item gives a null
                        // key, so the same pass moves straight on to the following item.
                        lastSelectCell = (null != tempItem) ? (null != tempItem.endCell) ? tempItem.endCell : ((null != tempItem.startCell) ? tempItem.startCell : null) : null;
                        index = tempIndex;
                    } else {
                        // 上次与本次对比,如果这次小于上次,则开始下一个循环
                        break;
                    }
                }
                // index stays -1 only when the list is null or empty, and the cells then keep
                // their previous statuses.
                if (index >= 0) {
                    setDayStatusForItem(dayCell, selectedItemList.get(index));
                }
            }

            // 刷新view
            if (needRefresh) {
                refreshView();
            }
        }
    }

    @Override
    public void setData(List<DayCell<T>> dayCellList) {
        // Nothing happens unless dayCells already holds cells; the incoming list is sorted in
        // place by day first.
        if (dayCells == null || dayCells.size() == 0) {
            LogCat.d(tag, "setData:mDayCellList is empty");
        } else {
            if (dayCellList != null && dayCellList.size() != 0) {
                Collections.sort(dayCellList, new Comparator<DayCell<T>>() {
                    @Override
                    public int compare(DayCell<T> cell1, DayCell<T> cell2) {
                        if (cell1 == null || cell2 == null) {
                            return 0;
                        }
                        if (CalendarTool.isSameDay(cell1, cell2)) {
                            return 0;
                        }
                        return CalendarTool.isBefore(cell1, cell2) ? -1 : 1;
                    }
                });
            }
            DayCell<T> tempWithData = null;
            int index = -1;
            // For data on days 3 and 7: day 1 takes the day-3 entry and gets null; day 3 copies
            // it; day 4 moves on to the day-7 entry and gets null; day 7 copies it; day 8 finds no
            // further entry, keeps the day-7 one and gets null. Of duplicate days in the data, the
            // first supplies the value.
            for (DayCell<T> dayCell : dayCells) {
                if (dayCell == null) {
                    continue;
                }

                // 若数据集合较大，可以优化
                while (true) {
                    if (dayCellList == null) {
                        break;
                    }
                    // 找到不早于当前日期的数据项
                    int tempIndex = index + 1;
                    if (tempIndex < 0 || tempIndex >= dayCellList.size()) {
                        break;
                    }
                    if (tempWithData == null || CalendarTool.isBefore(tempWithData, dayCell)) {
                        tempWithData = dayCellList.get(tempIndex);
                        index = tempIndex;
                    } else {
                        break;
                    }
                }

                if (CalendarTool.isSameDay(dayCell, tempWithData)) {
                    dayCell.setData(tempWithData.getData());
                } else {
                    dayCell.setData(null);
                }
                // onDayCellSelected is reported for every non-null cell, whether or not the cell
                // received data.
                if (calendarManager != null) {
                    calendarManager.onDayCellSelected(dayCell);
                }
            }
        }
    }

    /**
     * 更改起始周是哪一天,如星期一
     *
     * @param firstDayOfWeek Calendar.SUNDAY类似的常量或1-7
     */
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        // rebuild runs before refreshView so that the view draws the grid laid out for the new
        // first day.
        this.firstDayOfWeek = CalendarTool.getValidFirstDayOfWeek(firstDayOfWeek);
        rebuild();
        refreshView();
    }

    @Override
    public boolean isSelectable(ContinuousSelectItem<T> selectedItem, DayCell<T> tempStartCell, DayCell<T> tempEndCell) {
        // True when either the previously selected item or the new start-end pair touches
        // startCell to endCell; a null selectedItem leaves only the new pair to decide.
        boolean result = false;
        // 之前已选中日期的范围
        if (selectedItem != null) {
            if (isOutOfSelection(selectedItem.startCell, selectedItem.endCell)) {
                return true;
            }
        }
        // 新选中日期的范围
        if (isOutOfSelection(tempStartCell, tempEndCell)) {
            result = true;
        }
        return result;
    }

    @Override
    public void updateAllDayCells() {
        // Only notifies the manager for each non-null cell; the cells' status and data are not
        // changed here.
        for (DayCell<T> dayCell : dayCells) {
            if (dayCell == null) {
                continue;
            }
            // 清除数据
            if (calendarManager != null) {
                calendarManager.onDayCellUnselected(dayCell);
            }
        }
    }

    /**
     * 检查选中的日期范围与设置的范围是否有交集
     *
     * @param leftDayCell
     * @param rightDayCell
     * @return true代表与设置的范围有交集
     */
    private boolean isOutOfSelection(DayCell<T> leftDayCell, DayCell<T> rightDayCell) {
        boolean result = false;
        // 判断两边有效性
        if (leftDayCell != null && rightDayCell != null) {
            // With both ends set, a range counts when it covers the whole bounds or either end
            // falls inside them. With bounds of days 5-10, days 1-20 and days 8-15 both count, but
            // days 1-3 does not. With one end set only that end is tested, and with neither end
            // set the result is false.
            if (CalendarTool.isBefore(leftDayCell, startCell) && CalendarTool.isAfter(rightDayCell, endCell)) {
                result = true;
            } else if (!CalendarTool.isBefore(leftDayCell, startCell) && !CalendarTool.isAfter(leftDayCell, endCell)) {
                result = true;
            } else if (!CalendarTool.isBefore(rightDayCell, startCell) && !CalendarTool.isAfter(rightDayCell, endCell)) {
                result = true;
            }
        } else if (leftDayCell != null && rightDayCell == null) {
            if (!CalendarTool.isBefore(leftDayCell, startCell) && !CalendarTool.isAfter(leftDayCell, endCell)) {
                result = true;
            }
        } else if (leftDayCell == null && rightDayCell != null) {
            if (!CalendarTool.isBefore(rightDayCell, startCell) && !CalendarTool.isAfter(rightDayCell, endCell)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onDayCellListChanged(List<DayCell<T>> selectedDayCells, boolean needRefresh) {
        // 将选中的所有日期按照从小到大顺序排序
        if (selectedDayCells != null) {
            // 根据日期的大小,由小到大排序
            Collections.sort(selectedDayCells, new Comparator<DayCell<T>>() {
                @Override
                public int compare(DayCell<T> dayCell1, DayCell<T> dayCell2) {
                    if (dayCell1 == null || dayCell2 == null) {
                        return 0;
                    }
                    if (CalendarTool.isSameDay(dayCell1, dayCell2)) {
                        return 0;
                    }
                    return CalendarTool.isBefore(dayCell1, dayCell2) ? -1 : 1;
                }
            });
        }

        if (calendarManager == null) {
            LogCat.warn(tag, "onDayCellListChanged:mCalendarManager is null");
        } else if (dayCells == null || dayCells.size() == 0) {
            LogCat.warn(tag, "onDayCellListChanged:mDayCellList is empty");
        } else if ((calendarManager.getSelectMode()) != 2) {
            LogCat.warn(tag,
                    "onDayCellListChanged:select mode not match,mCalendarManager.getSelectMode() = "
                            + calendarManager.getSelectMode());
        } else {
            // 遍历整个dayCell集合
            DayCell<T> tempCell = null;
            int index = -1;
            // For each cell without status 1, the pointer advances to the first selected day not
            // before the cell. The cell gets 3 when it is that day and 2 otherwise. Duplicate
            // selected days are passed over, and status-1 cells neither change nor move the
            // pointer.
            for (DayCell<T> dayCell : dayCells) {
                if (dayCell != null) {
                    if (dayCell.getStatus() == 1) {
                        continue;
                    }
                    // 遍历上次选中日期的集合，设置不同的印记
                    while (true) {
                        if (selectedDayCells == null) {
                            break;
                        }
                        int tempIndex = index + 1;
                        if (tempIndex < 0 || tempIndex >= selectedDayCells.size()) {
                            break;
                        }
                        // 重复设定上次被选中的日期item
                        if (null == tempCell || CalendarTool.isBefore(tempCell, dayCell)) {
                            // 设置每一个选择日历Item的状态
                            tempCell = selectedDayCells.get(tempIndex);
                            index = tempIndex;
                        } else {
                            // 上次与本次对比,如果这次小于上次,则开始下一个循环
                            break;
                        }
                    }

                    if (CalendarTool.isSameDay(tempCell, dayCell)) {
                        dayCell.setStatus(3);
                    } else {
                        dayCell.setStatus(2);
                    }
                }
            }

            // 刷新view
            if (needRefresh) {
                refreshView();
            }
        }
    }

    /**
     * 构建日历表格
     */
    protected abstract void rebuild();

    /**
     * Description:刷新视图
     */
    @Override
    public abstract void refreshView();

    /**
     * With only a start set, that day gets 3; with start and end on the same day, that day gets 7.
     * Otherwise the start day gets 4, days strictly between get 5 and the end day gets 6. Every
     * other day gets 2, as does every day when the item is null or has neither end, while status-1
     * cells are left unchanged.
     */
    private void setDayStatusForItem(DayCell<T> dayCell, ContinuousSelectItem<T> selectedItem) {
        if (dayCell == null) {
            LogCat.d(tag, "setDayStatusForContinuousItem:cell is null");
            return;
        }

        if (dayCell.getStatus() == 1) {
            LogCat.d(tag, "setDayStatusForContinuousItem:cell status is DAY_STATUS_INVALID");
            return;
        }
        if (selectedItem != null && (null != selectedItem.startCell || null != selectedItem.endCell)) {
            if (selectedItem.startCell != null && selectedItem.endCell == null) {
                if (CalendarTool.isSameDay(dayCell, selectedItem.startCell)) {
                    dayCell.setStatus(3);
                } else {
                    dayCell.setStatus(2);
                }
            } else {
                if (CalendarTool.isSameDay(selectedItem.startCell, selectedItem.endCell)) {
                    if (CalendarTool.isSameDay(dayCell, selectedItem.startCell)) {
                        dayCell.setStatus(7);
                    } else {
                        dayCell.setStatus(2);
                    }
                } else {
                    if (CalendarTool.isSameDay(dayCell, selectedItem.startCell)) {
                        dayCell.setStatus(4);
                    } else if (CalendarTool.isAfter(dayCell, selectedItem.startCell) && CalendarTool.isBefore(dayCell, selectedItem.endCell)) {
                        dayCell.setStatus(5);
                    } else if (CalendarTool.isSameDay(dayCell, selectedItem.endCell)) {
                        dayCell.setStatus(6);
                    } else {
                        dayCell.setStatus(2);
                    }
                }
            }
        } else {
            dayCell.setStatus(2);
        }
    }

    /**
     * Description:设置日历控制器
     */
    public abstract void setCalendarManager(ICalendarManager<T> calendarManager);
}
