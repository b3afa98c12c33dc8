package com.velralio.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Encrypted preferences on an app installed over an older version (its "appVersion" preference
 * holds that version): what is stored survives a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePrefUtilTest {

    /** A new process: nothing in memory, the preferences read again at start. */
    private static void restart() throws Exception {
        Field cache = BasePrefUtil.class.getDeclaredField("memoryCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        BasePrefUtil.initDeviceId();
    }

    @Test
    public void valuesStoredAfterAnUpgradeInstallSurviveARestart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("elong_prefs", Context.MODE_PRIVATE).edit().clear().commit();
        app.getSharedPreferences("appVersion", Context.MODE_PRIVATE).edit().putInt("appVersion", 700).commit();
        restart();

        BaseAppInfoUtil.recordPrivacyPolicyAgreed();
        BasePrefUtil.putStringToFile("elongUserInfo", "account_number", "13800000001");
        restart();

        assertFalse("consent asked again", BaseAppInfoUtil.isPrivacyPolicyUpdated());
        assertEquals("13800000001", BasePrefUtil.getStringFromFile("elongUserInfo", "account_number"));
    }
}
