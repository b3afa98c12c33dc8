/*
 * Names the shared orders activity and adds no extras, unlike its tab-specific siblings.
 */
package com.velralio.fragment;

import android.app.Activity;

import com.velralio.activity.myelong.OrdersFixOOMActivity;

public class OrdersFragment extends ActivityHostFragment
{

    @Override
    protected Class<? extends Activity> getActivityClass()
    {
        return OrdersFixOOMActivity.class;
    }
}
