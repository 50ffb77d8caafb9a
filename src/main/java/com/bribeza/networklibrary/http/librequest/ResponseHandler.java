/*
 * Turns an OkHttp Response into a BaseResult and delivers it. handleCommon and handleBusiness map
 * a missing response or body to -13, a non-2xx status to that HTTP code, an empty or unreadable
 * body to -14 and a body Gson cannot parse to -15; otherwise they pass on the parsed result. Every
 * outcome, including HttpRequestHelper's own failures, goes through dispatch to deliver. On the
 * main thread, deliver first notifies the static UserInfoListener or the network helper for
 * certain codes and then calls the TaskCallback. readBody decrypts the body whenever the response
 * carries an IV header.
 */
package com.bribeza.networklibrary.http.librequest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bribeza.networklibrary.common.util.NetworkUtil;
import com.bribeza.networklibrary.common.util.ThreadUtils;
import com.bribeza.networklibrary.common.util.cipher.RepositoryCipherManager;
import com.bribeza.networklibrary.http.constants.ResponseCode;
import com.bribeza.networklibrary.http.librequest.constants.HeaderKeys;
import com.bribeza.networklibrary.http.librequest.task.TaskCallback;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseHandler {

    public static <TResult> void handleCommon(@NonNull final Context context,
                                    final String url,
                                    Response response,
                                    Class clazz,
                                    final TaskCallback<TResult> callback) {
        // A null callback returns before the body is read or any result is built.
        if (callback == null) {
            return;
        }

        final BaseResult result = new BaseResult();
        // -13 covers both a null Response and one whose body() is null.
        if (response == null || response.body() == null) {
            result.setCode(-13);
            dispatch(context, url, result, callback);
            return;
        }
        if (!response.isSuccessful()) {
            result.setCode(response.code());
            // On a failed status the common variant uses the error body as message, decrypted if
            // an IV header is present. For example, HTTP 500 gives code 500, which isKnownCode
            // treats as unknown.
            result.setMessage(readBody(context, response, "http_common"));
            dispatch(context, url, result, callback);
            return;
        }

        String body = readBody(context, response, "http_common");
        if (TextUtils.isEmpty(body)) {
            result.setCode(-14);
            dispatch(context, url, result, callback);
            return;
        }

        BaseResult temp = null;
        try {
            // Parses the body as BaseResult<clazz>; a syntax error or type mismatch is caught and
            // leaves temp null.
            temp = new Gson().fromJson(body, TypeToken.getParameterized(BaseResult.class, clazz).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gson also returns null for a body that is just the JSON literal null; both cases become
        // -15.
        if (temp == null) {
            result.setCode(-15);
            dispatch(context, url, result, callback);
            return;
        }

        dispatch(context, url, temp, callback);
    }

    public static <TResult> void handleBusiness(@NonNull final Context context,
                                    final String url,
                                    Response response,
                                    Class clazz,
                                    final TaskCallback<TResult> callback) {
        if (callback == null) {
            return;
        }

        final BaseResult result = new BaseResult();
        if (response == null || response.body() == null) {
            result.setCode(-13);
            dispatch(context, url, result, callback);
            return;
        }
        if (!response.isSuccessful()) {
            result.setCode(response.code());
            // Unlike handleCommon, the business variant does not read the error body and uses the
            // HTTP reason phrase as message.
            result.setMessage(response.message());
            dispatch(context, url, result, callback);
            return;
        }

        String body = readBody(context, response, "http_business");
        if (TextUtils.isEmpty(body)) {
            // readBody returns null both for a truly empty body and when reading or decryption
            // throws, so -14 can mean either.
            result.setCode(-14);
            dispatch(context, url, result, callback);
            return;
        }

        BaseResult temp = null;
        try {
            temp = new Gson().fromJson(body, TypeToken.getParameterized(BaseResult.class, clazz).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (temp == null) {
            result.setCode(-15);
            dispatch(context, url, result, callback);
            return;
        }

        dispatch(context, url, temp, callback);
    }

    /**
     * Reads response body, decrypting it when the response carries an IV header.
     *
     * @param response Response object
     * @return String body
     */
    private static String readBody(Context context, Response response, String type) {

        if (response == null) {
            return null;
        }

        String pBody = null;
        try {
            // Only the presence of the response's IV header, held in requestId, decides whether
            // the body is decrypted.
            String requestId = response.header(HeaderKeys.IV);
            if (TextUtils.isEmpty(requestId)) {
                pBody = response.body().string();
            } else {
                ResponseBody body = response.body();
                if(body!=null){
                    if(type.equals("http_common")){
                        // Body bytes are Base64-decoded first and then decrypted with the response
                        // IV. type "http_common" selects decryptCommon, and any other value
                        // selects decrypt.
                        pBody = RepositoryCipherManager.INSTANCE.decryptCommon(context, requestId, Base64.decode(body.bytes(), Base64.DEFAULT));
                    }else{
                        pBody = RepositoryCipherManager.INSTANCE.decrypt(context, requestId, Base64.decode(body.bytes(), Base64.DEFAULT));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including an IOException while reading or a decryption failure, is
            // swallowed and leaves pBody null.
            e.printStackTrace();
        }

        return pBody;
    }

    // Custom user info update listener
    public interface UserInfoListener{
        void onUpdateUserInfo(int code);
    }
    /**
     * A single static listener for the whole process: setListener replaces it, and null turns the
     * notifications off.
     */
    private static UserInfoListener listener;

    // Listener function
    public static void setListener(UserInfoListener linstener){
        ResponseHandler.listener = linstener;
    }

    /**
     * Every result path funnels through here, and the actual delivery happens in deliver.
     */
    public static <TResult> void dispatch(@NonNull Context context, String url, BaseResult<TResult> handle, TaskCallback<TResult> callback) {
        deliver(context, handle, callback);
    }

    public static <TResult> void deliver(@NonNull final Context context, final BaseResult<TResult> client, final TaskCallback<TResult> callback) {
        // The listener or network notification and callback.onComplete run in one Runnable posted
        // to the main thread, in that order.
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                // The labelled break only leaves the switch. Codes not listed here go straight to
                // the callback without side effects.
                label72: {
                    switch(client.getCode()) {
                        case -17:
                            NetworkUtil.handleNetworkUnavailable(context);
                            break label72;
                        case 1:
                            if(listener!=null){
                                listener.onUpdateUserInfo(1);
                            }
                            break label72;
                        // Codes 5 and 6 both report 6 to the listener, so it cannot tell them
                        // apart.
                        case 5:
                        case 6:
                            if(listener!=null){
                                listener.onUpdateUserInfo(6);
                            }
                            break label72;
                        case 9:
                            if(listener!=null){
                                listener.onUpdateUserInfo(9);
                            }
                            break label72;
                        case 72:
                            if(listener!=null){
                                listener.onUpdateUserInfo(72);
                            }
                            break label72;
                    }
                }

                if (!ResponseCode.isKnownCode(client.getCode())) {
                    TextUtils.isEmpty(client.getMessage());
                }
                // The null check is needed because notifyFailureNoUrl and dispatch reach here
                // without checking callback.
                if(callback!=null) {
                    callback.onComplete(client);
                }

            }
        });
    }

    private static String TAG = "ServerCallbackHelper";
}
