package com.velralio.hotel.base;

import android.view.View;

import android.app.Fragment;

/**
 * Base of the hotel part's fragments: holds the inflated root (parentView), lets a subclass bind
 * its views in initContentView and take their clicks in onClick, and calls onTabRestart when the
 * fragment becomes visible again after it was stopped (its tab or page came back to the front).
 */
public abstract class BaseTransferFragment extends Fragment implements View.OnClickListener {

    /** The fragment's inflated root view, set by the subclass in onCreateView. */
    protected View parentView;

    private boolean stopped;

    /** A view of the fragment's root (null before onCreateView). */
    public View findViewById(int id) {
        return parentView == null ? null : parentView.findViewById(id);
    }

    /** Clicks of the views the subclass registers with this fragment. */
    @Override
    public void onClick(View v) {
    }

    /** True while the page can't take clicks (detached, or its activity is finishing). */
    protected boolean isWindowLocked() {
        return !isAdded() || getActivity() == null || getActivity().isFinishing();
    }

    /** Binds the views of parentView. */
    protected void initContentView() {
    }

    /** Called when the fragment starts again after having been stopped. */
    protected void onTabRestart() {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (stopped) {
            stopped = false;
            onTabRestart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }
}
