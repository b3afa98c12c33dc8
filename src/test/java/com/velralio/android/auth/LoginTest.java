package com.velralio.android.auth;

import static com.velralio.android.auth.AuthTestSupport.finished;
import static com.velralio.android.auth.AuthTestSupport.idle;
import static com.velralio.android.auth.AuthTestSupport.latestDialogText;
import static com.velralio.android.auth.AuthTestSupport.server;
import static com.velralio.android.auth.AuthTestSupport.smsCode;
import static com.velralio.android.auth.AuthTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qualerel.urlroute.URLBridge;
import com.velralio.android.auth.activity.AccountLoginActivity;
import com.velralio.android.auth.activity.LoginActivity;
import com.velralio.android.auth.activity.SmsLoginStepTwoActivity;
import com.velralio.android.auth.fragment.LoginPrivacyDialog;
import com.velralio.activity.others.LoginByDynamicCodeActivity;
import com.dp.android.widget.CustomRelativeLayout;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.BasePrefUtil;
import com.velralio.myelong.usermanager.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Login: the entry screen (agreement, WeChat, phone), password and SMS code login against the
 * replacement server, a wrong password, and the route interceptor for routes that need a login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        server();
        AuthTestSupport.reset();
        // the user passed the privacy consent at start
        BaseAppInfoUtil.setGuest(false);
    }

    private static AccountLoginActivity accountLogin() {
        AccountLoginActivity a = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        idle();
        return a;
    }

    private static View page(AccountLoginActivity a, int index) {
        int pagerId = a.findViewById(R.id.vp_container).getId();
        Fragment f = a.getFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + index);
        assertNotNull("login page " + index, f);
        return f.getView();
    }

    /** The password page: the switch text leads there, then account and password, then "log in". */
    private static View passwordLogin(AccountLoginActivity a, String account, String password) {
        TextView switchWay = a.findViewById(R.id.tv_switch_login_way);
        if (switchWay.getText().toString().contains("账号密码")) {
            switchWay.performClick();
            idle();
        }
        View pwdPage = page(a, 1);
        ((EditText) pwdPage.findViewById(R.id.login_phone)).setText(account);
        ((EditText) pwdPage.findViewById(R.id.login_password)).setText(password);
        pwdPage.findViewById(R.id.tv_login).performClick();
        return pwdPage;
    }

    @Test
    public void entryAsksForAgreementThenOpensPhoneLoginAndWeChatIsNotInstalled() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        CheckBox agree = login.findViewById(R.id.cb_agree);
        assertFalse(agree.isChecked());

        login.findViewById(R.id.fl_phone_login_layout).performClick();
        idle();
        Fragment dialog = login.getFragmentManager().findFragmentByTag("LoginPrivacyDialog");
        assertTrue("agreement dialog shown", dialog instanceof LoginPrivacyDialog);
        assertEquals("no screen opened before agreeing", null, shadowOf(login).getNextStartedActivity());

        agree.setChecked(true);
        login.findViewById(R.id.fl_we_chat_login_layout).performClick();
        idle();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.fl_phone_login_layout).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void passwordLoginStoresUserAndEntrySendsLoginBroadcast() throws Exception {
        final List<String> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("com.dp.elong.broadcast.action.login"));

        final AccountLoginActivity a = accountLogin();
        assertEquals("欢迎来到示例酒店", ((TextView) a.findViewById(R.id.login_tips)).getText().toString());
        passwordLogin(a, "13800000001", "Travel2026");
        waitFor("login answer", () -> User.getInstance().isLogin() && finished(a));

        User user = User.getInstance();
        assertEquals("13800000001", user.getPhoneNo());
        assertEquals("李雷", user.getName());
        assertEquals("240000000100000001", server().store().sessionUser(user.getSessionToken()));
        String stored = BasePrefUtil.getStringFromFile("elongUserInfo", "auth_userinfo");
        assertTrue(stored, stored.contains(user.getSessionToken()));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // the entry screen hears the result and tells the app
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.fl_phone_login_layout).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, null);
        idle();
        assertTrue(broadcasts.contains("com.dp.elong.broadcast.action.login"));
        assertTrue(finished(login));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void smsCodeLoginWithTheCodeTheServerSent() throws Exception {
        final AccountLoginActivity a = accountLogin();
        View smsPage = page(a, 0);
        ((EditText) smsPage.findViewById(R.id.etwd_phone)).setText("13800000002");
        TextView getCode = smsPage.findViewById(R.id.tv_get_sms_code);
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        waitFor("SMS code sent", () -> smsCode("13800000002", "login") != null && !getCode.isEnabled());

        // six digits log in by themselves
        ((EditText) smsPage.findViewById(R.id.etwd_sms_code)).setText(smsCode("13800000002", "login"));
        waitFor("login answer", () -> User.getInstance().isLogin() && finished(a));
        assertEquals("13800000002", User.getInstance().getPhoneNo());
        assertTrue(User.getInstance().isDynamicLogin());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** A control a user can tap: shown, with a size, and a word (its text or hint, description or a label inside it). */
    private static View tappable(View v) {
        assertTrue("shown", v.isShown());
        assertTrue("has a size", v.getWidth() > 0 && v.getHeight() > 0);
        assertFalse("has a word", word(v).trim().isEmpty());
        return v;
    }

    private static String word(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof EditText && ((EditText) v).getHint() != null) {
            return ((EditText) v).getHint().toString();
        }
        if (v.getContentDescription() != null) {
            return v.getContentDescription().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String w = word(((ViewGroup) v).getChildAt(i));
                if (!w.isEmpty()) {
                    return w;
                }
            }
        }
        return "";
    }

    @Test
    public void smsLoginAtPhoneSizeByTappingVisibleControls() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        tappable(login.findViewById(R.id.cb_agree)).performClick();
        tappable(login.findViewById(R.id.fl_phone_login_layout)).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        final AccountLoginActivity a = Robolectric.buildActivity(AccountLoginActivity.class, next).setup().get();
        idle();
        View smsPage = page(a, 0);
        ((EditText) tappable(smsPage.findViewById(R.id.etwd_phone))).setText("13800000002");
        tappable(smsPage.findViewById(R.id.tv_get_sms_code)).performClick();
        waitFor("SMS code sent", () -> smsCode("13800000002", "login") != null);
        // the login button shows; the page sends the login itself once the sixth digit is typed
        tappable(smsPage.findViewById(R.id.tv_login));
        ((EditText) tappable(smsPage.findViewById(R.id.etwd_sms_code))).setText(smsCode("13800000002", "login"));
        waitFor("login answer", () -> User.getInstance().isLogin() && finished(a));
        assertEquals("13800000002", User.getInstance().getPhoneNo());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** The older SMS code page (web pages' login): a wrong code shows the server's error, the sent code logs in. */
    @Test
    public void olderSmsCodePageLogsInWithTheServersCode() throws Exception {
        final LoginByDynamicCodeActivity a = Robolectric.buildActivity(LoginByDynamicCodeActivity.class).setup().get();
        idle();
        ((CustomRelativeLayout) tappable(a.findViewById(R.id.dynamic_phone_edittext))).setText("13800000004");
        View getCode = tappable(a.findViewById(R.id.get_dynamic_code));
        assertEquals("获取验证码", word(getCode));
        getCode.performClick();
        waitFor("SMS code sent", () -> smsCode("13800000004", "login") != null);
        String code = smsCode("13800000004", "login");
        CustomRelativeLayout codeView = (CustomRelativeLayout) tappable(a.findViewById(R.id.get_dynamic_code_textview));
        View submit = tappable(a.findViewById(R.id.login_dynamic_submit));

        codeView.setText(code.equals("000000") ? "111111" : "000000");
        submit.performClick();
        waitFor("wrong code refused", () -> "验证码错误或已过期，请重新获取".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(User.getInstance().isLogin());

        codeView.setText(code);
        submit.performClick();
        waitFor("login answer", () -> User.getInstance().isLogin() && finished(a));
        assertEquals("13800000004", User.getInstance().getPhoneNo());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** The code page of the two-step SMS login: back after the minute is over, a new code can be asked for. */
    @Test
    public void smsCodePageOffersANewCodeWhenReturningAfterTheMinute() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsLoginStepTwoActivity.class)
                .putExtra("phoneNumber", "13800000002");
        ActivityController<SmsLoginStepTwoActivity> c = Robolectric.buildActivity(SmsLoginStepTwoActivity.class, intent).setup();
        final TextView getCode = c.get().findViewById(R.id.tv_get_sms_code);
        waitFor("SMS code sent", () -> smsCode("13800000002", "login") != null && !getCode.isEnabled());

        c.pause();
        // a minute and more goes by (the page counts from the send time it stored)
        BasePrefUtil.putEncryptedObject("login_sms_save_time", System.currentTimeMillis() - 61000L);
        c.resume();
        idle();
        assertEquals("重新发送验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysLoggedOut() throws Exception {
        final AccountLoginActivity a = accountLogin();
        final View pwdPage = passwordLogin(a, "13800000001", "wrong-pass");
        final TextView error = pwdPage.findViewById(R.id.tv_error_msg);
        waitFor("error shown", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("账号或密码错误，请重新输入", error.getText().toString());
        assertEquals("", ((EditText) pwdPage.findViewById(R.id.login_password)).getText().toString());
        assertFalse(User.getInstance().isLogin());
        assertFalse(finished(a));
    }

    @Test
    public void aServerThatIsDownShowsTheNetworkError() throws Exception {
        final AccountLoginActivity a = accountLogin();
        stubserver.ReplacementServer gone = stubserver.ReplacementServer.start(0);
        System.setProperty("server_url", gone.url());
        gone.stop();
        try {
            passwordLogin(a, "13800000001", "Travel2026");
            waitFor("network error", () -> a.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(User.getInstance().isLogin());
        } finally {
            System.setProperty("server_url", server().url());
        }
    }

    @Test
    public void unknownAccountOffersRegistration() throws Exception {
        AccountLoginActivity a = accountLogin();
        passwordLogin(a, "13900000009", "whatever1");
        waitFor("register prompt", () -> latestDialogText().contains("13900000009"));
        assertFalse(User.getInstance().isLogin());
    }

    @Test
    public void repeatedWrongPasswordsAskForTheImageCode() throws Exception {
        AuthTestSupport.newUser("13600000033", "Right2026");
        AccountLoginActivity a = accountLogin();
        View pwdPage = null;
        for (int i = 0; i < AuthEndpointsLimits.FAILURES; i++) {
            pwdPage = passwordLogin(a, "13600000033", "bad-pass" + i);
            final View p = pwdPage;
            waitFor("error " + i, () -> p.findViewById(R.id.tv_error_msg).getVisibility() == View.VISIBLE);
            p.findViewById(R.id.tv_error_msg).setVisibility(View.GONE);
        }
        ((EditText) pwdPage.findViewById(R.id.login_password)).setText("Right2026");
        pwdPage.findViewById(R.id.tv_login).performClick();
        final View p = pwdPage;
        waitFor("image code asked for", () -> p.findViewById(R.id.login_checkcode_container).getVisibility() == View.VISIBLE);
        assertFalse(User.getInstance().isLogin());
    }

    @Test
    public void routeThatNeedsLoginOpensLoginWhenLoggedOut() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle b = new Bundle();
        b.putString("isLogin", "true");
        // the invoice list route carries the "login" interceptor
        URLBridge.createInnerRouter("orderCenter", "invoiceList").withExtras(b).start(host);
        idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The server's rule: this many wrong passwords, then an image code. */
    static final class AuthEndpointsLimits {
        static final int FAILURES = 3;
    }
}
