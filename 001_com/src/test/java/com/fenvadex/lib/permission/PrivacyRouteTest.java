package com.fenvadex.lib.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.call.Callback;
import com.qualerel.urlroute.exception.RouterException;
import com.qualerel.urlroute.exception.TargetInterruptException;
import com.velralio.base.utils.BaseAppInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The privacy.agreeStatus route: declining the policy switches the app to guest mode; other answers leave it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyRouteTest {

    private static void answer(String agree) {
        Bundle bundle = new Bundle();
        bundle.putString("agree", agree);
        URLBridge.createInnerRouter("privacy", "agreeStatus").withExtras(bundle).start(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void decliningSwitchesToGuestMode() {
        BaseAppInfoUtil.setGuest(false);
        answer("maybe");
        assertFalse(BaseAppInfoUtil.isGuest());
        answer("false");
        assertTrue(BaseAppInfoUtil.isGuest());
    }

    @Test
    public void deviceDataRoutesStopBeforeConsent() {
        final RouterException[] failure = new RouterException[1];
        URLBridge.createInnerRouter("obtain", "mac").withCallback(new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public boolean onFailed(RouterException e) {
                failure[0] = e;
                return true;
            }
        }).start(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failure[0] instanceof TargetInterruptException);
    }
}
