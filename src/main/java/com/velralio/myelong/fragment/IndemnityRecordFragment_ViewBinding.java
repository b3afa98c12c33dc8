/*
 * Fills IndemnityRecordFragment's list and empty-view fields from a root view by id, and fails
 * with a descriptive error if either view is missing or of another type. unbind nulls both fields
 * again and throws if called a second time.
 */
package com.velralio.myelong.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.EmptyView;
import com.velralio.myelong.ui.SuperListView;

public class IndemnityRecordFragment_ViewBinding implements Unbinder {
  private IndemnityRecordFragment target;

  @UiThread
  public IndemnityRecordFragment_ViewBinding(IndemnityRecordFragment target, View source) {
    this.target = target;

    target.recordListView = Utils.findRequiredViewAsType(source, R.id.slv_indemnity_record, "field 'recordListView'", SuperListView.class);
    target.noResultView = Utils.findRequiredViewAsType(source, R.id.ev_no_result, "field 'noResultView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndemnityRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordListView = null;
    target.noResultView = null;
  }
}
