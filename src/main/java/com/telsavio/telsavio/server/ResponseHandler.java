/*
 * Turns an OkHttp response into a ServerResult and hands it to an OnCompleteListener through
 * MainHandler's handler. handleResponse runs on the caller's thread (in ServerClient, the
 * background task), maps transport and decoding problems to negative error codes, and otherwise
 * takes the code, data and message from the server's JSON envelope. When a listener is given,
 * every path ends in deliver, so the listener is called once, after the network work has finished.
 */
package com.telsavio.telsavio.server;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsavio.telsavio.server.constants.HeaderConstants;
import com.telsavio.telsavio.task.OnCompleteListener;
import com.telsavio.telsavio.util.MainHandler;

import java.lang.reflect.Type;

import bernard.PayloadCipher;
import okhttp3.Response;

public class ResponseHandler {
    /**
     * Posts the result so the listener runs on the handler's thread instead of the thread that
     * read the response.
     */
    public static <TResult> void deliver(
            @NonNull final Context context,
            String url,
            final ServerResult<TResult> result,
            final OnCompleteListener<TResult> listener) {
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!result.isSuccessful()) {
                    String errorMessage = result.getErrorMsg();
                    if (TextUtils.isEmpty(errorMessage)) {
                    }
                }
                if (listener != null) {
                    listener.onComplete(result);
                }
            }
        });
    }

    /**
     * Does nothing without a listener; otherwise reads the body once, either as text or as bytes.
     */
    public static <TResult> void handleResponse(
            @NonNull final Context context,
            String url,
            Response response,
            Class cls,
            final OnCompleteListener<TResult> listener) {
        if (listener == null) {
            return;
        }
        // Starts from ServerResult's default error code of -1, which each branch below replaces.
        ServerResult<TResult> result = new ServerResult<>();
        // -13 when there is no response or no body.
        if (response == null ||
                response.body() == null) {
            result.setErrorCode(-13);
        } else {
            // A non-2xx status passes through as the error code, e.g. 404 together with the status
            // message.
            if (!response.isSuccessful()) {
                result.setErrorCode(response.code());
                result.setErrorMsg(response.message());
            } else {
                try {
                    // An encrypted body comes with its key in a header
                    String secretKey = response.header(HeaderConstants.HEADER_KEY);
                    String data = "";
                    if (TextUtils.isEmpty(secretKey)) {
                        data = response.body().string();
                        result.setErrorCode(-14);
                    } else {
                        // With a key, the body is Base64 text: it is decoded to raw bytes first,
                        // then PayloadCipher.decrypt turns them into the JSON string using that
                        // key.
                        byte[] bytes = Base64.decode(response.body().bytes(), Base64.DEFAULT);
                        data = PayloadCipher.decrypt(context, secretKey, bytes);
                    }

                    // Empty text after reading or decrypting gives -14.
                    if (TextUtils.isEmpty(data)) {
                        result.setErrorCode(-14);
                    } else {
                        Gson gson = new Gson();
                        // Builds the type ServerResult<cls> so Gson fills data as cls; with
                        // Object.class, as reportEvent passes, JSON objects come back as Gson's
                        // generic maps.
                        Type type = TypeToken.getParameterized(ServerResult.class, cls).getType();
                        ServerResult<TResult> ret = gson.fromJson(data, type);
                        if (ret == null) {
                            result.setErrorCode(-15);
                        } else {
                            // The parsed envelope replaces the local result whole, so its "error"
                            // field decides success: {"error":0,"data":{...}} succeeds, while a
                            // body with no "error" key keeps the field's default -1 and counts as
                            // a failure.
                            result = ret;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while reading, decoding, decrypting or parsing, such as
                    // malformed JSON, becomes -16.
                    result.setErrorCode(-16);
                }
            }
        }
        deliver(context, url, result, listener);
    }
}
