package com.velralio.framework.netmid;

import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.netmid.parser.ParseUtils;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.JSONObjectResponse;
import com.velralio.framework.netmid.response.StringResponse;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The Husky stack's reply rules every screen rests on: the envelope (IsError, ErrorCode,
 * ErrorMessage) read from the reply text, the bean class chosen by the caller, a reply that does
 * not parse.
 */
public class HuskyReplyParsingTest {

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void stringResponseKeepsTheTextAndReadsTheEnvelope() {
        String reply = "{\"IsError\":true,\"ErrorCode\":\"USER_NOT_FOUND\",\"ErrorMessage\":\"用户不存在\",\"x\":1}";
        IResponse<?> response = ParseUtils.parseResponse(StringResponse.class, utf8(reply));
        assertTrue(response instanceof StringResponse);
        assertEquals(reply, ((StringResponse) response).getContent());
        assertFalse(response.isValid());
        assertEquals("USER_NOT_FOUND", response.getErrorCode());
        assertEquals("用户不存在", response.getErrorMessage());
    }

    @Test
    public void noBeanClassMeansText() {
        IResponse<?> response = ParseUtils.parseResponse(null, utf8("[1,2]"));
        assertTrue(response instanceof StringResponse);
        assertTrue(response.isValid());
    }

    @Test
    public void jsonObjectResponseGetsTheParsedObject() {
        IResponse<?> response = ParseUtils.parseResponse(JSONObjectResponse.class,
                utf8("{\"IsError\":false,\"AppValue\":\"on\"}"));
        assertTrue(response instanceof JSONObjectResponse);
        assertTrue(response.isValid());
        assertEquals("on", JSONObject.parseObject(response.toString()).getString("AppValue"));
    }

    @Test
    public void anUnparsableReplyGivesNoResponse() {
        assertNull(ParseUtils.parseResponse(JSONObjectResponse.class, utf8("<html>502</html>")));
        assertNull(ParseUtils.parseResponse(StringResponse.class, null));
    }
}
