/* Stand-in for the Flutter embedding (io.flutter.plugin.common): the messenger between the platform
   side and Dart. No Dart runs here: the stand-in's messengers route method calls through
   MethodChannel's in-memory channel registry instead of bytes. */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
