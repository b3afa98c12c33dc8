/*
 * Routes all three setContentView overloads through the shared LaunchPageManager, so its inflate
 * or wrap step runs before the view reaches the activity. It also tells the manager about each
 * intent started for a result, before the launch happens.
 */
package com.velralio.android.hotelcontainer.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.velralio.android.hotelcontainer.apm.launchpage.LaunchPageManager;

public class BaseContainerFragmentActivity extends FragmentActivity {

    @Override
    public void setContentView(int layoutResID) {
        View view = LaunchPageManager.getInstance().inflateWithAutoSpeed(this, layoutResID);
        // A null view from the manager falls back to the plain layout-ID path, so the layout still
        // loads.
        if (view == null) {
            super.setContentView(layoutResID);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The manager is told before the superclass call, so it sees the intent ahead of the
        // launch.
        LaunchPageManager.getInstance().onIntentStart(intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(LaunchPageManager.getInstance().wrapAutoSpeed(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(LaunchPageManager.getInstance().wrapAutoSpeed(view), params);
    }


}
