/*
 * Adds a point of interest to the user's journey from a calendar popup. The listener classes copy
 * the date or range chosen in the shared CalendarManager into this object's fields, keep the label
 * views in step, and on confirm call submitJourney, which posts the save request and shows a
 * result dialog. The POI type selects a single-date flow or a range flow. HolidayCalendarCallback
 * stores the holiday response, turns it into marked day cells, then clears the selection and
 * redraws the window. Each nested class reaches this shared state through its owner field.
 */
package com.qualerel.android.module.travelassistant.addroute;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.travelassistant.R;
import com.qualerel.android.module.travelassistant.calendar.CalendarManager;
import com.qualerel.android.module.travelassistant.calendar.CalendarTool;
import com.qualerel.android.module.travelassistant.calendar.ContinuousSelectItem;
import com.qualerel.android.module.travelassistant.calendar.model.DayCell;
import com.qualerel.android.module.travelassistant.entity.obj.HolidayCalendarObject;
import com.qualerel.android.module.travelassistant.entity.obj.POIDetailsEntity;
import com.qualerel.android.module.travelassistant.entity.reqbody.SaveJourneyDetailForPoiV818Reqbody;
import com.qualerel.android.module.travelassistant.entity.resbody.GetJourneyHolidayCalendarResBody;
import com.qualerel.android.module.travelassistant.entity.resbody.SaveJourneyDetailForPoiV818Resbody;
import com.qualerel.android.module.travelassistant.view.VertWeekCalendarPageView;
import com.qualerel.android.module.travelassistant.view.VertWeekCalendarPageWindow;
import com.qualerel.android.module.travelassistant.webservice.AssistantParameter;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.widget.dialog.CommonDialogFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class POIAddJourneyOperation {
    /**
     * Host screen used for requests, toasts, routing and tracking; submitJourney returns early
     * while it is null, but the click listeners dereference it without a check.
     */
    BaseActionBarActivity activity;
    /**
     * Label for the single-date types, showing either a prompt or a formatted trip date.
     */
    TextView tripDateView;
    /**
     * Check-in label, paired with checkOutView below; both are used only by the range flow.
     */
    TextView checkInView;
    TextView checkOutView;
    /**
     * Calendar popup; every use in this class is null-checked, so selection handling still runs
     * while it is absent.
     */
    VertWeekCalendarPageWindow calendarWindow;

    /**
     * Last parsed holiday response, written only by HolidayCalendarCallback.onSuccess and read by
     * applyHolidayCalendar.
     */
    GetJourneyHolidayCalendarResBody holidayCalendarResBody;
    /**
     * Range for the range flow: written by the range listeners, nulled by resetSelection, read by
     * submitJourney.
     */
    ContinuousSelectItem<HolidayCalendarObject> continuousItem;
    /**
     * Single date, maintained the same way by the single-date listeners, resetSelection and
     * submitJourney.
     */
    DayCell<HolidayCalendarObject> singleItem;
    /**
     * Holds the holiday cells and the live selection, which the listeners copy from; it is never
     * null-checked here.
     */
    CalendarManager calendarManager;
    /**
     * Set to an empty string on each handled outcome of the holiday request.
     */
    String pendingRequestTag;
    /**
     * POI being added: it supplies the request fields, and its poiType picks the flow.
     * resetSelection and submitJourney do nothing while it is null.
     */
    private POIDetailsEntity poiDetails;

    /**
     * Clears the selection matching the POI type, restores the prompt text, and moves the calendar
     * to month index 0. It returns before doing anything while the window or POI details are
     * missing, so a holiday response that arrives earlier leaves the selection as it was.
     */
    final void resetSelection() {
        if (calendarWindow == null || poiDetails == null) {
            return;
        }
        if (calendarWindow.getPageView() != null) {
            calendarWindow.getPageView().setCurrentMonthIndex(0);
        }
        // poiType "6" selects a check-in / check-out range, "1" to "4" a single trip date
        if ("6".equals(poiDetails.poiType)) {
            // The field is nulled and that null is handed to the manager, which clears both copies
            // of the range; a later submit then finds no dates.
            continuousItem = null;
            calendarManager.setDefaultContinuous(continuousItem);
            checkInView.setText("请选择入住日期");
            checkOutView.setText("请选择离店日期");
        } else if ("1".equals(this.poiDetails.poiType)
                || "2".equals(poiDetails.poiType)
                || "3".equals(poiDetails.poiType)
                || "4".equals(poiDetails.poiType)) {
            singleItem = null;
            calendarManager.setDefaultSingle(singleItem);
            tripDateView.setText("请选择出游日期");
        } else {
            LogCat.error("POIAddJourneyOperation", "reset:invalid poiType = " + poiDetails.poiType);
        }
    }

    /**
     * Turns the stored holiday list into DayCell entries, each carrying its HolidayCalendarObject,
     * and passes them to the manager in one setData call. An absent or empty list returns before
     * the manager is touched.
     */
    final void applyHolidayCalendar() {
        if (holidayCalendarResBody == null ||
                holidayCalendarResBody.calendarHolidayBJList == null ||
                holidayCalendarResBody.calendarHolidayBJList.size() == 0) {
            return;
        }
        List dataList = new ArrayList<>();
        Calendar calendar;
        DayCell<HolidayCalendarObject> item;
        for (HolidayCalendarObject object : holidayCalendarResBody.calendarHolidayBJList) {
            // an invalid entry drops the whole holiday list
            if (object == null || TextUtils.isEmpty(object.holidayDate)) {
                return;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                Date date = sdf.parse(object.holidayDate);
                calendar = DateGetter.getInstance().getServerCalendar();
                calendar.clear();
                calendar.setTime(date);

                // Calendar.MONTH is zero-based, so one is added: a March holiday reads as MONTH 2
                // and the cell gets month 3.
                item = new DayCell<>(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DATE));
                item.setData(object);
                dataList.add(item);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        calendarManager.setData(dataList);
    }

    /**
     * Builds the save request from the POI details and the current selection, then sends it
     * through the activity behind a loading dialog. Callers must store the selection in singleItem
     * or continuousItem first, as the confirm listeners do just before calling this.
     */
    final void submitJourney() {
        if (activity == null || poiDetails == null) {
            return;
        }
        SaveJourneyDetailForPoiV818Reqbody requestBody = new SaveJourneyDetailForPoiV818Reqbody();
        requestBody.memberId = MemoryCache.Instance.getMemberId();
        requestBody.poiId = poiDetails.poiID;
        requestBody.poiType = poiDetails.poiType;
        requestBody.poiName = poiDetails.poiName;
        requestBody.projectId = poiDetails.poiResourceID;
        requestBody.poiAddress = poiDetails.poiAddress;
        requestBody.cityId = poiDetails.poiArea2ID;
        requestBody.provienceId = poiDetails.poiArea1ID;
        requestBody.bLatitude = poiDetails.poiBaiduLat;
        requestBody.bLongtitude = poiDetails.poiBaiduLon;
        requestBody.gLatitude = poiDetails.poiGoogleLat;
        requestBody.gLongtitude = poiDetails.poiGoogleLon;

        // Both dates use the yyyy-MM-dd pattern. A single-date POI sends the same day as both
        // start and end. Any type other than "6", including an unknown one, takes the single-date
        // branch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if ("6".equals(poiDetails.poiType)) {
            if (continuousItem != null && continuousItem.startDay != null && continuousItem.endDay != null) {
                requestBody.journeyStartDate = sdf.format(CalendarTool.toDate(continuousItem.startDay));
                requestBody.journeyEndDate = sdf.format(CalendarTool.toDate(continuousItem.endDay));
            } else {
                LogCat.error("POIAddJourneyOperation", "addPOIJourney:mContinuousItem invalid");
            }
        } else {
            if (singleItem == null) {
                LogCat.error("POIAddJourneyOperation", "addPOIJourney:mSingleItem invalid");
            } else {
                requestBody.journeyStartDate = sdf.format(CalendarTool.toDate(singleItem));
                requestBody.journeyEndDate = sdf.format(CalendarTool.toDate(singleItem));
            }
        }

        Requester request = RequesterFactory.create(
                new WebService(AssistantParameter.SAVE_JOURNEY_DETAIL_FOR_POI_V818), requestBody, SaveJourneyDetailForPoiV818Resbody.class);
        DialogConfig dialog = new DialogConfig.Builder().setLoadingMessage(R.string.assistant_add_to_journey).setCancelable(false).build();
        activity.sendRequestWithDialog(request, dialog, new IRequestListener() {

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                // Shows the server's error description when there is one, otherwise a fixed
                // failure message.
                UiKit.showToast(errorInfo != null && !TextUtils.isEmpty(errorInfo.getDesc()) ? errorInfo.getDesc() : "抱歉，行程添加失败", activity);
            }

            // Cancellation shows nothing.
            @Override
            public void onCancel(CancelInfo cancelInfo) {

            }

            @Override
            public void onCacheHit(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // A cache hit is also answered with a toast: the response description, or the same
                // fixed failure message.
                UiKit.showToast(jsonResponse != null && !TextUtils.isEmpty(jsonResponse.getRspDesc()) ? jsonResponse.getRspDesc() : "抱歉，行程添加失败", activity);
            }

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Without a parsed body, success stops silently, with no refresh and no dialog.
                if (jsonResponse == null || jsonResponse.getPreParseResponseBody() == null) {
                    return;
                }
                // The refresh is routed before the dialog appears, whichever button is tapped
                // later.
                Bundle bundle = new Bundle();
                bundle.putString("refreshTime", "2");
                URLBridge.route("assistant", "sendRefreshListMsg").withBundle(bundle).start(activity);

                // The left button only records a tracking event. The right button also routes to
                // the assistant's mainLogin page. Each button tracks one event id for types "1" to
                // "4" and another for "6", and records nothing for any other type. poiDetails is
                // read when the button is tapped, not when the dialog is built.
                CommonDialogFactory.create(activity).setMessage("成功添加至行程助手").setLeftButton("继续浏览", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if ("1".equals(poiDetails.poiType) || "2".equals(poiDetails.poiType) ||
                                "3".equals(poiDetails.poiType) || "4".equals(poiDetails.poiType)) {
                            Track.getInstance(activity.getApplicationContext()).trackActivity(activity, "a_1545", "cg_jxll_jq_poi");
                        } else if ("6".equals(poiDetails.poiType)) {
                            Track.getInstance(activity.getApplicationContext()).trackActivity(activity, "a_1545", "cg_jxll_jd_poi");
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }).setRightButton("查看我的行程", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        URLBridge.route("assistant", "mainLogin").start(activity);
                        if ("1".equals(poiDetails.poiType) || "2".equals(poiDetails.poiType) ||
                                "3".equals(poiDetails.poiType) || "4".equals(poiDetails.poiType)) {
                            Track.getInstance(activity.getApplicationContext()).trackActivity(activity, "a_1545", "cg_ckxc_jq_poi");
                        } else if ("6".equals(poiDetails.poiType)) {
                            Track.getInstance(activity.getApplicationContext()).trackActivity(activity, "a_1545", "cg_ckxc_jd_poi");
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }).show();
            }
        });
    }

    /**
     * Returns the optional prefix, then the day in MM月dd日 form, then the optional suffix; a null
     * or empty prefix or suffix is skipped. A null cell, or one CalendarTool cannot convert, gives
     * an empty string. For example, the fifth of March with suffix X gives 03月05日X.
     */
    final String formatDateLabel(DayCell<HolidayCalendarObject> dayCell, String prefix, String suffix) {
        if (dayCell == null) {
            return "";
        }
        Date date = CalendarTool.toDate(dayCell);
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(prefix)) {
            buffer.append(prefix);
        }
        buffer.append(format.format(date));
        if (!TextUtils.isEmpty(suffix)) {
            buffer.append(suffix);
        }
        return buffer.toString();
    }

    /**
     * Cancel for the single-date popup: tracks the cancel event and dismisses the window without
     * touching the selection.
     */
    @NBSInstrumented
    static class SingleDateCancelListener implements View.OnClickListener {
        /**
         * Must be set before any click arrives; it and its activity are dereferenced without a
         * check.
         */
        POIAddJourneyOperation owner;

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            Track.getInstance(owner.activity.getApplicationContext()).trackActivity(owner.activity, "a_1545", "quxiaorl_jq_poi");
            if (owner.calendarWindow != null) {
                owner.calendarWindow.dismiss();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @NBSInstrumented
    static class SingleDateConfirmListener implements View.OnClickListener {
        POIAddJourneyOperation owner;

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            owner.singleItem =  owner.calendarManager.getSingleSelected();
            if (owner.singleItem == null) {
                UiKit.showToast("请选择出游日期", owner.activity);
            } else {
                Track.getInstance(owner.activity.getApplicationContext()).trackActivity(owner.activity, "a_1545", "quedingrl_jq_poi");
                owner.submitJourney();
                if (owner.calendarWindow != null) {
                    owner.calendarWindow.dismiss();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @NBSInstrumented
    static class DateRangeCancelListener implements View.OnClickListener {
        POIAddJourneyOperation owner;

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            Track.getInstance(owner.activity.getApplicationContext()).trackActivity(owner.activity, "a_1545", "quxiaorl_jd_poi");
            if (owner.calendarWindow != null) {
                owner.calendarWindow.dismiss();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @NBSInstrumented
    static class DateRangeConfirmListener implements View.OnClickListener {
        POIAddJourneyOperation owner;

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            owner.continuousItem =  owner.calendarManager.getContinuousItem();
            if (owner.continuousItem == null || owner.continuousItem.startDay == null) {
                UiKit.showToast("请选择入住日期", owner.activity);
            } else {
                if (owner.continuousItem.startDay != null && owner.continuousItem.endDay == null) {
                    UiKit.showToast("请选择离店日期", owner.activity);
                } else {
                    Track.getInstance(owner.activity.getApplicationContext()).trackActivity(owner.activity, "a_1545", "quedingrl_jd_poi");
                    owner.submitJourney();
                    if (owner.calendarWindow != null) {
                        owner.calendarWindow.dismiss();
                    }
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Keeps the check-in and check-out labels in step with the range being picked. Week changes,
     * long clicks and plain clicks are ignored.
     */
    static class DateRangeCalendarListener implements VertWeekCalendarPageWindow.VertWeekCalendarWindowListener {
        POIAddJourneyOperation owner;

        @Override
        public void onWeekChanged(int i, VertWeekCalendarPageView.WeekEntity weekEntity) {
        }

        @Override
        public void onDaySelected(DayCell dayCell) {
            if (owner.calendarManager.getSelectMode() == 3) {
                owner.calendarManager.refresh();
            }
            owner.continuousItem =  owner.calendarManager.getContinuousItem();
            // With no range, or a range with neither end, both labels show prompts. With only a
            // start, the check-out prompt stays. A range with an end but no start reaches the else
            // branch, where formatDateLabel gives an empty check-in label.
            if (owner.continuousItem != null && (owner.continuousItem == null || owner.continuousItem.startDay != null || owner.continuousItem.endDay != null)) {
                if (owner.continuousItem.startDay != null && owner.continuousItem.endDay == null) {
                    owner.checkInView.setText(owner.formatDateLabel( owner.continuousItem.startDay, "", "入住"));
                    owner.checkOutView.setText("请选择离店日期");
                } else {
                    owner.checkInView.setText(owner.formatDateLabel( owner.continuousItem.startDay, "", "入住"));
                    owner.checkOutView.setText(owner.formatDateLabel( owner.continuousItem.endDay, "", "离店"));
                }
            } else {
                owner.checkInView.setText("请选择入住日期");
                owner.checkOutView.setText("请选择离店日期");
            }
        }

        @Override
        public boolean shouldInterceptDayClick(DayCell dayCell) {
            if (1 == dayCell.getStatus()) {
                return true;
            } else if (owner.calendarManager.getSelectMode() == 3) {
                // a complete range is cleared so the next click starts a new one
                ContinuousSelectItem selectItem =  owner.calendarManager.getContinuousItem();
                if (selectItem != null && selectItem.startDay != null && selectItem.endDay != null) {
                     owner.calendarManager.setDefaultContinuous(null);
                }
            }
            return false;
        }

        @Override
        public void onDayLongClick(DayCell dayCell) {
        }

        @Override
        public void onDayClick(DayCell dayCell) {
        }
    }

    /**
     * Single-date counterpart: on each selection, mirrors the manager's single selection into
     * owner.singleItem and the trip label. Only cells with status 1 are intercepted.
     */
    static class SingleDateCalendarListener implements VertWeekCalendarPageWindow.VertWeekCalendarWindowListener {
        POIAddJourneyOperation owner;

        @Override
        public void onWeekChanged(int i, VertWeekCalendarPageView.WeekEntity weekEntity) {
        }

        @Override
        public void onDaySelected(DayCell dayCell) {
            owner.singleItem =  owner.calendarManager.getSingleSelected();
            if (owner.singleItem == null) {
                owner.tripDateView.setText("请选择出游日期");
            } else {
                owner.tripDateView.setText(owner.formatDateLabel( owner.singleItem, "", "出游"));
            }
        }

        @Override
        public boolean shouldInterceptDayClick(DayCell dayCell) {
            return 1 == dayCell.getStatus();
        }

        @Override
        public void onDayLongClick(DayCell dayCell) {
        }

        @Override
        public void onDayClick(DayCell dayCell) {
        }
    }

    /**
     * Handles the holiday calendar request. Only a success carrying a parsed body replaces the
     * stored holiday data; cache hits and errors call the superclass and then reset and redraw.
     */
    static class HolidayCalendarCallback extends IRequestCallback {
        POIAddJourneyOperation owner;

        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            owner.pendingRequestTag = "";
            if (jsonResponse != null && jsonResponse.getPreParseResponseBody() != null) {
                // Holidays are applied before resetSelection and the redraw, so the refreshed
                // window shows the new marked days with a cleared selection. A success without a
                // body only clears the tag.
                owner.holidayCalendarResBody = (GetJourneyHolidayCalendarResBody) jsonResponse.getPreParseResponseBody();
                owner.applyHolidayCalendar();
                owner.resetSelection();
                if (owner.calendarWindow != null) {
                    owner.calendarWindow.refreshCalendar();
                }
            }
        }

        @Override
        public void onCacheHit(JsonResponse jsonResponse, RequestInfo requestInfo) {
            // A cache hit leaves holidayCalendarResBody as it was, so only the reset and redraw
            // happen.
            super.onCacheHit(jsonResponse, requestInfo);
            owner.pendingRequestTag = "";
            owner.resetSelection();
            if (owner.calendarWindow != null) {
                owner.calendarWindow.refreshCalendar();
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
            super.onError(errorInfo, requestInfo);
            owner.pendingRequestTag = "";
            owner.resetSelection();
            if (owner.calendarWindow != null) {
                owner.calendarWindow.refreshCalendar();
            }
        }
    }
}
