/*
 * Builds and shows a full-screen popup at the bottom of the screen with a year wheel and a month
 * wheel. Each wheel has an adapter over a string array and a change listener that writes the
 * picked value into selectedDate as {year, month}. A tap on the backdrop dismisses the popup, and
 * btn_quxiao goes to ExpDateButtonClickListener with the caller's ExpDateListener.
 */
package com.melrafen.pay.ui.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.melrafen.pay.ui.customview.wheel.WheelArrayAdapter;
import com.melrafen.pay.ui.customview.wheel.WheelView;
import com.melrafen.pay.util.ResourceUtil;

import java.util.Calendar;

import callback.ExpDateListener;

public class ExpDatePopupWindow extends PopupWindow {
  /**
   * Month labels for the wheel; MonthChangedListener parses the picked label back into a number
   * from 1 to 12.
   */
  final String[] MONTHS = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
  /**
   * The constructor fills this with 41 consecutive years: if the current year is Y, the entries
   * run from Y to Y+40.
   */
  String[] years = new String[41];
  /**
   * The picked {year, month}. It starts at the current year and month 1 and changes only when a
   * wheel moves.
   */
  int[] selectedDate;
  /**
   * Read once when the popup is created, so the year range stays fixed while the popup is open.
   */
  private int currentYear = Calendar.getInstance().get(Calendar.YEAR);

  public ExpDatePopupWindow(Context context, View parent,
                             ExpDateListener listener) {
    selectedDate = new int[]{currentYear, 1};
    for (int i = 0; i <= 40; i++) {
      years[i] = String.valueOf(currentYear + i);
    }
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(ResourceUtil.getLayoutId(context, "melrafen_pop_choose_expdate"), null);
    WheelView wv_year = (WheelView) view.findViewById(ResourceUtil.getViewId(context, "wl_year"));
    WheelView wv_month = (WheelView) view.findViewById(ResourceUtil.getViewId(context, "wl_month"));
    Button exitBtn = (Button) view.findViewById(ResourceUtil.getViewId(context, "btn_quxiao"));
    // Both adapters inflate the same item layout for real and empty slots and put each label into
    // that layout's text view.
    WheelArrayAdapter<String> monthAdapter = new WheelArrayAdapter<>(context, MONTHS);
    monthAdapter.setItemResource(ResourceUtil.getLayoutId(context, "melrafen_item_expdate"));
    monthAdapter.setItemTextResource(ResourceUtil.getViewId(context, "text"));
    monthAdapter.setEmptyItemResource(ResourceUtil.getLayoutId(context, "melrafen_item_expdate"));
    WheelArrayAdapter<String> yearAdapter = new WheelArrayAdapter<>(context, years);
    yearAdapter.setItemResource(ResourceUtil.getLayoutId(context, "melrafen_item_expdate"));
    yearAdapter.setItemTextResource(ResourceUtil.getViewId(context, "text"));
    yearAdapter.setEmptyItemResource(ResourceUtil.getLayoutId(context, "melrafen_item_expdate"));
    wv_year.setViewAdapter(yearAdapter);
    wv_month.setViewAdapter(monthAdapter);
    wv_year.addChangingListener(new YearChangedListener(this));
    wv_month.addChangingListener(new MonthChangedListener(this));
    setContentView(view);
    // 设置popupWindow的宽
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    // 设置popupWindow的高
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    setFocusable(true);
    setAnimationStyle(ResourceUtil.getStyleId(context, "Melrafen_AnimBottom"));
    // 设置popupWindow的背景
    setBackgroundDrawable(new ColorDrawable(0x7f000000));
    // The root fills the window, so taps outside the wheels reach PopupOutsideClickListener and
    // dismiss the popup.
    view.setOnClickListener(new PopupOutsideClickListener(this, view));
    exitBtn.setOnClickListener(new ExpDateButtonClickListener(this, listener));
    showAtLocation(parent, Gravity.BOTTOM, 0, 0);
  }
}
