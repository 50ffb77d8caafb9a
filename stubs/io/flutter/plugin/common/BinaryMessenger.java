// Stand-in for the Flutter embedding: the byte channel between the native side and Dart.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    /** Sends a message to the handler of the other side on that channel; callback gets its reply. */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Sets (or with null clears) the handler for messages sent to this side on that channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }
}
