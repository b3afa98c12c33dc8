/*
 * Binds the four view fields of a StayViewHolder: title, subtitle, option grid and parent layout.
 * Each field is looked up by id in the inflated row and cast to its expected widget type.
 * ButterKnife throws if any id is missing. unbind nulls all four fields and the stored holder, so
 * calling unbind a second time throws instead of clearing twice.
 */
package com.velralio.myelong.activity.preference.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;

public class StaySettingAdapter$StayViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by the first unbind call. Its null value is the check that rejects a repeat call.
     */
    private StaySettingAdapter.StayViewHolder holder;

    @UiThread
    public StaySettingAdapter$StayViewHolder_ViewBinding(StaySettingAdapter.StayViewHolder holder, View source) {
        this.holder = holder;

        holder.stayTitle = Utils.findRequiredViewAsType(source, R.id.tv_stay_title, "field 'stayTitle'", TextView.class);
        holder.staySubTitle = Utils.findRequiredViewAsType(source, R.id.tv_stay_sub_title, "field 'staySubTitle'", TextView.class);
        holder.staySelect = Utils.findRequiredViewAsType(source, R.id.gv_item_stay_type, "field 'staySelect'", GridView.class);
        holder.stayParent = Utils.findRequiredViewAsType(source, R.id.rl_stay_parent, "field 'stayParent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StaySettingAdapter.StayViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.stayTitle = null;
        holder.staySubTitle = null;
        holder.staySelect = null;
        holder.stayParent = null;
    }
}
