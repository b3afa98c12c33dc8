package com.velralio.android.auth;

import static com.velralio.android.auth.AuthTestSupport.idle;
import static com.velralio.android.auth.AuthTestSupport.latestDialogText;
import static com.velralio.android.auth.AuthTestSupport.server;
import static com.velralio.android.auth.AuthTestSupport.smsCode;
import static com.velralio.android.auth.AuthTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.velralio.android.auth.activity.bind.WXBindPhoneNoNewActivity;
import com.velralio.common.utils.CommonWXUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * WeChat login binding a phone: the page that binds the WeChat account to a phone's user, then
 * asks whether to update the user's information from the WeChat profile.
 */
@RunWith(RobolectricTestRunner.class)
public class WXBindPhoneTest {

    @Before
    public void setUp() throws Exception {
        server();
        AuthTestSupport.reset();
    }

    @Test
    public void answeringYesUpdatesTheUserFromTheWeChatProfile() throws Exception {
        AuthTestSupport.newUser("13600000051", "Right2026");
        Context app = RuntimeEnvironment.getApplication();
        CommonWXUtil.saveWxOpenId(app, "o-test-51");
        CommonWXUtil.saveWxUserInfo(app, "{\"unionid\":\"u-test-51\",\"nickname\":\"微信昵称\",\"sex\":2,\"headimgurl\":\"\"}");

        WXBindPhoneNoNewActivity a = Robolectric.buildActivity(WXBindPhoneNoNewActivity.class).setup().get();
        waitFor("area codes", () -> server().requests().toString().contains("getAreaCode"));
        idle();
        ((EditText) a.findViewById(R.id.et_phone_number)).setText("13600000051");
        a.findViewById(R.id.tv_get_code_btn).performClick();
        waitFor("SMS code sent", () -> smsCode("13600000051", "wxBind") != null);
        ((EditText) a.findViewById(R.id.et_verify_code)).setText(smsCode("13600000051", "wxBind"));
        idle();
        a.findViewById(R.id.btn_confirm_bind).performClick();
        waitFor("update question", () -> latestDialogText().contains("是否更新个人信息"));

        for (TextView t : AuthTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if ("是".equals(t.getText().toString())) {
                t.performClick();
            }
        }
        waitFor("page done", () -> AuthTestSupport.finished(a));
        assertEquals("微信昵称", server().store().user("13600000051").getString("nickName"));
        assertEquals("2", server().store().user("13600000051").getString("sex"));
    }
}
