/*
 * Connects a CommonItem to its child views. The constructor finds the title, description and
 * separator by id in the given view and stores them in the item's fields, and unbind clears them
 * again.
 */
package com.velralio.myelong.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;

public class CommonItem_ViewBinding implements Unbinder {
    private CommonItem target;

    @UiThread
    public CommonItem_ViewBinding(CommonItem target, View source) {
        this.target = target;

        // The description string names the field in the exception thrown when a view is missing or
        // of the wrong type.
        target.spanInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_common_item_span_info, "field 'spanInfoTv'", TextView.class);
        target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_common_item_desc, "field 'descTv'", TextView.class);
        target.spView = Utils.findRequiredView(source, R.id.view_common_item_sp, "field 'spView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spanInfoTv = null;
        target.descTv = null;
        target.spView = null;
    }
}
