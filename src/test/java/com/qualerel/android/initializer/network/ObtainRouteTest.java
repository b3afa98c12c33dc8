package com.qualerel.android.initializer.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.call.Callback;
import com.qualerel.urlroute.exception.RouterException;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After the privacy policy is agreed and the privacy initializer ran, obtain.mac answers the device's MAC and
 * obtain.token the device token the initializer gave the fingerprint agent (the request headers' device id).
 */
@RunWith(RobolectricTestRunner.class)
public class ObtainRouteTest {

    private static Object obtain(String module) {
        final Object[] got = new Object[1];
        URLBridge.createInnerRouter("obtain", module).withCallback(new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                got[0] = data;
            }

            @Override
            public boolean onFailed(RouterException e) {
                got[0] = e;
                return true;
            }
        }).start(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        return got[0];
    }

    @Test
    public void deviceDataAfterConsent() {
        Context app = RuntimeEnvironment.getApplication();
        BaseAppInfoUtil.setGuest(false);
        BaseAppInfoUtil.recordPrivacyPolicyAgreed();
        URLBridge.createInnerRouter("initializer", "privacy").start(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DeviceInfoUtil.getMacAddress(app), obtain("mac"));
        assertEquals(DeviceInfoUtil.getDeviceIdFromApp(), obtain("token"));
    }
}
