package com.qualerel.walleapm.collector;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BDLocNetworkCollectorTest {

    @Test
    public void aCollectorCanBeMadeAndHasAnId() {
        assertNotNull(new BDLocNetworkCollector().getParams().get("id"));
    }
}
