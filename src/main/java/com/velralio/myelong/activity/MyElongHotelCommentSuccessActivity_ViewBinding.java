/*
 * Binds the comment-success activity's error TextView to its field and sends that view's clicks to
 * the activity's onViewClick; unbind undoes both. The constructor runs on the UI thread against an
 * inflated view tree, and unbind may run only once, since a second call throws.
 */
package com.velralio.myelong.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MyElongHotelCommentSuccessActivity_ViewBinding implements Unbinder {
    private MyElongHotelCommentSuccessActivity target;
    private View hotelInforErrorView;

    @UiThread
    public MyElongHotelCommentSuccessActivity_ViewBinding(final MyElongHotelCommentSuccessActivity target, View source) {
        this.target = target;
        // The description string is the field-and-method text ButterKnife reports if the id is
        // missing from source.
        View view = Utils.findRequiredView(source, R.id.hotel_infor_error_tv, "field 'hotelInforErrorTv' and method 'onViewClick'");
        target.hotelInforErrorTv = Utils.castView(view, R.id.hotel_infor_error_tv, "field 'hotelInforErrorTv'", TextView.class);
        // Kept separately from the target's field so unbind can still detach the listener after
        // that field is nulled.
        this.hotelInforErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                // The NBS enter/exit calls bracket the activity's handler so the click is timed as
                // one action.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // Clearing target first makes any later unbind reach the throw below.
        MyElongHotelCommentSuccessActivity boundTarget = this.target;
        if (boundTarget != null) {
            this.target = null;
            boundTarget.hotelInforErrorTv = null;
            this.hotelInforErrorView.setOnClickListener(null);
            this.hotelInforErrorView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
