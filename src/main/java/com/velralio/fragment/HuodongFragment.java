/*
 * Hosts WebViewActivity and passes on url and title when they are set. Both fields are read each
 * time an intent is built, so they must be set before the view is created.
 */
package com.velralio.fragment;

import android.app.Activity;
import android.content.Intent;

import com.velralio.activity.others.WebViewActivity;

public class HuodongFragment extends ActivityHostFragment {

    public String url = null;
    public String title = null;

    @Override
    protected Intent getHostIntent() {
        Intent intent;
        // Always returns a non-null intent, so the base class never takes its loading path.
        intent = new Intent(getActivity(), WebViewActivity.class);
        if (url != null) {
            intent.putExtra("url", url);
        }
        if (title != null) {
            intent.putExtra("title", title);
        }
        // Fixed flags passed to WebViewActivity on every launch.
        intent.putExtra("isFromHuodong", true);
        intent.putExtra("isNeedReturn", false);
        intent.putExtra("isNeedHead", false);
        intent.putExtra("isShowLoadingDialog", false);
        return intent;
    }

    @Override
    protected Class<? extends Activity> getActivityClass() {
        return null;
    }
}
