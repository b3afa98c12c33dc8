/*
 * Builds a hijacking monitor outside AbstractMonitor. It keeps its own field map stamped with the
 * server time, a fixed list of host names, and a hijacked flag that raises the level from 2 to 3.
 * checkHost makes a bare HTTPS GET to one host with the caller's OkHttpClient. It returns a
 * message only when the SSL handshake fails, which sets that failure apart from other I/O errors.
 * Unlike the AbstractMonitor subclasses, it carries no cid.
 */
package com.qualerel.android.module.trace.monitor;

import android.util.Log;

import com.qualerel.android.module.trace.Reporter;
import com.qualerel.logsender.trace.IMonitor;
import com.qualerel.utils.date.DateGetter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DnsInterceptMonitor implements IMonitor {

    /**
     * Read by getLevel: true gives level 3, false gives level 2.
     */
    boolean hijacked = false;

    ArrayList<String> domains = new ArrayList<>();

    Map<String, Object> fields;

    public DnsInterceptMonitor() {
        domains.add("m.main-portal.example");
        domains.add("app.main-portal.example");
        domains.add("appnew.main-portal.example");

        domains.add("pic3.static-cdn.example");
        domains.add("pic4.static-cdn.example");
        domains.add("pic5.static-cdn.example");

        domains.add("shouji.mobile-cdn.example");
        domains.add("shouji1.mobile-cdn.example");

        domains.add("js.static-cdn.example");
        domains.add("css.static-cdn.example");
        domains.add("file.static-cdn.example");
        domains.add("img1.static-cdn.example");

        domains.add("www.main-portal.example");
        domains.add("servicegw.main-portal.example");

        domains.add("vstgif.mobile-cdn.example");

        domains.add("wx.static-cdn.example");
        domains.add("gny.main-portal.example");
        domains.add("mobileapi.api-gateway.example");
        domains.add("mobileapi.main-portal.example");
        domains.add("wx.mobile-cdn.example");
        domains.add("jr.main-portal.example");

        fields = new HashMap<>();
        fields.put("time", String.valueOf(DateGetter.getInstance().getServerTimeMillis()));
    }

    public void report(){
        Reporter.getInstance().report(this);
    }

    @Override
    public int getLevel() {
        return (hijacked ? 3 : 2);
    }

    @Override
    public Object getPayload() {
        // getLevel is evaluated here, so a hijacked flag set after construction still shows in the
        // payload.
        fields.put("level", String.valueOf(getLevel()));
        fields.put("type", getType());
        return fields;
    }

    protected String getType() {
        return "hijacking";
    }

    /**
     * Returns the SSL error message when the HTTPS request to the host fails the handshake, otherwise null.
     */
    final String checkHost(OkHttpClient client, String host) {
        // Only the scheme and host are set, so the request goes to the root path on the default
        // HTTPS port.
        HttpUrl url = new HttpUrl.Builder().scheme("https").host(host).build();
        Request request = new Request.Builder().url(url).get().build();
        try {
            // The response is closed at once; the call is made only to see whether the connection
            // and handshake succeed.
            client.newCall(request).execute().close();
        } catch (SSLException e) {
            Log.e("DNS", e.getMessage(), e);
            return e.getMessage();
        } catch (IOException e) {
            Log.e("DNS", e.getMessage(), e);
        }
        return null;
    }

}
