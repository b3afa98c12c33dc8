/*
 * Helpers for train ticket flows: an age check on a passenger's birthday that decides whether
 * insurance can be ticked, mappings from passenger type codes to ticket type names, a composite
 * passenger id, and a popup single-choice list. Birthdays come either from an ID card number or
 * from the passenger's own field, and are read through getAge and getDate together. The popup
 * reports the chosen row through IValueSelectorListener and closes itself. The date helpers use
 * CalendarUtils for "now" and treat a day gap of at least one as expired.
 */
package com.velralio.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dp.android.elong.Utils;
import com.velralio.entity.railway.Passenger12306;
import com.velralio.entity.railway.RailwayCustomer;
import com.velralio.hotel.ui.R;
import com.velralio.interfaces.IValueSelectorListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 火车票辅助工具
 */
public class RailwayUtils {
    
    /**
     * Certificate type code compared with Passenger12306.certTypeCode; for this type the birthday
     * is taken from the certificate number.
     */
    public static final String IDTYPE_IDCARD = "1";
    
    /**
     * 根据乘客出生日期判断能否勾选火车票保险：出生不满1年且不满30天，或年龄超过80岁时不能勾选
     */
    public static boolean checkInsuranceByBirthdayAndTicketType(Activity activity, Passenger12306 passenger) {
        // A null passenger, or a non-ID-card passenger with an empty birthday, returns false.
        if (null != passenger) {
            String certTypeCode = passenger.certTypeCode;
            String certNo = passenger.certNo;
            int year = 1;
            if (IDTYPE_IDCARD.equals(certTypeCode)) {
                // The birthday is derived from the certificate number through Utils.parseIdCard.
                String birthday = Utils.parseIdCard(certNo).getBirthday();
                year = getAge(birthday);
                int day = getDate(activity, birthday);
                // Allowed when at least one full year old or at least 30 days old, and no older
                // than 80. Age 0 at 45 days passes, age 0 at 20 days fails, and age 81 fails.
                if ((year >= 1 || day >= 30) && year <= 80) {
                    return true;
                } else {
                    return false;
                }
            } else {
                String birthday = passenger.birthday;
                if (Utils.isEmptyString(birthday)) {
                    return false;
                }
                year = getAge(birthday);
                int day = getDate(activity, birthday);
                if ((year >= 1 || day >= 30) && (!(year > 80))) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Expects text with the year at 0-4, the month at 5-7 and the day from 8 on. Counts whole
     * years completed: born Y-6-15 and checked at Y+24-6-10 gives 23, because the month matches
     * and the day is still earlier. A birth year not before the current year gives 0.
     */
    private static int getAge(String brithday) {
        int birthYear = Integer.parseInt(brithday.substring(0, 4));
        int birthMonth = Integer.parseInt(brithday.substring(5, 7));
        int birthDay = Integer.parseInt(brithday.substring(8, brithday.length()));
        Calendar now = CalendarUtils.getCalendarInstance();
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH) + 1;
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int ageInterval = nowYear - birthYear;
        if (ageInterval > 0) {
            int ageInterval2 = nowMonth - birthMonth;
            if (ageInterval2 > 0) {
                return (nowYear - birthYear);
            } else {
                if (ageInterval2 == 0) {
                    return ((nowDay - birthDay >= 0) ? (nowYear - birthYear) : (nowYear - birthYear - 1));
                } else {
                    return (nowYear - birthYear - 1);
                }
            }
        } else
            return 0;
    }
    
    /**
     * Returns the day count that CalendarUtils.getDaysBetween reports between the birthday parsed
     * by Utils.parseDate and now.
     */
    private static int getDate(Activity activity, String birthday) {
        Calendar birthdayCal = Utils.parseDate(activity, birthday);
        Calendar today = CalendarUtils.getCalendarInstance();
        return CalendarUtils.getDaysBetween(birthdayCal, today);
    }
    
    /** Train ticket type : Adult ticket */
    private static final String TRAIN_TICKET_TYPE_ADULT = "成人票";
    
    /** Train ticket type : Children ticket */
    private static final String TRAIN_TICKET_TYPE_CHILDREN = "儿童票";
    
    /** Train ticket type : Student ticket */
    private static final String TRAIN_TICKET_TYPE_STUDENT = "学生票";
    
    /** Train ticket type : Serviceman ticket */
    private static final String TRAIN_TICKET_TYPE_SERVICEMAN = "残疾军人票";
    
    /**
     * Joins name, id type and id number with underscores, for example "Name_1_123".
     */
    public static String generatePassengerId(RailwayCustomer customer) {
        return customer.getName() + "_" + customer.getIdType() + "_" + customer.getId_no();
    }
    
    /**
     * Codes "0", "1" and "2" are child, adult and student; any other value, including null, falls
     * back to adult.
     */
    public static String getPassengerTypeName(String passerByType) {
        String ticketTypeString = "";
        if ("0".equals(passerByType)) {// 儿童
            ticketTypeString = TRAIN_TICKET_TYPE_CHILDREN;
        } else if ("1".equals(passerByType)) {// 成人
            ticketTypeString = TRAIN_TICKET_TYPE_ADULT;
        } else if ("2".equals(passerByType)) {// 学生
            ticketTypeString = TRAIN_TICKET_TYPE_STUDENT;
        } else {
            ticketTypeString = TRAIN_TICKET_TYPE_ADULT;
        }
        return ticketTypeString;
    }
    
    /**
     * Uses its own code set: "1" adult, "2" child, "3" student and "4" disabled serviceman. A
     * student code yields the student name only when certTypeCode is "2" and adult otherwise, and
     * unknown codes give an empty string.
     */
    public static String generatePassengerTypeNameFor12306(String passerByType, String certTypeCode) {
        String ticketTypeString = "";
        if ("1".equals(passerByType)) {// 成人
            ticketTypeString = TRAIN_TICKET_TYPE_ADULT;
        } else if ("2".equals(passerByType)) {// 儿童
            ticketTypeString = TRAIN_TICKET_TYPE_CHILDREN;
        } else if ("3".equals(passerByType)) {// 学生
            if ("2".equals(certTypeCode)) {
                ticketTypeString = TRAIN_TICKET_TYPE_STUDENT;
            } else {
                ticketTypeString = TRAIN_TICKET_TYPE_ADULT;
            }
        } else if ("4".equals(passerByType)) {// "残疾军人" ,"伤残警察"
            ticketTypeString = TRAIN_TICKET_TYPE_SERVICEMAN;
        } else {
            ticketTypeString = "";
        }
        return ticketTypeString;
    }
    
    /**
     * Shows a full-screen single-choice list. Since confirm, cancel and reset are hidden, a choice
     * is made by tapping a row, which closes the popup and reports that row's position to the
     * listener with the given id.
     */
    public static final void popupValueSingleCheckList(Activity activity, final int id, CharSequence title,
    		BaseAdapter listAdapter, int checkedItemPosition, final IValueSelectorListener listener) {
    	View view = LayoutInflater.from(activity).inflate(R.layout.popup_multicheck_list_railway, null);
        final PopupWindow win = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        
        view.findViewById(R.id.btnCancel).setVisibility(View.GONE);
        view.findViewById(R.id.btnConfirm).setVisibility(View.GONE);
        
        win.setAnimationStyle(R.style.popoutwindow_animation);
        // A background drawable, here fully transparent, lets the PopupWindow handle outside
        // touches and the back key.
        win.setBackgroundDrawable(new ColorDrawable(0x00000000));
        
        if (title != null) {
            ((TextView) view.findViewById(R.id.txtTitle)).setText(title);
        }
        
        final ListView list = (ListView) view.findViewById(R.id.listOptions);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(listAdapter);
        // -1 means no row is preselected; otherwise the row is checked and scrolled into view.
        if (checkedItemPosition != -1) {
            list.setItemChecked(checkedItemPosition, true);
            list.setSelection(checkedItemPosition);
        }
        
        view.findViewById(R.id.btnConfirm).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Each handler body sits between the matching NBSEventTraceEngine enter and exit
                // calls, which must stay paired.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                win.dismiss();
                if (listener != null) {
                    // Reports whatever row the ListView holds as checked, which may be the
                    // preselected row.
                    listener.onValueSelected(id, list.getCheckedItemPosition());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        
        list.setOnItemClickListener(new OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The window is dismissed before the listener runs, so the listener may open
                // another popup.
                win.dismiss();
                if (listener != null) {
                    listener.onValueSelected(id, position);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        
        view.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                win.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        
        view.findViewById(R.id.btnReset).setVisibility(View.GONE);
        view.findViewById(R.id.btnReset).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                win.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        
        // Close is the visible way out without a choice; it dismisses and calls no listener.
        view.findViewById(R.id.btnClose).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                win.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        
        // Anchored to the Activity's decor view and centred, so the Activity's window must be
        // attached when this is called.
        win.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
    
    /**
     * Null counts as timed out; otherwise the target times out once CalendarUtils.getDaysBetween
     * reports a gap of at least one day to now.
     */
    public static boolean checkCalendarTimeOut(Calendar tartget) {
        if (tartget == null || CalendarUtils.getDaysBetween(tartget, CalendarUtils.getCalendarInstance()) >= 1) {
            return true;
        }
        
        return false;
    }
    
    public static Calendar convertDateToCanlendar(String time) {
        Calendar calendar = CalendarUtils.getCalendarInstance();
        // Strict "yyyy-MM-dd" parsing in GMT+8: with leniency off, a month of 13 fails instead of
        // rolling into the next year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        dateFormat.setLenient(false);
        // The ParsePosition form returns null on failure instead of throwing, so bad input gives
        // null, and text after a valid date is ignored.
        Date date = dateFormat.parse(time, new ParsePosition(0));
        if (date == null) {
            return null;
        }
        calendar.setTime(date);
        return calendar;
    }
}
