/*
 * Supplies the plugin intent for the transferable hotel order screen, flagged as opened from the
 * user center. The intent is returned to the ActivityHostFragment base. If building the intent
 * throws, the trace is printed and null is returned.
 */
package com.velralio.myelong.fragment;

import android.app.Activity;
import android.content.Intent;

import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.mantis.Mantis;

public class MyelongTransferFragment extends ActivityHostFragment {

    @Override
    protected Intent getLaunchIntent() {
        Intent intent = null;
        try {

            intent = Mantis.getPluginIntent(getActivity(), RouteConfig.HotelMyTransferentialOrderActivity.getPackageName(), RouteConfig.HotelMyTransferentialOrderActivity
                    .getAction());
            // Marks the launch as coming from the user center for the target screen.
            intent.putExtra("isfromusercenter",true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Override
    protected Class<? extends Activity> getHostedActivityClass() {
        return null;
    }
}
