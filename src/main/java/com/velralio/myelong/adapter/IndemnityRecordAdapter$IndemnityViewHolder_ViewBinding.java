/*
 * Binds the claim-record row's child views into the holder's fields by view ID and releases them
 * again. The constructor looks up every required view in source and stores it on target. unbind
 * then nulls each field and forgets the target, so it can run only once for each binding.
 */
package com.velralio.myelong.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.HorizontalStepsView;

public class IndemnityRecordAdapter$IndemnityViewHolder_ViewBinding implements Unbinder {
    private IndemnityRecordAdapter.IndemnityViewHolder target;

    @UiThread
    public IndemnityRecordAdapter$IndemnityViewHolder_ViewBinding(IndemnityRecordAdapter.IndemnityViewHolder target, View source) {
        this.target = target;

        // Each lookup fails at once if the ID is missing from the layout or the view is not of the
        // given class, so a layout change surfaces during binding rather than on later use.
        target.hotelNameTv = Utils.findRequiredViewAsType(source, R.id.tv_indemnity_item_hotel_name, "field 'hotelNameTv'", TextView.class);
        target.bookTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_indemnity_item_book_time, "field 'bookTimeTv'", TextView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.hsv_handle_progress, "field 'progressView'", HorizontalStepsView.class);
        target.tipBtnLayout = Utils.findRequiredViewAsType(source, R.id.ll_tip_and_btn_layout, "field 'tipBtnLayout'", LinearLayout.class);
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tv_indemnity_item_tip, "field 'tipTv'", TextView.class);
        target.btnTv = Utils.findRequiredViewAsType(source, R.id.tv_indemnity_item_btn, "field 'btnTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndemnityRecordAdapter.IndemnityViewHolder target = this.target;
        // A second unbind is rejected because the target reference has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the views it was bound to.
        target.hotelNameTv = null;
        target.bookTimeTv = null;
        target.progressView = null;
        target.tipBtnLayout = null;
        target.tipTv = null;
        target.btnTv = null;
    }
}
