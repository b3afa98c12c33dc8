/*
 * Binds the views of a train search form to a SearchTrainFragment and routes their clicks to it.
 * The constructor looks up each view by id inside the given source view and stores nine of them in
 * fields of the target. It gives eight views a debouncing click listener, and every listener calls
 * the target's one onClick(View) handler, so that handler must tell the clicked views apart by id.
 * Each clickable view is also kept in a field here so that unbind can detach its listener later.
 * unbind may run at most once; it clears the target's fields and every listener.
 */
package com.velralio.android.home.fragment;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.home.R;
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SearchTrainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SearchTrainFragment target;

  /**
   * Each of these views carries a click listener and is kept only so unbind can remove it;
   * leaveCityClick, arriveCityClick and leaveDateClick get no field in the target.
   */
  private View citySwitchClick;

  private View onlyGTrainClick;

  private View studentTrainClick;

  private View searchClick;

  private View searchTrainClick;

  private View leaveCityClick;

  private View arriveCityClick;

  private View leaveDateClick;

  /**
   * Runs on the UI thread with the fragment's layout inside source; a missing id makes the
   * required lookup throw, with the quoted field or method text in the message, so the layout and
   * these bindings must change together.
   */
  @UiThread
  public SearchTrainFragment_ViewBinding(final SearchTrainFragment target, View source) {
    this.target = target;

    View view;
    target.leaveCityTv = Utils.findRequiredViewAsType(source, R.id.tv_leave_city, "field 'leaveCityTv'", TextView.class);
    target.arriveCityTv = Utils.findRequiredViewAsType(source, R.id.tv_arrive_city, "field 'arriveCityTv'", TextView.class);
    // The switch icon is both a field and a click source, so it is found once as a plain View,
    // cast to ImageView for the field, and kept untyped for the listener.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'citySwitchIv' and method 'onClick'");
    target.citySwitchIv = Utils.castView(view, R.id.iv_switch, "field 'citySwitchIv'", ImageView.class);
    citySwitchClick = view;
    // Rapid repeat taps are debounced before doClick runs, and the handler call sits between the
    // instrumentation's enter and exit calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.leaveDateTv = Utils.findRequiredViewAsType(source, R.id.tv_leave_date, "field 'leaveDateTv'", TextView.class);
    target.leaveDateDescTv = Utils.findRequiredViewAsType(source, R.id.tv_leave_date_desc, "field 'leaveDateDescTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_only_high_speed_trains, "field 'onlyGTrainTv' and method 'onClick'");
    target.onlyGTrainTv = Utils.castView(view, R.id.tv_only_high_speed_trains, "field 'onlyGTrainTv'", CheckedTextView.class);
    onlyGTrainClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_student_trains, "field 'studentTrainTv' and method 'onClick'");
    target.studentTrainTv = Utils.castView(view, R.id.tv_student_trains, "field 'studentTrainTv'", CheckedTextView.class);
    studentTrainClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_search, "field 'searchRtv' and method 'onClick'");
    target.searchRtv = Utils.castView(view, R.id.rtv_search, "field 'searchRtv'", RoundTextView.class);
    searchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // This id is bound as a LinearLayout, so castView throws if the layout gives it any other
    // type.
    view = Utils.findRequiredView(source, R.id.rtv_search_train, "field 'rtv_search_train' and method 'onClick'");
    target.rtv_search_train = Utils.castView(view, R.id.rtv_search_train, "field 'rtv_search_train'", LinearLayout.class);
    searchTrainClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The three row containers only take clicks; they reach the same onClick as the other views.
    view = Utils.findRequiredView(source, R.id.ll_leave_city, "method 'onClick'");
    leaveCityClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_arrive_city, "method 'onClick'");
    arriveCityClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_leave_date, "method 'onClick'");
    leaveDateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the target's fields be cleared after this.target is already null.
    SearchTrainFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.leaveCityTv = null;
    target.arriveCityTv = null;
    target.citySwitchIv = null;
    target.leaveDateTv = null;
    target.leaveDateDescTv = null;
    target.onlyGTrainTv = null;
    target.studentTrainTv = null;
    target.searchRtv = null;
    target.rtv_search_train = null;

    // Each listener is removed before its view is dropped, because the anonymous listener holds
    // the target and would keep it reachable from the view.
    citySwitchClick.setOnClickListener(null);
    citySwitchClick = null;
    onlyGTrainClick.setOnClickListener(null);
    onlyGTrainClick = null;
    studentTrainClick.setOnClickListener(null);
    studentTrainClick = null;
    searchClick.setOnClickListener(null);
    searchClick = null;
    searchTrainClick.setOnClickListener(null);
    searchTrainClick = null;
    leaveCityClick.setOnClickListener(null);
    leaveCityClick = null;
    arriveCityClick.setOnClickListener(null);
    arriveCityClick = null;
    leaveDateClick.setOnClickListener(null);
    leaveDateClick = null;
  }
}
