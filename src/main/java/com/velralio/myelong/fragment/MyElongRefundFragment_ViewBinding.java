/*
 * Looks up the refund list and the empty view in MyElongRefundFragment's layout and assigns them
 * to its fields; unbind nulls both. Both views must exist with the right types or construction
 * throws. A second unbind throws IllegalStateException.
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

public class MyElongRefundFragment_ViewBinding implements Unbinder {
    private MyElongRefundFragment target;

    @UiThread
    public MyElongRefundFragment_ViewBinding(MyElongRefundFragment target, View source) {
        this.target = target;

        // The fragment's initViews uses both fields, so they must be bound first.
        target.refundListView = Utils.findRequiredViewAsType(source, R.id.sv_all_refund_orders, "field 'refundListView'", SuperListView.class);
        target.noResultView = Utils.findRequiredViewAsType(source, R.id.ev_noresult, "field 'noResultView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyElongRefundFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first so a repeated unbind fails the check above.
        this.target = null;

        target.refundListView = null;
        target.noResultView = null;
    }
}
