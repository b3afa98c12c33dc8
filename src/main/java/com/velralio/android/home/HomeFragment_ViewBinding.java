/*
 * Binds a HomeFragment to its inflated layout with ButterKnife. The constructor looks up each
 * required view by id in the source view and stores it in the fragment's fields. It also attaches
 * a debounced click handler to the feedback view. unbind undoes this once, clearing the fragment's
 * fields and the listener; a second call throws.
 */
package com.velralio.android.home;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null; a null here is how a repeated unbind is detected.
     */
    private HomeFragment target;

    /**
     * Kept only so unbind can detach the click listener, because the feedback view is not stored
     * on the fragment.
     */
    private View feedbackView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is absent from the
        // source view or the view has a different type, so every id bound here must exist in the
        // layout.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.fragment_ptr_home_ptr_frame, "field 'mainLayout'", FrameLayout.class);
        // The stub fields hold the ViewStub objects themselves, not any views they later inflate.
        target.functionEntryStub = Utils.findRequiredViewAsType(source, R.id.vs_function_entry, "field 'functionEntryStub'", ViewStub.class);

        target.scenicHotStub = Utils.findRequiredViewAsType(source, R.id.vs_scenic_hot, "field 'scenicHotStub'", ViewStub.class);
        target.hotSaleHotelStub = Utils.findRequiredViewAsType(source, R.id.vs_hot_sale_hotel, "field 'hotSaleHotelStub'", ViewStub.class);
        target.memberFastEntryStub = Utils.findRequiredViewAsType(source, R.id.vs_member_fast_entry, "field 'memberFastEntryStub'", ViewStub.class);
        target.seckillStub = Utils.findRequiredViewAsType(source, R.id.vs_seckill, "field 'seckillStub'", ViewStub.class);

        target.topAdvsLayout = Utils.findRequiredViewAsType(source, R.id.fl_top_advs, "field 'topAdvsLayout'", FrameLayout.class);
        target.middleAdvBannerLayout = Utils.findRequiredViewAsType(source, R.id.fl_middle_adv_banner, "field 'middleAdvBannerLayout'", FrameLayout.class);

        target.bottomoBannerLayout = Utils.findRequiredViewAsType(source, R.id.fl_float_adv, "field 'bottomoBannerLayout'", FrameLayout.class);
        target.bottomOrderPhone = Utils.findRequiredViewAsType(source, R.id.lin_order_phone, "field 'bottomOrderPhone'", FrameLayout.class);
        View view;
        // The description names onViewClick so a missing tv_feedback is reported against the
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClick'");
        feedbackView = view;
        // DebouncingOnClickListener drops further clicks that arrive in quick succession, so
        // onViewClick runs once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The instrumentation enter and exit calls bracket the fragment's handler so its
                // click work is measured as one event.
                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference first, so any later unbind call fails at the check
        // above.
        this.target = null;

        target.scrollView = null;
        target.refresh_layout = null;
        target.mainLayout = null;
        target.functionEntryStub = null;
        target.scenicHotStub = null;
        target.hotSaleHotelStub = null;
        target.memberFastEntryStub = null;
        target.seckillStub = null;
        target.topAdvsLayout = null;
        target.middleAdvBannerLayout = null;
        target.bottomoBannerLayout = null;
        target.bottomOrderPhone = null;

        // Detaching the listener removes the feedback view's path to the fragment through the
        // anonymous handler, which captures target.
        feedbackView.setOnClickListener(null);
        feedbackView = null;
    }
}
