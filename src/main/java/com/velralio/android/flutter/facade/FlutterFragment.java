/*
 * AndroidX fragment whose view is a FlutterView for the "route" argument, passed through
 * unchanged. The fragment's own lifecycle drives the view. When no arguments are given the route
 * stays "/".
 */
package com.velralio.android.flutter.facade;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.flutter.view.FlutterView;

public class FlutterFragment extends Fragment {

    private String route = "/";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A "route" argument replaces the default "/".
            route = getArguments().getString("route");
        }
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {

        super.onInflate(context, attrs, savedInstanceState);
    }

    @Override
    public FlutterView onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The fragment's lifecycle is already created when this runs, so the observer gets
        // ON_CREATE on registration and starts the Dart entrypoint.
        return Flutter.createFlutterView(getActivity(), getLifecycle(), route);
    }
}
