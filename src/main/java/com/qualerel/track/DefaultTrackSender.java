package com.qualerel.track;

import com.velralio.base.config.BaseConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the data as the request body (to the URL's path on the server the server setting names) and returns the answer's body, or null when the post fails.
 */
class DefaultTrackSender implements ITrackSender {
    @Override
    public String sendRequest(String url, String data) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(BaseConstants.BaseServer.route(url)).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            OutputStream out = c.getOutputStream();
            out.write(data.getBytes("UTF-8"));
            out.close();
            if (c.getResponseCode() != 200) {
                return null;
            }
            InputStream in = c.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) bytes.write(buf, 0, n);
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null) c.disconnect();
        }
    }
}
