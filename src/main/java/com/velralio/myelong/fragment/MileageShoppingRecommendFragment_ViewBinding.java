/*
 * Binds MileageShoppingRecommendFragment's layout views into its fields and routes taps on the
 * upgrade button to the fragment's onViewClick. The constructor runs once against the inflated
 * source view. unbind then clears the fields and the click listener. unbind can run only once: it
 * nulls target first, and a second call throws IllegalStateException.
 */
package com.velralio.myelong.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.MaxHeightGridView;
import com.flyco.roundview.RoundLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MileageShoppingRecommendFragment_ViewBinding implements Unbinder {
    private MileageShoppingRecommendFragment target;
    /**
     * Kept so unbind can remove the listener from the same view it was set on.
     */
    private View upgradeView;

    @UiThread
    public MileageShoppingRecommendFragment_ViewBinding(final MileageShoppingRecommendFragment target,
            View source) {
        this.target = target;

        // Each lookup is required: Utils.findRequiredViewAsType throws if the id is absent or the
        // view has another type, and the quoted field name goes into the error message.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'rootLayout'", LinearLayout.class);
        target.goodsMallLayout = Utils.findRequiredViewAsType(source, R.id.ll_goods_mall, "field 'goodsMallLayout'", RoundLinearLayout.class);
        target.memberRightsLayout = Utils.findRequiredViewAsType(source, R.id.ll_member_rights, "field 'memberRightsLayout'", LinearLayout.class);
        target.recommendDescTv = Utils.findRequiredViewAsType(source, R.id.tv_recommend_desc, "field 'recommendDescTv'", TextView.class);
        target.goodsGv = Utils.findRequiredViewAsType(source, R.id.gv_goods, "field 'goodsGv'", MaxHeightGridView.class);
        target.memberRightsGv = Utils.findRequiredViewAsType(source, R.id.gv_member_rights, "field 'memberRightsGv'", MaxHeightGridView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rtv_upgrade, "method 'onViewClick'");
        upgradeView = view;
        // DebouncingOnClickListener drops taps that arrive while an earlier tap is still being
        // handled, so doClick runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The enter and exit calls bracket the fragment handler so the monitoring agent
                // can time the click; exit is skipped if onViewClick throws.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClick(v);
                NBSActionInstrumentation.onClickEventExit();

            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MileageShoppingRecommendFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later call fails the null check above instead of
        // nulling twice.
        this.target = null;

        target.rootLayout = null;
        target.goodsMallLayout = null;
        target.memberRightsLayout = null;
        target.recommendDescTv = null;
        target.goodsGv = null;
        target.memberRightsGv = null;

        // Detaching the listener drops its reference to the fragment.
        upgradeView.setOnClickListener(null);
        upgradeView = null;
    }
}
