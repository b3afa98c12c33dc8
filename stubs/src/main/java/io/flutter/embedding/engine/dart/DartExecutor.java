/* Stand-in for the Flutter embedding (io.flutter.embedding.engine.dart): the engine's messenger. No
   Dart runs: binary handlers are kept in memory, send(..) delivers to a handler registered for the
   channel (as if Dart had sent it) or replies null, and method calls go through MethodChannel's
   in-memory registry keyed by this messenger. */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private boolean executingDart;

    public boolean isExecutingDart() {
        return executingDart;
    }

    public void executeDartEntrypoint(Object entrypoint) {
        executingDart = true;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler h;
        synchronized (handlers) {
            h = handlers.get(channel);
        }
        if (h != null) {
            h.onMessage(message, callback != null ? callback : new BinaryReply() {
                @Override
                public void reply(ByteBuffer reply) {
                }
            });
        } else if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        synchronized (handlers) {
            if (handler == null) handlers.remove(channel);
            else handlers.put(channel, handler);
        }
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }
}
