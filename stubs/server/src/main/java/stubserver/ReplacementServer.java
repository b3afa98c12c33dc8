/* Stand-in server: the local replacement of the app's backend servers (stubs/server). Not part of the app. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The local replacement of the app's backend servers: a small HTTP server on 127.0.0.1 (the
 * JDK's com.sun.net.httpserver) that answers the app's requests from in-memory state seeded
 * from the JSON files in {@code stubserver/}. Requests are routed by path only (any host name,
 * also proxy-form request lines, reach the same endpoint); gateway requests by path plus the
 * {@code serviceName} of their head.
 * <pre>
 *   ReplacementServer server = ReplacementServer.start(0);   // 0 = a free port
 *   String base = server.url();                              // http://127.0.0.1:PORT/
 *   ...
 *   server.stop();
 * </pre>
 * From the command line: {@code java stubserver.ReplacementServer [port]} (or
 * {@code -Dstubserver.port=N}); it prints its URL and runs until killed.
 */
public final class ReplacementServer {

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> gateways = new ConcurrentHashMap<>();
    private final Map<String, Reply> failNext = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private volatile boolean verbose = Boolean.getBoolean("stubserver.verbose");

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    /**
     * Starts a server on 127.0.0.1 at the port (0 = any free port), with every {@link Area}
     * listed in META-INF/services/stubserver.Area registered.
     */
    public static ReplacementServer start(int port) throws IOException {
        ReplacementServer server = new ReplacementServer(port);
        for (Area area : ServiceLoader.load(Area.class, ReplacementServer.class.getClassLoader())) {
            area.register(server);
        }
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL, {@code http://127.0.0.1:PORT/}. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /**
     * Registers an endpoint answering in the app's envelope at a path, e.g.
     * {@code "/mtools/getVersionInfo"}. Paths match case-insensitively after duplicate slashes
     * are collapsed; a later registration replaces an earlier one.
     */
    public ReplacementServer handle(String path, Endpoint endpoint) {
        endpoints.put(key(path), endpoint);
        return this;
    }

    /**
     * Registers a gateway service: requests POSTed to the path whose head names the service
     * ({@code serviceName}), e.g. {@code ("/foundation/foundationHandler.ashx", "getclientid")}.
     */
    public ReplacementServer handleGateway(String path, String serviceName, Endpoint endpoint) {
        gateways.put(key(path) + "#" + serviceName.toLowerCase(Locale.ROOT), endpoint);
        return this;
    }

    /** Adds the endpoints of one area (the same as listing it in the services file). */
    public ReplacementServer add(Area area) {
        area.register(this);
        return this;
    }

    /**
     * Makes the next request to the path answer as failed: IsError true with this code and
     * message (or, on a gateway path, rspType 1). For tests of the app's error path.
     */
    public void failNext(String path, String errorCode, String errorMessage) {
        String k = key(path);
        boolean gateway = false;
        for (String g : gateways.keySet()) {
            gateway |= g.startsWith(k + "#");
        }
        failNext.put(k, gateway ? Reply.gatewayError(errorCode, errorMessage) : Reply.error(errorCode, errorMessage));
    }

    /** Requests served so far, as "METHOD /path" ("METHOD /path#serviceName" for the gateway). */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    private static String key(String path) {
        return Req.normalizePath(path).toLowerCase(Locale.ROOT);
    }

    private boolean isGatewayPath(String k) {
        for (String g : gateways.keySet()) {
            if (g.startsWith(k + "#")) {
                return true;
            }
        }
        return false;
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = null;
        Reply reply;
        try {
            req = new Req(ex);
            String k = key(req.path());
            String logged = req.method() + " " + req.path();
            if (isGatewayPath(k)) {
                String service = req.headValue("serviceName");
                logged += "#" + service;
                Endpoint e = service == null ? null : gateways.get(k + "#" + service.toLowerCase(Locale.ROOT));
                Reply failed = failNext.remove(k);
                if (failed != null) {
                    reply = failed;
                } else if (req.decodeError() != null) {
                    reply = Reply.gatewayError("3001", req.decodeError());
                } else if (e == null) {
                    reply = Reply.gatewayError("3002", "unknown service " + service);
                } else {
                    reply = e.handle(req);
                }
            } else {
                Endpoint e = endpoints.get(k);
                Reply failed = failNext.remove(k);
                if (failed != null) {
                    reply = failed;
                } else if (e == null) {
                    reply = Reply.raw(404, "text/plain;charset=utf-8",
                            ("no endpoint for " + req.path()).getBytes(StandardCharsets.UTF_8));
                    System.err.println("[replacement-server] no endpoint: " + req.method() + " " + req.path());
                } else if (req.decodeError() != null) {
                    reply = Reply.error("REQ_DECODE", req.decodeError());
                } else {
                    reply = e.handle(req);
                }
            }
            requests.add(logged);
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            System.err.println("[replacement-server] " + sw);
            reply = Reply.raw(500, "text/plain;charset=utf-8", sw.toString().getBytes(StandardCharsets.UTF_8));
        }
        write(ex, req, reply);
    }

    private void write(HttpExchange ex, Req req, Reply reply) throws IOException {
        byte[] data = reply.bytes();
        if (verbose && req != null) {
            System.err.println("[replacement-server] " + req.method() + " " + req.path() + " params="
                    + req.params() + " -> " + new String(data, StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        if (req != null && reply.kind == Reply.Kind.GATEWAY) {
            // ResponseSecureStrategy: secver as sent, reqdata = MD5(body + secret); sxx: session
            String secver = req.header("secver");
            if (secver != null) {
                ex.getResponseHeaders().set("secver", secver);
                ex.getResponseHeaders().set("reqdata",
                        Protocol.md5(new String(data, StandardCharsets.UTF_8) + Protocol.GATEWAY_SECRET_V4));
            }
            String sxx = req.header("sxx");
            ex.getResponseHeaders().set("sxx", sxx == null || sxx.isEmpty() ? store.randomHex(16) : sxx);
            String accept = req.header("Accept-Encoding");
            if (accept != null && accept.toLowerCase(Locale.ROOT).contains("gzip")) {
                data = Protocol.gzip(data);
                ex.getResponseHeaders().set("Content-Encoding", "gzip");
            }
        } else if (req != null && reply.kind == Reply.Kind.ELONG) {
            // The app's "compress" header asks for a compressed body, which it unpacks itself
            // (no Content-Encoding). The old form post asks with the form field compress=true.
            String compress = req.header("compress");
            if (compress == null && "true".equalsIgnoreCase(req.form().get("compress")) && req.form().containsKey("action")) {
                compress = "lzss";
            }
            if ("gzip".equalsIgnoreCase(compress)) {
                data = Protocol.gzip(data);
            } else if ("lzss".equalsIgnoreCase(compress)) {
                data = Protocol.lzss(data);
            }
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, head ? -1 : data.length == 0 ? -1 : data.length);
        if (!head && data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
        ex.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 0);
        final ReplacementServer server = start(port);
        System.out.println("ReplacementServer listening on " + server.url());
        System.out.flush();
        final CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            done.countDown();
        }));
        done.await();
    }
}
