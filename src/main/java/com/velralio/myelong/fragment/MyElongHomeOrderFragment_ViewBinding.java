/*
 * Looks up the order ViewPager in MyElongHomeOrderFragment's layout when constructed and clears
 * that field again in unbind. A second unbind throws, because target is nulled on the first call.
 */
package com.velralio.myelong.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;
import com.velralio.myelong.ui.MaxHeightViewPager;

public class MyElongHomeOrderFragment_ViewBinding implements Unbinder {
    private MyElongHomeOrderFragment target;

    @UiThread
    public MyElongHomeOrderFragment_ViewBinding(MyElongHomeOrderFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or is not a MaxHeightViewPager.
        target.orderViewPager = Utils.findRequiredViewAsType(source, R.id.frag_myelong_home_viewpager, "field 'orderViewPager'", MaxHeightViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyElongHomeOrderFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first so a repeated unbind is caught by the check above.
        this.target = null;

        target.orderViewPager = null;
    }
}
