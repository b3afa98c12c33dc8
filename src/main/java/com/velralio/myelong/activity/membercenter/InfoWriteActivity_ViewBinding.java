/*
 * Connects InfoWriteActivity's seven views to the views in its layout and routes clicks on the
 * address, code and booking views to onViewClick. It keeps references to those three clickable
 * views so that unbind can remove their listeners, and it clears every field on unbind.
 */
package com.velralio.myelong.activity.membercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class InfoWriteActivity_ViewBinding implements Unbinder {
  private InfoWriteActivity target;

  /**
   * Kept only so unbind can remove the listener; the same holds for the two fields below.
   */
  private View addressView;

  private View receiveSmsView;

  private View bookingView;

  @UiThread
  public InfoWriteActivity_ViewBinding(final InfoWriteActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, so the error text names both; a
    // missing view fails here rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'addressTv' and method 'onViewClick'");
    target.addressTv = Utils.castView(view, R.id.tv_address, "field 'addressTv'", TextView.class);
    addressView = view;
    // The debouncing listener drops a click that arrives right after another, before forwarding to
    // onViewClick; that method also checks isRapidRepeat itself. The instrumentation enter and
    // exit calls bracket each forwarded click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onViewClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // These four views only get fields and no click handling.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    target.smsVerficationEt = Utils.findRequiredViewAsType(source, R.id.et_sms_verfication, "field 'smsVerficationEt'", EditText.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_receive_sms, "field 'receiveSmsTv' and method 'onViewClick'");
    target.receiveSmsTv = Utils.castView(view, R.id.rtv_receive_sms, "field 'receiveSmsTv'", RoundTextView.class);
    receiveSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onViewClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_booking, "field 'bookingTv' and method 'onViewClick'");
    target.bookingTv = Utils.castView(view, R.id.tv_booking, "field 'bookingTv'", TextView.class);
    bookingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onViewClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoWriteActivity target = this.target;
    // A second unbind throws. Fields are cleared before listeners are removed, and the stored
    // views then let unbind detach the listeners and drop its own references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTv = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.smsVerficationEt = null;
    target.timeTv = null;
    target.receiveSmsTv = null;
    target.bookingTv = null;

    addressView.setOnClickListener(null);
    addressView = null;
    receiveSmsView.setOnClickListener(null);
    receiveSmsView = null;
    bookingView.setOnClickListener(null);
    bookingView = null;
  }
}
