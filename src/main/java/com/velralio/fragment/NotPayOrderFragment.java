/*
 * Opens the hotel order list filtered by type, passing 1 under "HotelOrderListByType". The
 * activity class is given both to the parent and to the intent built here.
 */
package com.velralio.fragment;

import android.app.Activity;
import android.content.Intent;

import com.velralio.activity.myelong.OrderHotelListByTypeActivity;

/**
 * 待支付
 */
public class NotPayOrderFragment extends ActivityHostFragment
{
    @Override
    protected Class<? extends Activity> getActivityClass() {
        return OrderHotelListByTypeActivity.class;
    }
    @Override
    protected Intent getHostIntent() {
        Intent result = null;
        try{
            result = new Intent(getActivity(), getActivityClass());
            // The value 1 is the type that the order list filters by.
            result.putExtra("HotelOrderListByType", 1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
