/*
 * Wraps a ViewPager page-change listener. Scroll and scroll-state callbacks pass straight through,
 * and only page selection is bracketed by NBSActionInstrumentation enter and exit calls. No
 * tracking node is built here.
 */
package com.velralio.android.tracelessdot.newagent;

import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OnPageChangeListenerAgent implements OnPageChangeListener {

    private OnPageChangeListener listener;

    @Override
    public void onPageScrollStateChanged(int state) {
        listener.onPageScrollStateChanged(state);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        listener.onPageScrolled(position, positionOffset, positionOffsetPixels);

    }

    @Override
    public void onPageSelected(int position) {
        // The selected index reaches instrumentation before the wrapped listener sees it.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        listener.onPageSelected(position);
        NBSActionInstrumentation.onPageSelectedExit();

    }

}
