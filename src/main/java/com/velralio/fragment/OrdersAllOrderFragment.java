/*
 * Opens the shared orders activity with "justAllOrderTab" set to true, asking for its all-orders
 * tab. Exceptions while building the intent leave null.
 */
package com.velralio.fragment;

import android.app.Activity;
import android.content.Intent;

import com.velralio.activity.myelong.OrdersFixOOMActivity;

/**
 * 全部酒店订单
 */
public class OrdersAllOrderFragment extends ActivityHostFragment
{

    @Override
    protected Class<? extends Activity> getActivityClass()
    {
        return OrdersFixOOMActivity.class;
    }

    @Override
    protected Intent getHostIntent() {
        Intent result = null;
        try{
            result = new Intent(getActivity(), getActivityClass());
            result.putExtra("justAllOrderTab", true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
