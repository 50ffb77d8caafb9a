// Stand-in for the Flutter embedding: method calls over a BinaryMessenger. A call travels as the
// list [method, arguments]; its answer as ["ok", value], ["error", code, message, details], or
// no bytes at all when the method is not implemented.
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.List;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final StandardMessageCodec codec = new StandardMessageCodec();

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, codec.encodeMessage(Arrays.asList(method, arguments)),
                callback == null ? null : reply -> {
                    // An exception thrown by the callback propagates here, whereas the real
                    // channel catches and logs a RuntimeException raised while it handles a reply.
                    List<?> envelope = (List<?>) codec.decodeMessage(reply);
                    if (envelope == null) {
                        callback.notImplemented();
                    } else if ("ok".equals(envelope.get(0))) {
                        callback.success(envelope.get(1));
                    } else {
                        callback.error((String) envelope.get(1), (String) envelope.get(2), envelope.get(3));
                    }
                });
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            List<?> call = (List<?>) codec.decodeMessage(message);
            Result result = new Result() {
                @Override
                public void success(Object value) {
                    reply.reply(codec.encodeMessage(Arrays.asList("ok", value)));
                }

                @Override
                public void error(String code, String errorMessage, Object details) {
                    reply.reply(codec.encodeMessage(Arrays.asList("error", code, errorMessage, details)));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            };
            try {
                handler.onMethodCall(new MethodCall((String) call.get(0), call.get(1)), result);
            } catch (RuntimeException e) {
                // The message here is e.toString(); the real channel logs the exception and
                // replies with its getMessage() text instead.
                result.error("error", e.toString(), null);
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
