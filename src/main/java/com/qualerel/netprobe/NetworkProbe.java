/*
 * Probes a list of URLs on one background thread: for each URL it resolves the host to textual IP
 * addresses, then sends a GET and a separate POST over new connections wrapped by
 * NBSInstrumentation, reading each response body as UTF-8. The results for one call are gathered
 * into a map keyed by URL and handed to the callback once, on the worker thread. The singleton is
 * built lazily through a holder class. Its single-thread executor makes overlapping probeAll calls
 * queue and run one after another.
 */
package com.qualerel.netprobe;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

@NBSInstrumented
public class NetworkProbe {

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private NetworkProbe() {
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, so the instance is
     * created lazily and only once without explicit locking.
     */
    private static final class NetworkProbeHolder {
        private final static NetworkProbe instance = new NetworkProbe();
    }

    public static NetworkProbe getInstance() {
        return NetworkProbeHolder.instance;
    }

    /**
     * One worker thread means probes never run in parallel: a second probeAll waits until every
     * URL of the first has finished.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Resolves each URL's host and sends a GET and a POST request to it on a background thread,
     * then hands all results to the callback at once.
     */
    public void probeAll(final String[] urls, final ProbeCallback callback) {
        // A null array returns without ever calling the callback; an empty array still reaches the
        // callback with an empty map.
        if (urls == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Keyed by URL string, so a URL listed twice is probed twice but only the later
                // result is kept, and iteration order is not the input order.
                HashMap<String, ProbeCallback.Result> hashMap = new HashMap<>();
                for (String url : urls) {
                    ProbeCallback.Result result = probeUrl(url);
                    hashMap.put(url, result);
                }
                // Runs on the executor thread, not the caller's, so a callback that touches UI
                // must switch threads itself.
                callback.onProbeComplete(hashMap);
            }
        });
    }

    /**
     * Only a malformed URL yields a failed Result; DNS and HTTP problems are recorded inside a
     * successful Result, so callers must check each part's own isSuccess.
     */
    private ProbeCallback.Result probeUrl(String urlStr) {
        URL url = null;
        try {
            url = new URL(urlStr);
            String protocol = url.getProtocol();

            ProbeCallback.Result.Dns dns;
            String host = url.getHost();
            try {
                // A lookup failure only marks the DNS part as failed; the GET and POST below still
                // run and will likely fail on their own.
                InetAddress[] inetAddresses = InetAddress.getAllByName(host);
                ArrayList<String> list = new ArrayList<>();
                for (InetAddress address : inetAddresses) {
                    String hostAddress = address.getHostAddress();
                    list.add(hostAddress);
                }
                dns = ProbeCallback.Result.Dns.success(host, list);
            } catch (UnknownHostException e) {
                dns = ProbeCallback.Result.Dns.failure(host, e);
            }

            /**
             * HTTP GET
             */
            ProbeCallback.Result.Http httpGet;
            HttpURLConnection getConn = null;
            try {
                getConn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                getConn.setRequestMethod("GET");
                // getResponseCode sends the request; an IOException here means no response was
                // obtained, so the outer catch records a failure with status -1.
                int responseCode = getConn.getResponseCode();
                try {
                    // HttpURLConnection throws from getInputStream for error statuses such as 404,
                    // so that case is still a success carrying the real status and the exception
                    // message in place of the body.
                    InputStream inputStream = getConn.getInputStream();
                    String s = readStream(inputStream);
                    httpGet = ProbeCallback.Result.Http.success(protocol, "GET", responseCode, urlStr, s);
                } catch (IOException e) {
                    httpGet = ProbeCallback.Result.Http.success(protocol, "GET", responseCode, urlStr, e.getMessage());
                }
            } catch (IOException e) {
                httpGet = ProbeCallback.Result.Http.failure(protocol, "GET", urlStr, e);
            } finally {
                if (getConn != null) {
                    // Disconnects in finally so the connection is released whether reading
                    // succeeded or threw.
                    getConn.disconnect();
                }
            }

            /**
             * HTTP POST
             */
            ProbeCallback.Result.Http httPost;
            HttpURLConnection postConn = null;
            try {
                postConn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                postConn.setRequestMethod("POST");
                // Output is enabled but nothing is written before getResponseCode, so the POST
                // goes out with an empty body.
                postConn.setDoOutput(true);
                postConn.setDoInput(true);
                int responseCode = postConn.getResponseCode();
                try {
                    InputStream inputStream = postConn.getInputStream();
                    String s = readStream(inputStream);
                    httPost = ProbeCallback.Result.Http.success(protocol, "POST", responseCode, urlStr, s);
                } catch (IOException e) {
                    httPost = ProbeCallback.Result.Http.success(protocol, "POST", responseCode, urlStr, e.getMessage());
                }
            } catch (IOException e) {
                httPost = ProbeCallback.Result.Http.failure(protocol, "POST", urlStr, e);
            } finally {
                if (postConn != null) {
                    postConn.disconnect();
                }
            }

            // Reached whenever the URL parsed, regardless of how DNS, GET or POST ended.
            return ProbeCallback.Result.success(dns, httpGet, httPost);
        } catch (MalformedURLException e) {
            return ProbeCallback.Result.failure(e);
        }
    }

    /**
     * Copies the stream into memory in 1024-byte chunks until read returns -1, then decodes the
     * whole buffer as UTF-8, so the entire body is held in memory at once.
     */
    private static String readStream(InputStream inputStream) throws IOException {
        String s;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int read;
        while ((read = inputStream.read(buf)) != -1) {
            bos.write(buf, 0, read);
            bos.flush();
        }
        bos.close();
        s = bos.toString("utf-8");
        return s;
    }

}
