/*
 * Binds the selectItem text view of a SelectViewHolder from an inflated grid cell and releases it
 * on unbind. The lookup by id is required, so a layout without that id fails immediately. A second
 * unbind call throws, because the holder reference is cleared on the first.
 */
package com.velralio.myelong.activity.preference.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;

public class StaySelectAdapter$SelectViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private StaySelectAdapter.SelectViewHolder holder;

    @UiThread
    public StaySelectAdapter$SelectViewHolder_ViewBinding(StaySelectAdapter.SelectViewHolder holder, View source) {
        this.holder = holder;

        holder.selectItem = Utils.findRequiredViewAsType(source, R.id.tv_stay_setting_item, "field 'selectItem'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StaySelectAdapter.SelectViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.selectItem = null;
    }
}
