/*
 * Hosts a city-selection activity from a plugin intent and marks it with the extra_indexfrom flag.
 */
package com.velralio.fragment;

import android.app.Activity;
import android.content.Intent;

import com.dp.android.elong.mantis.Mantis;

public class GlobalHotelCitySelectFragment extends ActivityHostFragment {

    @Override
    protected Intent getHostIntent() {
        Intent intent = null;
        try {
            // If getPluginIntent throws, or returns null so that putExtra throws, the exception is
            // caught and null is returned. With getActivityClass also null, the base class then
            // shows its loading view and retries.
            intent = Mantis.getPluginIntent(getActivity(),
                            "com.velralio.android.globalhotel","GlobalHotelNewCitySelectActivity"
                    );
            intent.putExtra("extra_indexfrom", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    @Override
    protected Class<? extends Activity> getActivityClass() {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
