/*
 * Retained fragment that passes activity results to callbacks kept in a map keyed by request code.
 * Each callback fires at most once.
 */
package com.velralio.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AvoidOnResultFragment extends Fragment {

    /**
     * A later entry under the same request code replaces the earlier one.
     */
    private Map<Integer, AvoidOnResult.Callback> callbacks = new HashMap<Integer, AvoidOnResult.Callback>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(AvoidOnResultFragment.class.getSimpleName(), "onActivityResult requestCode=" + requestCode);
        // remove both fetches and drops the entry, so a result with no pending callback is only
        // logged.
        AvoidOnResult.Callback cb = callbacks.remove(requestCode);
        if (cb != null) {
            cb.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this map across configuration changes.
        setRetainInstance(true);
        Log.i(AvoidOnResultFragment.class.getSimpleName(), "onCreate");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(AvoidOnResultFragment.class.getSimpleName(), "onDestroy");
    }
}
