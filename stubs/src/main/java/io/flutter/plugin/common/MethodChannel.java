/* Stand-in for the Flutter embedding (io.flutter.plugin.common): a named method channel. No Dart
   runs: setMethodCallHandler stores the platform-side handler in an in-memory registry keyed by
   messenger and channel name, and dispatch(..) (or FlutterEngine's stand-in dispatchMethodCall)
   hands a MethodCall to it, as a Dart caller would. invokeMethod (platform to Dart) goes to a
   Dart-side handler a test set with setDartHandler(..); with none, the result is told
   notImplemented(), as when the Dart side has no handler. */
package io.flutter.plugin.common;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class MethodChannel {
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private static final Map<BinaryMessenger, Map<String, MethodCallHandler>> PLATFORM_HANDLERS = new WeakHashMap<>();
    private static final Map<BinaryMessenger, Map<String, MethodCallHandler>> DART_HANDLERS = new WeakHashMap<>();

    private final BinaryMessenger messenger;
    private final String name;
    private final MethodCodec codec;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public String getName() {
        return name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        put(PLATFORM_HANDLERS, messenger, name, handler);
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(final String method, final Object arguments, final Result callback) {
        final MethodCallHandler dart = get(DART_HANDLERS, messenger, name);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dart != null) {
                    dart.onMethodCall(new MethodCall(method, arguments), callback != null ? callback : NO_RESULT);
                } else if (callback != null) {
                    callback.notImplemented();
                }
            }
        });
    }

    /** Hands a call to the platform-side handler of this messenger's channel; false when none is set. */
    public static boolean dispatch(BinaryMessenger messenger, String channel, MethodCall call, Result result) {
        MethodCallHandler h = get(PLATFORM_HANDLERS, messenger, channel);
        if (h == null) {
            if (result != null) result.notImplemented();
            return false;
        }
        h.onMethodCall(call, result != null ? result : NO_RESULT);
        return true;
    }

    /** The platform-side handler set for a channel of this messenger, or null. */
    public static MethodCallHandler handlerOf(BinaryMessenger messenger, String channel) {
        return get(PLATFORM_HANDLERS, messenger, channel);
    }

    /** Test hook of the stand-in: plays the Dart side of a channel for invokeMethod; null removes it. */
    public static void setDartHandler(BinaryMessenger messenger, String channel, MethodCallHandler handler) {
        put(DART_HANDLERS, messenger, channel, handler);
    }

    private static synchronized void put(Map<BinaryMessenger, Map<String, MethodCallHandler>> registry,
                                         BinaryMessenger messenger, String channel, MethodCallHandler handler) {
        Map<String, MethodCallHandler> m = registry.get(messenger);
        if (m == null) {
            m = new HashMap<>();
            registry.put(messenger, m);
        }
        if (handler == null) m.remove(channel);
        else m.put(channel, handler);
    }

    private static synchronized MethodCallHandler get(Map<BinaryMessenger, Map<String, MethodCallHandler>> registry,
                                                      BinaryMessenger messenger, String channel) {
        Map<String, MethodCallHandler> m = registry.get(messenger);
        return m == null ? null : m.get(channel);
    }

    private static final Result NO_RESULT = new Result() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    };
}
