package com.qualerel.netframe;

import android.app.Application;

import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.net.RealHeaders;
import com.qualerel.net.RealResponse;
import com.qualerel.net.RealResponseBody;
import com.qualerel.netframe.chain.gateway.WrapperConfig;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.exception.SecureException;
import com.qualerel.netframe.wrapper.gateway.entity.RequestHead;
import com.qualerel.netframe.wrapper.gateway.entity.WrapperJsonResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The gateway stack's rules its callers rest on: the reply envelope
 * {"response":{"header":{rspType,rspCode,rspDesc},"body":{..}}}, business success by rspType,
 * the body read as the caller's class, the signed request head and the error mapping.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GatewayReplyTest {

    public static class ClientIdBody {
        public String clientId;
    }

    private static RealResponse reply(String json) {
        return new RealResponse(200, "OK", new RealHeaders(),
                new RealResponseBody("application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void successReplyGivesHeaderAndBody() {
        JsonResponse response = new WrapperJsonResponse(reply("{\"response\":{\"header\":{\"rspType\":\"0\","
                + "\"rspCode\":\"0000\",\"rspDesc\":\"成功\"},\"body\":{\"clientId\":\"c-42\"}}}"), ClientIdBody.class);
        assertTrue(response.isBizSuccess());
        assertEquals("0000", response.getRspCode());
        assertEquals("成功", response.getRspDesc());
        ClientIdBody body = response.getPreParseResponseBody();
        assertEquals("c-42", body.clientId);
        assertEquals("c-42", response.getResponseBody(ClientIdBody.class).clientId);
    }

    @Test
    public void businessErrorIsNotSuccess() {
        JsonResponse response = new WrapperJsonResponse(reply("{\"response\":{\"header\":{\"rspType\":\"1\","
                + "\"rspCode\":\"3001\",\"rspDesc\":\"设备信息有误\"}}}"), ClientIdBody.class);
        assertFalse(response.isBizSuccess());
        assertEquals("设备信息有误", response.getRspDesc());
        assertNull(response.getPreParseResponseBody());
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

    @Test
    public void md5IsLowerCaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.encrypt("abc"));
    }

    @Test
    public void errorInfoCarriesTheExceptionsCodeAndText() {
        ErrorInfo info = new ErrorInfo(new SecureException(SecureException.ERROR_RESPONSE_CODE_CHECK_REQ_DATA, "body", "req-data invalid"));
        assertEquals(-41, info.getCode());
        assertEquals("req-data invalid", info.getDesc());
        assertEquals(-50, new ErrorInfo(-50).getCode());
    }

    @Test
    public void headersCompareNamesWithoutCase() {
        RealHeaders headers = new RealHeaders().addHeader("secver", "4").addHeader("ReqData", "x");
        assertEquals("4", headers.getHeader("SecVer"));
        headers.setHeader("reqdata", "y");
        assertEquals(1, headers.values("REQDATA").size());
        assertEquals("y", headers.getHeader("reqdata"));
    }
}
