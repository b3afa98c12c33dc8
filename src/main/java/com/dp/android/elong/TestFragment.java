/*
 * Fragment that shows one large text view filled with equals signs, with each lifecycle callback
 * wrapped in NBSFragmentSession or NBSTraceEngine calls so the instrumentation library can time
 * it. Begin and end markers bracket either the super call or the building of the view. The class
 * name and the fully qualified name string identify the fragment in every call.
 */
package com.dp.android.elong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class TestFragment extends Fragment {
    public TestFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The begin and end markers bracket only the building of the TextView, so the measured
        // span covers that work and nothing else.
        NBSFragmentSession.fragmentOnCreateViewBegin(TestFragment.class.getName(), "com.dp.android.elong.TestFragment", container);
        TextView textView = new TextView(getContext());
        // A plain float size is taken in scaled pixels, so the text grows with the user's font
        // scale.
        textView.setTextSize(30);
        textView.setText("======================");
        NBSFragmentSession.fragmentOnCreateViewEnd(TestFragment.class.getName(), "com.dp.android.elong.TestFragment");
        return textView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the framework's own creation work falls
        // inside the traced span.
        NBSTraceEngine.startTracingInFragment(TestFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(TestFragment.class.getName());
    }

    @Override
    public void onPause() {
        // Pause gets a single marker placed before super, while resume and start get begin and end
        // markers around super.
        NBSFragmentSession.getInstance().fragmentSessionPause(TestFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(TestFragment.class.getName(), "com.dp.android.elong.TestFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(TestFragment.class.getName(), "com.dp.android.elong.TestFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(TestFragment.class.getName(), "com.dp.android.elong.TestFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(TestFragment.class.getName(), "com.dp.android.elong.TestFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, TestFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
