/*
 * Wires nine clickable views of MyElongHotelCommentFillinActivity's layout to its onViewClick
 * handler, without assigning any activity fields. The constructor looks up each required view by
 * id, keeps it in a private field and installs a debounced listener that forwards the click to the
 * activity. unbind clears the target and then detaches every listener. The submit view, the
 * publish checkbox, six radio views and the rules text all share one handler, so the activity
 * tells them apart by view id.
 */
package com.velralio.myelong.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MyElongHotelCommentFillinActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and nulled by unbind, which treats an already-null value as a
   * repeated call and throws.
   */
  private MyElongHotelCommentFillinActivity target;

  /**
   * Each view field exists only so unbind can detach its listener; none of these views is handed
   * to the activity.
   */
  private View submitView;

  private View publishCheckboxView;

  private View otherRadioView;

  private View withChildRadioView;

  private View coupleRadioView;

  private View teamRadioView;

  private View businessRadioView;

  private View singleRadioView;

  private View rulesView;

  @UiThread
  public MyElongHotelCommentFillinActivity_ViewBinding(MyElongHotelCommentFillinActivity target,
                                                       View source) {
    this.target = target;

    View view;
    // Throws at bind time, with the quoted description, when the layout lacks this id. All nine
    // ids must therefore be present in the inflated layout.
    view = Utils.findRequiredView(source, R.id.hotelcomment_publish_submit, "method 'onViewClick'");
    submitView = view;
    // The debouncing base class filters taps that arrive in quick succession. The instrumentation
    // enter/exit pair brackets the forwarded call for click tracing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener captures the constructor's target parameter, not the field. The activity
        // stays reachable through the view until unbind removes the listener, even after the field
        // is nulled.
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.myelong_hotel_comment_publish_checkbox, "method 'onViewClick'");
    publishCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The six radio views from here on are bound the same way. Adding another means a new field, a
    // new lookup here and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.cfl_radiobutton_other, "method 'onViewClick'");
    otherRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.cfl_radiobutton_with_child, "method 'onViewClick'");
    withChildRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.cfl_radiobutton_couple, "method 'onViewClick'");
    coupleRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.cfl_radiobutton_team, "method 'onViewClick'");
    teamRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.cfl_radiobutton_business, "method 'onViewClick'");
    businessRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.cfl_radiobutton_single, "method 'onViewClick'");
    singleRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_rules, "method 'onViewClick'");
    rulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // No activity fields were assigned, so nothing on the activity needs clearing. The target is
    // only checked and dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is nulled, because afterwards nothing else holds a
    // handle to these views.
    submitView.setOnClickListener(null);
    submitView = null;
    publishCheckboxView.setOnClickListener(null);
    publishCheckboxView = null;
    otherRadioView.setOnClickListener(null);
    otherRadioView = null;
    withChildRadioView.setOnClickListener(null);
    withChildRadioView = null;
    coupleRadioView.setOnClickListener(null);
    coupleRadioView = null;
    teamRadioView.setOnClickListener(null);
    teamRadioView = null;
    businessRadioView.setOnClickListener(null);
    businessRadioView = null;
    singleRadioView.setOnClickListener(null);
    singleRadioView = null;
    rulesView.setOnClickListener(null);
    rulesView = null;
  }
}
