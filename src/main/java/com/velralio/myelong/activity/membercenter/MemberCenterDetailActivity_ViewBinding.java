/*
 * Binds and clears the four view fields of MemberCenterDetailActivity. The constructor looks up
 * each id in the source view and assigns it with a type check, and unbind sets the same fields to
 * null so the binding no longer refers to the views.
 */
package com.velralio.myelong.activity.membercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.SuperListView;

public class MemberCenterDetailActivity_ViewBinding implements Unbinder {
  private MemberCenterDetailActivity target;

  @UiThread
  public MemberCenterDetailActivity_ViewBinding(MemberCenterDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name is used in that error message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.member_center_detail_super_list_view, "field 'listView'", SuperListView.class);
    target.hintRel = Utils.findRequiredViewAsType(source, R.id.member_center_detail_hint_rel, "field 'hintRel'", RelativeLayout.class);
    target.cancelImg = Utils.findRequiredViewAsType(source, R.id.member_center_detail_cancel_img, "field 'cancelImg'", ImageView.class);
    target.deitalLl = Utils.findRequiredViewAsType(source, R.id.member_center_detail_ll, "field 'deitalLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCenterDetailActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.hintRel = null;
    target.cancelImg = null;
    target.deitalLl = null;
  }
}
