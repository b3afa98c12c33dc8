package com.qualerel.netframe;

import android.app.Application;

import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.net.RealHeaders;
import com.qualerel.net.RealResponse;
import com.qualerel.net.RealResponseBody;
import com.qualerel.netframe.chain.gateway.WrapperConfig;
import com.qualerel.netframe.wrapper.gateway.entity.RequestHead;
import com.qualerel.netframe.wrapper.gateway.entity.WrapperJsonResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The gateway stack's rules its callers rest on: a reply outside the envelope
 * {"response":{"header":{..},"body":{..}}} has no header; the request head is signed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GatewayReplyTest {

    private static RealResponse reply(String json) {
        return new RealResponse(200, "OK", new RealHeaders(),
                new RealResponseBody("application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void aReplyWithoutHeaderHasNoHeader() {
        assertNull(new WrapperJsonResponse(reply("{\"IsError\":false}"), null).getHeader());
        assertNull(new WrapperJsonResponse(reply("not json"), null).getHeader());
    }

    @Test
    public void headIsSignedOverSortedFieldsAndToken() {
        WrapperConfig.RequestAccount account = new WrapperConfig.RequestAccount("tc", "app-1", "secret");
        RequestHead head = RequestHead.Factory.create("getclientid", account);
        String expected = MD5.encrypt("AccountID=app-1&ReqTime=" + head.reqTime + "&ServiceName=getclientid&Version=tc" + "secret");
        assertEquals(expected, head.digitalSign);
        assertEquals("tc", head.version);
        assertEquals("app-1", head.accountID);
    }
}
