/*
 * Supplies RevisionHomeActivity as the activity class that ActivityHostFragment asks for.
 */
package com.velralio.fragment;

import android.app.Activity;

import com.velralio.activity.others.RevisionHomeActivity;

public class ElongHomeFragment extends ActivityHostFragment {

    @Override
    protected Class<? extends Activity> getActivityClass() {
        return RevisionHomeActivity.class;
    }
}
