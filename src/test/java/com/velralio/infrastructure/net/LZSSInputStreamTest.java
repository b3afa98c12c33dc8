package com.velralio.infrastructure.net;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import stubserver.Protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The old stack's compressed replies (JSONHelper reads them through LZSSInputStream when it asked
 * for compress=true) decode to what the server compressed.
 */
public class LZSSInputStreamTest {

    private static byte[] decode(byte[] compressed) throws Exception {
        InputStream in = new LZSSInputStream(new ByteArrayInputStream(compressed));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[100];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void repetitiveJsonRoundTrips() throws Exception {
        StringBuilder json = new StringBuilder("{\"IsError\":false,\"hotCities\":[");
        for (int i = 0; i < 500; i++) {
            json.append("{\"cityId\":\"").append(i).append("\",\"cityName\":\"城市").append(i % 7).append("\"},");
        }
        json.append("{}]}");
        byte[] plain = json.toString().getBytes(StandardCharsets.UTF_8);
        byte[] compressed = Protocol.lzss(plain);
        assertArrayEquals(plain, decode(compressed));
    }

    @Test
    public void emptyInputEndsAtTheFirstFlagByte() throws Exception {
        assertEquals(0, decode(Protocol.lzss(new byte[0])).length);
    }
}
