package com.qualerel.apmbase.utils;

import com.qualerel.apmbase.TCApmBase;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.DeviceInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NetWorkUtilsTest {

    @Test
    public void headersCarryTheChannelAndTheDeviceId() {
        TCApmBase.getInstance().setAppVersion("10.2.0");
        TCApmBase.getInstance().setChannel("huawei");
        HashMap<String, String> headers = NetWorkUtils.getCommonHeaders();
        assertEquals("huawei", headers.get("ChannelId"));
        assertEquals(DeviceInfoUtil.getDeviceIdFromApp(), headers.get("DeviceId"));
    }
}
