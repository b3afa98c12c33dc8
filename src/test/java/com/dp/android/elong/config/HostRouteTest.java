package com.dp.android.elong.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.qualerel.android.rn.module.TCComponentModule;
import com.qualerel.permission.PermissionsDispatcher;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.hotel.ui.R;
import com.velralio.common.route.RouteCenter;
import com.velralio.hotel.plugins.handler.HotelDetailMethodCallHandler;
import com.velralio.hotel.plugins.handler.HotelMethodResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

import io.flutter.plugin.common.MethodCall;

/**
 * The host's routes are registered at start: the "my" tab link opens the home tabs on tab 3; the
 * inner routes the Flutter and RN pages call (hotel.hotelDetail, member.countryCodeList) open their pages;
 * a permission asked in guest mode shows the privacy dialog (privacy.privacyDialog) and agreeing ends guest mode.
 */
@RunWith(RobolectricTestRunner.class)
public class HostRouteTest {

    private static Intent next(Activity host) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void mineTabLinkOpensTheHomeTabs() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(RouteCenter.routeUrl(host, "app://jump.app/myelong/home"));
        Intent next = next(host);
        assertEquals("com.velralio.activity.others.TabHomeActivity", next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("currentItem", -1));
    }

    @Test
    public void flutterHotelTapOpensTheDetailsPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> args = new HashMap<>();
        args.put("hotelId", "90001");
        args.put("isGlobal", false);
        args.put("isGat", false);
        args.put("orderEntrance", 0);
        new HotelDetailMethodCallHandler(null, null, host)
                .handleMethodCall(new MethodCall("gotoHotelDetail", args), new HotelMethodResult(null));
        Intent next = next(host);
        assertEquals("com.velralio.hotel.activity.HotelDetailsActivity", next.getComponent().getClassName());
        assertEquals("90001", next.getStringExtra("hotelId"));
        assertEquals("0", next.getStringExtra("orderOrigin"));
    }

    @Test
    public void rnCountryCodeOpensThePicker() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(host);
        context.onHostResume(host);
        new TCComponentModule(context).changeCountryCode(JavaOnlyMap.of("countryCode", "CN", "countryName", "中国"), args -> { });
        Intent next = next(host);
        assertEquals("com.velralio.myelong.activity.IElongChooseCountryActivity", next.getComponent().getClassName());
        assertEquals("CN", next.getStringExtra("countryCode"));
    }

    @Test
    public void guestPermissionAsksThePrivacyDialogFirst() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAppInfoUtil.setGuest(true);
        new PermissionsDispatcher().requestPermissions(host, new String[]{Manifest.permission.CAMERA}, 7, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DialogFragment dialog = (DialogFragment) host.getFragmentManager().findFragmentByTag("UserPrivacyPolicyDialogFragment");
        dialog.getDialog().findViewById(R.id.tv_btn_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BaseAppInfoUtil.isGuest());
    }
}
