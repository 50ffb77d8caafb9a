/*
 * Connects two Flutter message channels, grant and deny, to a PermissionRequestHostApi
 * implementation. reasonably builds each channel with the codec from gave and sends its messages
 * to younger (grant) or study (deny), or removes both handlers when the api is null. Each handler
 * unpacks the argument list and calls the api. It replies with a list holding null on success, or
 * with the list from GeneratedAndroidWebView.wrapError if the call throws.
 */
package io.flutter.plugins.webviewflutter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;
import java.util.List;

public final class Buddhist_2 {
  /** The codec used by PermissionRequestHostApi. */
  @NonNull
  public static MessageCodec<Object> gave() {
    // Each call returns a new codec, so the two channels share no codec instance.
    return new StandardMessageCodec();
  }

  /**
   * Sets up an instance of `PermissionRequestHostApi` to handle messages through the `binaryMessenger`.
   */
  public static void reasonably(@NonNull BinaryMessenger binaryMessenger, @Nullable GeneratedAndroidWebView.PermissionRequestHostApi api) {
    {
      BasicMessageChannel<Object> channel =
      new BasicMessageChannel<>(
          binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.PermissionRequestHostApi.grant", gave());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
        younger(api, message, reply);
        });
      } else {
        // A null handler unregisters any earlier one, so a null api detaches the channel.
        channel.setMessageHandler(null);
      }
    }
    {
      BasicMessageChannel<Object> channel =
      new BasicMessageChannel<>(
          binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.PermissionRequestHostApi.deny", gave());
      if (api != null) {
        channel.setMessageHandler((message, reply) -> {
        study(api, message, reply);
        });
      } else {
        channel.setMessageHandler(null);
      }
    }
  }

    /** Handles a deny message: args[0] is the instance id. */
    public static void study(GeneratedAndroidWebView.PermissionRequestHostApi api, Object message, BasicMessageChannel.Reply reply) {
        ArrayList<Object> wrapped = new ArrayList<Object>();
        // The cast and index lookups sit outside the try block, so their exceptions propagate
        // instead of being wrapped into the reply.
        ArrayList<Object> args = (ArrayList<Object>) message;
        Number instanceId = (Number) args.get(0);
        try {
          // A null id is passed on as null rather than unboxed; any Number width, such as an
          // Integer 7 from the codec, becomes the long 7.
          api.deny( (instanceId == null) ? null : instanceId.longValue() );
          // A null at index 0 marks success, so the reply is the one-element list [null].
          wrapped.add(0, null);
        }
        catch (Throwable exception) {
          // Any Throwable, Errors included, replaces the result list with the wrapped error list.
          wrapped = GeneratedAndroidWebView.wrapError(exception);
        }
        reply.reply(wrapped);
    }

    /** Handles a grant message: args[0] is the instance id, args[1] the granted resources. */
    public static void younger(GeneratedAndroidWebView.PermissionRequestHostApi api, Object message, BasicMessageChannel.Reply reply) {
        ArrayList<Object> wrapped = new ArrayList<Object>();
        ArrayList<Object> args = (ArrayList<Object>) message;
        Number instanceId = (Number) args.get(0);
        // The cast is unchecked, so element types are only checked when the api reads the strings.
        List<String> resources = (List<String>) args.get(1);
        try {
          api.grant( (instanceId == null) ? null : instanceId.longValue(), resources );
          wrapped.add(0, null);
        }
        catch (Throwable exception) {
          wrapped = GeneratedAndroidWebView.wrapError(exception);
        }
        reply.reply(wrapped);
      }
}
