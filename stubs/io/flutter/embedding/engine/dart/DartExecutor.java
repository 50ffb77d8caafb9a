// Stand-in for the Flutter embedding: the native end of the channel to Dart. There is no Dart VM
// here: what native code sends goes to the handlers set on getDartSide(), where a test or the
// example plays the Dart screens, and what that side sends reaches the native handlers.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> nativeHandlers = new ConcurrentHashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new ConcurrentHashMap<>();
    private final BinaryMessenger dartSide = new BinaryMessenger() {
        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            deliver(nativeHandlers, channel, message, callback);
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            register(dartHandlers, channel, handler);
        }
    };

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    /** The messenger of the Dart end, for whoever plays the Dart side. */
    public BinaryMessenger getDartSide() {
        return dartSide;
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(dartHandlers, channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        register(nativeHandlers, channel, handler);
    }

    private static void register(Map<String, BinaryMessageHandler> handlers, String channel,
                                 BinaryMessageHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    private static void deliver(Map<String, BinaryMessageHandler> handlers, String channel,
                                ByteBuffer message, BinaryReply callback) {
        // Delivery here is synchronous on the caller's thread, so a reply can arrive before send
        // returns; in the real engine, messages cross to Dart asynchronously and replies come back
        // later on the platform thread.
        BinaryMessageHandler handler = handlers.get(channel);
        BinaryReply reply = callback == null ? r -> { } : callback;
        if (handler == null) reply.reply(null);
        else handler.onMessage(message, reply);
    }
}
