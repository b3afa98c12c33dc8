package com.velralio.android.auth.fragment;

import android.app.Activity;

import com.qualerel.urlroute.core.action.ICall;
import com.qualerel.urlroute.core.action.call.Call;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;
import com.velralio.base.interfaces.IActions;

/**
 * Route privacy.privacyDialog: shows the privacy policy dialog on the caller's activity and answers
 * true when the user agrees, false when the user refuses.
 */
public class PrivacyDialogCall implements ICall<Boolean> {
    @Override
    public void actCall(Invoker from, BridgeData data, final Call<Boolean> call) {
        UserPrivacyPolicyDialogFragment.newInstance(new IActions() {
            @Override
            public void onGranted() {
                call.deliverSuccess(true);
            }

            @Override
            public void onDenied() {
                call.deliverSuccess(false);
            }
        }).show(((Activity) from.getContext()).getFragmentManager(), "UserPrivacyPolicyDialogFragment");
    }
}
