/*
 * Binds the popup's four view fields from the inflated layout and clears them again on unbind.
 */
package com.velralio.android.home.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.home.R;

public class FlightPromotionInfosPopupWindow_ViewBinding implements Unbinder {
    private FlightPromotionInfosPopupWindow target;

    @UiThread
    public FlightPromotionInfosPopupWindow_ViewBinding(FlightPromotionInfosPopupWindow target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view
        // has a different type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
        target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
        target.wrapper = Utils.findRequiredViewAsType(source, R.id.wrapper, "field 'wrapper'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FlightPromotionInfosPopupWindow target = this.target;
        // A second unbind throws, because target is cleared on the first call before the fields
        // are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.des = null;
        target.more = null;
        target.wrapper = null;
    }
}
