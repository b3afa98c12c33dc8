/*
 * Shows the customer-service Flutter page through FlutterAndroidFragment and forwards login and
 * logout broadcasts to the Flutter notification plugin. The no-argument constructor fixes the
 * route in the arguments bundle. The receiver is registered in onCreateView, before the Flutter
 * view is built, and unregistered in onDestroy. The remaining overrides bracket the inherited
 * callbacks with performance-session calls.
 */
package com.velralio.android.flutter.container;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dp.android.elong.RouteConfig;
import com.velralio.android.flutter.PluginRegister;
import com.velralio.android.flutter.facade.FlutterAndroidFragment;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class CustomerServiceFragment extends FlutterAndroidFragment {

    // Forwards login/logout broadcasts to the Flutter side
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        // A logout posts the logout notification and a login posts the login-success notification;
        // other actions do nothing.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.dp.elong.broadcast.action.logout".equals(action)) {
                PluginRegister.getNotificationPlugin(getActivity()).postNotification("NOTI_LOGOUTUOACTION");
            } else if ("com.dp.elong.broadcast.action.login".equals(action)) {
                PluginRegister.getNotificationPlugin(getActivity()).postNotification("NOTI_LOGINSUCCESS");
            }
        }
    };

    /**
     * FlutterAndroidFragment.onCreate reads the "route" key from the arguments. Setting the key
     * here means every instance, including one the framework recreates through this constructor,
     * opens the same route.
     */
    public CustomerServiceFragment(){
        Bundle bundle = new Bundle();
        bundle.putString("route", RouteConfig.FlutterCustomerserviceService.getAction());
        setArguments(bundle);
    }

    /**
     * Same two actions as the receiver checks; only in-process local broadcasts are received.
     */
    private void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dp.elong.broadcast.action.logout");
        intentFilter.addAction("com.dp.elong.broadcast.action.login");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginReceiver, intentFilter);
    }

    /**
     * Paired with the registration done in onCreateView; called from onDestroy.
     */
    private void unregisterLoginReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(CustomerServiceFragment.class.getName(), "com.velralio.android.flutter.container.CustomerServiceFragment", container);
        // Registered before super.onCreateView, so events are forwarded from the moment the
        // Flutter view exists.
        registerLoginReceiver();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(CustomerServiceFragment.class.getName(), "com.velralio.android.flutter.container.CustomerServiceFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, while getActivity still returns the host activity
        // for LocalBroadcastManager.
        unregisterLoginReceiver();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(CustomerServiceFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(CustomerServiceFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(CustomerServiceFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(CustomerServiceFragment.class.getName(), "com.velralio.android.flutter.container.CustomerServiceFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(CustomerServiceFragment.class.getName(), "com.velralio.android.flutter.container.CustomerServiceFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(CustomerServiceFragment.class.getName(), "com.velralio.android.flutter.container.CustomerServiceFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(CustomerServiceFragment.class.getName(), "com.velralio.android.flutter.container.CustomerServiceFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, CustomerServiceFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
