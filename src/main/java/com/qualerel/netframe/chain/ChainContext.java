/*
 * Process-wide singleton holding the Android Context, two task queues, a network checker and two
 * engines that create NetEngine and TaskWrapper objects. init sets up the context, queues, checker
 * and BasicEngine once. bindWrapperConfig creates the WrapperEngine once, and getWrapperEngine
 * calls WrapperFactory.initialize when none exists yet. Static setters place DNS, URL, header and
 * flow controllers in WrapperEngine's static fields. Those fields are read when tasks are built,
 * URLs rewritten, headers fetched or wrappers created. Each engine builds its HttpTask on first
 * need and reuses it.
 */
package com.qualerel.netframe.chain;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qualerel.net.DnsController;
import com.qualerel.net.HttpTask;
import com.qualerel.net.RealHeaders;
import com.qualerel.net.impl.okhttp.OKHttpTask;
import com.qualerel.netframe.TaskWrapper;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.chain.gateway.HeaderController;
import com.qualerel.netframe.chain.gateway.UrlController;
import com.qualerel.netframe.chain.gateway.WrapperConfig;
import com.qualerel.netframe.engine.NetEngine;
import com.qualerel.netframe.engine.TaskQueue;
import com.qualerel.netframe.track.FlowHandler;
import com.qualerel.netframe.wrapper.gateway.GatewayTaskWrapper;

import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

