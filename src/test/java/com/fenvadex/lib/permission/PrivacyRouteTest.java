package com.fenvadex.lib.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.call.Callback;
import com.qualerel.urlroute.exception.RouterException;
import com.qualerel.urlroute.exception.TargetInterruptException;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.utils.permissions.ElongPermissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The privacy.agreeStatus route: declining the policy switches the app to guest mode; other answers leave it.
 * A permission the app already holds is answered granted.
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

    /** A screen that asks through ElongPermissions and keeps the answers. */
    public static class Host extends Activity implements ElongPermissions.PermissionCallbacks {
        final List<String> granted = new ArrayList<>();
        final List<String> denied = new ArrayList<>();

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            granted.addAll(perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
            denied.addAll(perms);
        }
    }

    @Test
    public void permissionAlreadyHeldIsReportedGranted() {
        BaseAppInfoUtil.setGuest(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ElongPermissions.requestPermissionsWithRationale(host, "", 7, false, Manifest.permission.CAMERA);
        ElongPermissions.requestPermissionsWithRationale(host, "", 7, false, Manifest.permission.CAMERA);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.CAMERA), host.granted);
        assertTrue(host.denied.isEmpty());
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
