package com.velralio.android.auth;

import static com.velralio.android.auth.AuthTestSupport.finished;
import static com.velralio.android.auth.AuthTestSupport.idle;
import static com.velralio.android.auth.AuthTestSupport.imageCode;
import static com.velralio.android.auth.AuthTestSupport.latestDialogText;
import static com.velralio.android.auth.AuthTestSupport.loginAs;
import static com.velralio.android.auth.AuthTestSupport.server;
import static com.velralio.android.auth.AuthTestSupport.smsCode;
import static com.velralio.android.auth.AuthTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dp.android.elong.AppConstants;
import com.qualerel.urlroute.URLBridge;
import com.velralio.android.auth.activity.LoginActivity;
import com.velralio.activity.others.LoginForgetPasswordNewActivity;
import com.velralio.android.auth.activity.LoginModifyPhoneNoActivity;
import com.velralio.android.auth.activity.bind.BindTCAccountActivity;
import com.velralio.myelong.usermanager.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Account jobs against the replacement server: reset a forgotten password, change the bound phone,
 * bind a travel account, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        server();
        AuthTestSupport.reset();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void clickDialogButton(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        for (TextView t : AuthTestSupport.texts(d.getWindow().getDecorView())) {
            if (text.equals(t.getText().toString())) {
                t.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + text + " in " + latestDialogText());
    }

    @Test
    public void resetForgottenPasswordWithImageAndSmsCode() throws Exception {
        AuthTestSupport.newUser("13600000031", "OldPass2026");
        final LoginForgetPasswordNewActivity a = Robolectric.buildActivity(LoginForgetPasswordNewActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.first_page).getVisibility());
        type(a, R.id.forgetpwd_phone, "13600000031");
        a.findViewById(R.id.awtv_step_one_next).performClick();
        waitFor("code page", () -> a.findViewById(R.id.second_page).getVisibility() == View.VISIBLE && imageCode() != null);

        type(a, R.id.forgetpwd_checkcode, imageCode());
        a.findViewById(R.id.tv_forgetpwd_dynamic_code).performClick();
        waitFor("SMS code sent", () -> smsCode("13600000031", "resetPwd") != null);
        type(a, R.id.forgetpwd_phone_code, smsCode("13600000031", "resetPwd"));
        a.findViewById(R.id.awtv_step_two_next).performClick();
        waitFor("password page", () -> a.findViewById(R.id.third_page).getVisibility() == View.VISIBLE);

        type(a, R.id.forgetpwd_new_pwd, "NewPass2027");
        a.findViewById(R.id.forgetpwd_submit).performClick();
        waitFor("reset done", () -> latestDialogText().contains(RuntimeEnvironment.getApplication().getString(R.string.login_forgetpassword_modify_success)));
        assertEquals("NewPass2027", server().store().user("13600000031").getString("password"));

        clickDialogButton(RuntimeEnvironment.getApplication().getString(com.dp.android.elong.R.string.confirm));
        assertTrue(finished(a));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("13600000031", shadowOf(a).getResultIntent().getStringExtra("loginNumber"));
    }

    @Test
    public void resetRefusesAWrongSmsCode() throws Exception {
        final LoginForgetPasswordNewActivity a = Robolectric.buildActivity(LoginForgetPasswordNewActivity.class).setup().get();
        type(a, R.id.forgetpwd_phone, "13800000001");
        a.findViewById(R.id.awtv_step_one_next).performClick();
        waitFor("code page", () -> a.findViewById(R.id.second_page).getVisibility() == View.VISIBLE && imageCode() != null);
        type(a, R.id.forgetpwd_checkcode, imageCode());
        a.findViewById(R.id.tv_forgetpwd_dynamic_code).performClick();
        waitFor("SMS code sent", () -> smsCode("13800000001", "resetPwd") != null);
        String wrong = "000000".equals(smsCode("13800000001", "resetPwd")) ? "111111" : "000000";
        type(a, R.id.forgetpwd_phone_code, wrong);
        a.findViewById(R.id.awtv_step_two_next).performClick();
        waitFor("error shown", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("短信验证码错误"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.second_page).getVisibility());
        assertEquals("Travel2026", server().store().user("13800000001").getString("password"));
    }

    @Test
    public void changeBoundPhoneWithCodesToTheOldAndTheNewNumber() throws Exception {
        String cardNo = AuthTestSupport.newUser("13600000032", "Pass2026").getString("cardNo");
        loginAs("13600000032");
        final LoginModifyPhoneNoActivity a = Robolectric.buildActivity(LoginModifyPhoneNoActivity.class).setup().get();
        idle();
        // step one: a code to the number bound now (the page fills it in once the area codes arrive)
        waitFor("the bound number", () -> "13600000032".equals(((EditText) a.findViewById(R.id.tv_bind_phone)).getText().toString())
                && a.findViewById(R.id.tv_get_verify_code).isEnabled());
        a.findViewById(R.id.tv_get_verify_code).performClick();
        waitFor("code to the old number", () -> smsCode("13600000032", "bindOld") != null);
        type(a, R.id.tv_bind_phone_verify_code, smsCode("13600000032", "bindOld"));
        a.findViewById(R.id.tv_modify_phoneno_submit).performClick();
        waitFor("step two", () -> ((EditText) a.findViewById(R.id.tv_bind_phone)).isEnabled());

        // step two: the new number and its code
        type(a, R.id.tv_bind_phone, "13700000077");
        a.findViewById(R.id.tv_get_verify_code).performClick();
        waitFor("code to the new number", () -> smsCode("13700000077", "bindNew") != null);
        type(a, R.id.tv_bind_phone_verify_code, smsCode("13700000077", "bindNew"));
        a.findViewById(R.id.tv_modify_phoneno_submit).performClick();
        waitFor("changed", () -> latestDialogText().contains("手机号修改成功"));
        assertEquals("13700000077", server().store().user(cardNo).getString("mobile"));

        // the app logs out and asks for a login with the new number
        clickDialogButton(RuntimeEnvironment.getApplication().getString(com.dp.android.elong.R.string.confirm));
        assertFalse(User.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCodeButtonIsBackAfterItsCountdownRanOutWhileAway() throws Exception {
        AuthTestSupport.newUser("13600000035", "Pass2026");
        loginAs("13600000035");
        ActivityController<LoginModifyPhoneNoActivity> c = Robolectric.buildActivity(LoginModifyPhoneNoActivity.class).setup();
        final LoginModifyPhoneNoActivity a = c.get();
        waitFor("the bound number", () -> a.findViewById(R.id.tv_get_verify_code).isEnabled());
        a.findViewById(R.id.tv_get_verify_code).performClick();
        waitFor("code sent", () -> smsCode("13600000035", "bindOld") != null);
        while (AppConstants.lastSyncTimeE > 1000) { // the user waits out most of the countdown
            idle();
        }
        c.pause().stop();
        Thread.sleep(1500); // and comes back after its last second
        c.restart().resume();
        idle();
        assertTrue(a.findViewById(R.id.tv_get_verify_code).isEnabled());
    }

    @Test
    public void theCountdownForTheNewNumberGoesOnAfterLeavingThePage() throws Exception {
        AuthTestSupport.newUser("13600000036", "Pass2026");
        loginAs("13600000036");
        ActivityController<LoginModifyPhoneNoActivity> c = Robolectric.buildActivity(LoginModifyPhoneNoActivity.class).setup();
        final LoginModifyPhoneNoActivity a = c.get();
        waitFor("the bound number", () -> a.findViewById(R.id.tv_get_verify_code).isEnabled());
        a.findViewById(R.id.tv_get_verify_code).performClick();
        waitFor("code to the old number", () -> smsCode("13600000036", "bindOld") != null);
        type(a, R.id.tv_bind_phone_verify_code, smsCode("13600000036", "bindOld"));
        a.findViewById(R.id.tv_modify_phoneno_submit).performClick();
        waitFor("step two", () -> ((EditText) a.findViewById(R.id.tv_bind_phone)).isEnabled());
        type(a, R.id.tv_bind_phone, "13700000078");
        a.findViewById(R.id.tv_get_verify_code).performClick();
        waitFor("code to the new number", () -> smsCode("13700000078", "bindNew") != null);
        c.pause().stop(); // the user reads the SMS in another app
        c.restart().resume();
        for (int i = 0; i < 61; i++) {
            idle();
        }
        assertTrue(a.findViewById(R.id.tv_get_verify_code).isEnabled());
    }

    @Test
    public void bindTravelAccountWithTheCodeSentToTheUsersPhone() throws Exception {
        String cardNo = AuthTestSupport.newUser("13600000034", "Pass2026").getString("cardNo");
        loginAs("13600000034");
        final BindTCAccountActivity a = Robolectric.buildActivity(BindTCAccountActivity.class).setup().get();
        idle();
        assertEquals("13600000034", ((EditText) a.findViewById(R.id.et_phone_number)).getText().toString());
        a.findViewById(R.id.tv_get_code_btn).performClick();
        waitFor("code sent", () -> smsCode("13600000034", "bindTC") != null);
        type(a, R.id.et_verify_code, smsCode("13600000034", "bindTC"));
        a.findViewById(R.id.btn_confirm_bind).performClick();
        waitFor("bound", () -> finished(a));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        java.util.Map<?, ?> bound = (java.util.Map<?, ?>) server().store().state("bindings").get(cardNo);
        assertEquals("13600000034", bound.get("tc"));
    }

    @Test
    public void logoutRouteEndsTheSession() throws Exception {
        loginAs("13800000002");
        final String token = User.getInstance().getSessionToken();
        final List<String> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("com.dp.elong.broadcast.action.logout"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createInnerRouter("account", "logout").start(host);
        waitFor("server session ended", () -> server().store().sessionUser(token) == null);
        assertFalse(User.getInstance().isLogin());
        assertTrue(broadcasts.contains("com.dp.elong.broadcast.action.logout"));
        assertNull(server().store().sessionUser(token));
    }
}