public class ChainContext {
    private Context context;

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return Singleton.INSTANCE.context;
    }

    public static NetworkChecker getNetworkChecker() {
        return Singleton.INSTANCE.networkChecker;
    }

    public static WrapperEngine getWrapperEngine() {
        WrapperEngine engine = Singleton.INSTANCE.wrapperEngine;
        if (engine == null) {
            // set up on first use (context, URL and header policy, account)
            WrapperFactory.initialize();
            engine = Singleton.INSTANCE.wrapperEngine;
        }
        // Reached when WrapperFactory.initialize did not bind a config. Callers such as the
        // WebService constructor then fail with this exception.
        if (engine == null) {
            throw new RuntimeException("Need bind wrapper config first !");
        }
        return engine;
    }

    /**
     * Chooses which task queue an engine runs on; each value maps to its own TaskQueue made in
     * doInit.
     */
    public static enum Type {
        FOREGROUND,
        BACKGROUND
    }

    /**
     * Guards doInit so only the first init call takes effect; a context passed later is ignored.
     */
    private boolean initialized = false;

    private NetworkChecker networkChecker;
    private WrapperEngine wrapperEngine;
    private BasicEngine basicEngine;

    public static void init(Context context) {
        Singleton.INSTANCE.doInit(context);
    }

    public static BasicEngine getBasicEngine() {
        return Singleton.INSTANCE.basicEngine;
    }

    /**
     * The four setters write static fields shared by any WrapperEngine, so they can be called
     * before bindWrapperConfig.
     */
    public static void setDnsController(DnsController dnsController) {
        WrapperEngine.setDnsController(dnsController);
    }

    public static void setUrlController(UrlController urlController) {
        WrapperEngine.setUrlController(urlController);
    }

    public static void setHeaderController(HeaderController headerController) {
        WrapperEngine.setHeaderController(headerController);
    }

    public static void setFlowHandler(FlowHandler flowHandler) {
        WrapperEngine.setFlowHandler(flowHandler);
    }

    public static void bindWrapperConfig(WrapperConfig config) {
        Singleton.INSTANCE.doBindWrapper(config);
    }

    /**
     * Guards doBindWrapper so the first config wins and later binds are ignored without error.
     */
    private boolean wrapperBound = false;

    private void doBindWrapper(WrapperConfig config) {
        // Holding the instance lock makes the check and the assignment one step, so two threads
        // can't both create an engine. doInit uses the same lock.
        synchronized (ChainContext.this) {
            if (wrapperBound) {
                return;
            }
            wrapperBound = true;
            ChainContext.this.wrapperEngine = new WrapperEngine(this, config);
        }
    }

    /**
     * Filled only in doInit, so before init any lookup returns null.
     */
    private final HashMap<Type, TaskQueue> taskQueues = new HashMap<>();

    private ChainContext() {
    }

    private void doInit(Context context) {
        synchronized (ChainContext.this) {
            if (initialized) {
                return;
            }
            initialized = true;
            ChainContext.this.context = context;
            // Each queue is named after its enum constant, and the foreground and background
            // queues get different numbers passed to TaskQueue.
            taskQueues.put(Type.FOREGROUND, new TaskQueue(Type.FOREGROUND.name(), 60, 7));
            taskQueues.put(Type.BACKGROUND, new TaskQueue(Type.BACKGROUND.name(), 20, 3));
            this.networkChecker = new NetworkChecker(context);
            this.basicEngine = new BasicEngine(this);
        }
    }

    /**
     * Returns null if init has not run yet.
     */
    private TaskQueue getTaskQueue(Type type) {
        return taskQueues.get(type);
    }

    /**
     * Engine variant whose HTTP task uses the configured DNS controller. Its wrappers are
     * GatewayTaskWrapper instances carrying the flow handler and the bound wrapper config.
     */
    public static class WrapperEngine extends BasicEngine {
        private static FlowHandler flowHandler;

        static void setFlowHandler(FlowHandler flowHandler) {
            WrapperEngine.flowHandler = flowHandler;
        }

        private static DnsController dnsController;

        static void setDnsController(DnsController dnsController) {
            WrapperEngine.dnsController = dnsController;
        }

        private static HeaderController headerController;

        static void setHeaderController(HeaderController mHeaderController) {
            WrapperEngine.headerController = mHeaderController;
        }

        private static UrlController urlController;

        static void setUrlController(UrlController mUrlConverter) {
            WrapperEngine.urlController = mUrlConverter;
        }

        private final WrapperConfig config;

        @Override
        public OKHttpTask.Builder newBuilder() {
            // Reads the DNS controller at build time, so the value set by then is the one used.
            return super.newBuilder().dns(dnsController);
        }

        @Override
        public HttpTask getHttpTask() {
            // Cached apart from BasicEngine's task so this engine keeps a DNS-aware task. A DNS
            // controller set after the first call does not reach the cached task.
            HttpTask task = wrapperHttpTask;
            if (task == null) {
                task = newBuilder().build();
                wrapperHttpTask = task;
            }
            return task;
        }

        private HttpTask wrapperHttpTask;

        private WrapperEngine(ChainContext chainContext, WrapperConfig config) {
            super(chainContext);
            this.config = config;
        }

        /**
         * createEngine(type) calls getHttpTask, which resolves to this class's override. So
         * getWrapper(FOREGROUND) wraps a NetEngine on the foreground queue with the DNS-aware
         * shared task.
         */
        public TaskWrapper getWrapper(Type type) {
            return createTaskWrapper(createEngine(type));
        }

        /**
         * Lets a caller supply its own HttpTask in place of the cached one, still on the queue
         * picked by type.
         */
        public TaskWrapper getWrapper(Type type, HttpTask httpTask) {
            return createTaskWrapper(createEngine(type, httpTask));
        }

        public TaskWrapper createTaskWrapper(NetEngine engine) {
            return new GatewayTaskWrapper(engine, flowHandler, this.config);
        }

        public String rewriteUrl(String action) {
            if (urlController == null) {
                // With no URL controller set, the result is null, and WebService passes that null
                // on as its URL.
                return null;
            }
            return urlController.transformUrl(action);
        }

        public RealHeaders getHeaders(String action) {
            if (headerController == null) {
                // With no header controller set, the result is null, and WebService passes that
                // null on as its headers.
                return null;
            }
            return headerController.getHeaders(action);
        }
    }

    /**
     * Creates NetEngine objects that pair a queue from the owning ChainContext with an HttpTask.
     * The task comes from an OKHttpTask builder on first need.
     */
    public static class BasicEngine {
        private final ChainContext chainContext;

        /**
         * Built on the first call and reused for every later engine from this instance.
         */
        public HttpTask getHttpTask() {
            HttpTask task = httpTask;
            if (task == null) {
                task = newBuilder().build();
                httpTask = task;
            }
            return task;
        }

        /**
         * Subclasses extend this builder, and their changes show up in any task built from it.
         */
        public OKHttpTask.Builder newBuilder() {
            return new OKHttpTask.Builder();
        }

        private HttpTask httpTask;

        private BasicEngine(ChainContext chainContext) {
            this.chainContext = chainContext;
        }

        public NetEngine createEngine(Type type) {
            return createEngine(type, getHttpTask());
        }

        public NetEngine createEngine(Type type, HttpTask httpTask) {
            // Looks up the queue at call time, so an engine made before init gets a null queue.
            return createEngine(chainContext.getTaskQueue(type), httpTask);
        }

        public NetEngine createEngine(TaskQueue taskQueue, HttpTask httpTask) {
            return new NetEngine(taskQueue, httpTask);
        }


        private final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return true;
            }
        };
        private final X509TrustManager trustManagerForCertificates = new X509TrustManager() {

            @Override
            public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
    }

    /**
     * Reports whether the active network is connected. It answers false when the context is null,
     * the ACCESS_NETWORK_STATE permission is not granted, or no active network exists.
     */
    public static class NetworkChecker {
        private final Context context;

        private boolean hasPermission(Context context, String permission) {
            boolean granted = false;
            if (context == null) {
                return false;
            }
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            int result = packageManager.checkPermission(permission, packageName);
            // 0 is PackageManager.PERMISSION_GRANTED; any other result counts as not granted.
            if (result == 0) {
                granted = true;
            }
            return granted;

        }

        private NetworkInfo getNetworkInfo(Context context) {
            // The permission is checked before getActiveNetworkInfo is called. A null result means
            // either no permission or no active network.
            if (hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
                ConnectivityManager connectivityManager = getConnectivityManager(context);
                return connectivityManager.getActiveNetworkInfo();
            }
            return null;
        }

        private NetworkChecker(Context context) {
            this.context = context;
        }

        private ConnectivityManager getConnectivityManager(Context context) {
            return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        public boolean isConnected() {
            NetworkInfo info = getNetworkInfo(context);
            if (info != null) {
                return info.isConnected();
            }
            return false;
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, thread-safely, on first access. Every static
     * accessor therefore shares one ChainContext.
     */
    private static class Singleton {
        private static final ChainContext INSTANCE = new ChainContext();
    }
}
