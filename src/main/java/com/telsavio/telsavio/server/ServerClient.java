/*
 * Singleton client that sends GET and encrypted POST requests to the ad server on the executor
 * from ThreadPools.getAdsThread() and passes each outcome to an OnCompleteListener. Both request
 * methods first check connectivity, then add attribution data from the stored install info (or the
 * stored referrer when that has no utm source) plus device and app details, run the call
 * synchronously on that background thread, and hand the response to ResponseHandler. Failures that
 * never reach a response go through deliverError with -17 (offline), -11 (I/O error) or, for POST
 * only, -18 (timeout).
 */
package com.telsavio.telsavio.server;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.blankj.utilcode.util.AppUtils;
import com.bribeza.base.installl.bean.ForTelsavioInstallInfoBean;
import com.bribeza.base.util.ThreadPools;
import com.bribeza.cache.storage.CacheStorage;
import com.bribeza.cache.storage.StorageKeys;
import com.bribeza.networklibrary.common.util.NetworkUtil;
import com.telsavio.telsavio.init.ServerHostConfig;
import com.telsavio.telsavio.server.constants.HeaderConstants;
import com.telsavio.telsavio.task.OnCompleteListener;
import com.telsavio.telsavio.util.DeviceUtils;
import com.telsavio.telsavio.util.crypto.HmacSigner;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import bernard.PayloadCipher;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class ServerClient {

    /**
     * CacheStorage keys for the referrer string and the install info JSON, read lazily by
     * getGpReferrer and getInstallInfo.
     */
    private static final String KEY_GP_REFERRER = "file_key_install_gp_referrer_utm_source";
    private static final String KEY_INSTALL_INFO = "file_key_install_info_for_telsavio";
    /** The ad server's report and house-ad creative paths, below ServerHostConfig's host and prefix. */
    public static final String REPORT_PATH = "/report";
    public static final String PUSH_PATH = "/push";

    /**
     * Built once by initConfig in the constructor and shared by every request.
     */
    private ApiClient api = null;
    /**
     * In-memory copy of the stored install info; it is reloaded while its utm source is empty.
     */
    private ForTelsavioInstallInfoBean installInfo;

    /**
     * Created on the first getInstance call; the synchronized accessor keeps two threads from
     * building two clients.
     */
    private static ServerClient instance = null;
    private String gpReferrer;

    private ServerClient() {
        initConfig();
    }

    @NonNull
    public static synchronized ServerClient getInstance() {
        if (instance == null) {
            instance = new ServerClient();
        }
        return instance;
    }

    /**
     * Wraps a bare error code in a ServerResult and delivers it like a server reply, so listeners
     * treat local and remote failures the same way.
     */
    private <TResult> void deliverError(
            @NonNull Context context,
            String url,
            final @NonNull OnCompleteListener<TResult> onCompleteListener,
            int errorCode) {
        ServerResult<TResult> result = new ServerResult<>();
        result.setErrorCode(errorCode);
        ResponseHandler.deliver(context, url, result, onCompleteListener);
    }

    /**
     * 8 s to connect and 30 s to read or write, replacing ServerConfig's 10 s connect default; no
     * custom Dns is given.
     */
    private void initConfig() {
        ServerConfig config = new ServerConfig();
        config.connectTimeout = 8000;
        config.readTimeout = 30000;
        config.writeTimeout = 30000;
        config.dns = null;

        api = new ApiClient(config);
    }

    public <TResult> void requestGet(
            @NonNull Context context,
            @NonNull final String url,
            @NonNull final Map<String, String> params,
            Class t,
            @NonNull final OnCompleteListener<TResult> listener) {

        // The application context is captured instead of the caller's, so the background task does
        // not keep an activity alive until the request ends.
        final Context applicationContext = context.getApplicationContext();
        ThreadPools.getAdsThread().execute(new Runnable() {
            @Override
            public void run() {
                // Offline gives -17 without building the request.
                if (!NetworkUtil.isConnected(applicationContext)) {
                    deliverError(applicationContext, url, listener, -17);
                    return;
                }

                HttpUrl.Builder httpUrlBuilder = HttpUrl.parse(url).newBuilder();

                Map<String, String> headers = new HashMap<>();

                // With a utm source, cnl and that source are sent; otherwise only utm_source is
                // sent, filled from getGpReferrer, which may be an empty string.
                ForTelsavioInstallInfoBean installInfo = getInstallInfo();
                if (!TextUtils.isEmpty(installInfo.getUtmSource())) {
                    httpUrlBuilder.addEncodedQueryParameter("cnl", installInfo.getCnl());
                    httpUrlBuilder.addEncodedQueryParameter("utm_source", installInfo.getUtmSource());
                } else {
                    httpUrlBuilder.addEncodedQueryParameter("utm_source", getGpReferrer());
                }
                httpUrlBuilder.addEncodedQueryParameter("mcc", DeviceUtils.getMcc(applicationContext));
                httpUrlBuilder.addEncodedQueryParameter("mnc", DeviceUtils.getMnc(applicationContext));
                httpUrlBuilder.addEncodedQueryParameter("lang", DeviceUtils.getLanguage(applicationContext));
                httpUrlBuilder.addEncodedQueryParameter("cv", AppUtils.getAppVersionName());
                httpUrlBuilder.addEncodedQueryParameter("pkg", AppUtils.getAppPackageName());
                // Caller parameters are added after the common ones and must already be
                // URL-encoded; addEncodedQueryParameter appends rather than replaces, so a caller
                // key such as "lang" appears twice.
                for (Map.Entry<String, String> e : params.entrySet()) {
                    httpUrlBuilder.addEncodedQueryParameter(e.getKey(), e.getValue());
                }
                headers.put(HeaderConstants.COMMON_HEADER, HeaderConstants.COMMON_HEADER_VALUE);

                // execute blocks this background thread until the reply arrives or an I/O error
                // occurs.
                Call call = api.get(httpUrlBuilder.build().toString(), headers);
                try {
                    Response response = call.execute();
                    ResponseHandler.handleResponse(applicationContext, url, response, t, listener);
                } catch (IOException e) {
                    e.printStackTrace();
                    deliverError(applicationContext, url, listener, -11);
                }
            }
        });
    }

    /**
     * Empty values are not cached, so while the store holds nothing each call reads CacheStorage
     * again; once a value is found it stays for the life of the singleton.
     */
    public String getGpReferrer() {
        if (!TextUtils.isEmpty(gpReferrer)) {
            return gpReferrer;
        }
        gpReferrer = CacheStorage.getString(KEY_GP_REFERRER, "");
        return gpReferrer;
    }

    /**
     * Never returns null: stored JSON is parsed when the cached bean is missing or has no utm
     * source, and an empty bean is created if nothing is stored. Because a bean without a utm
     * source triggers a reload, install info saved later is picked up on the next request.
     */
    @NonNull
    public ForTelsavioInstallInfoBean getInstallInfo() {
        if (installInfo == null || TextUtils.isEmpty(installInfo.getUtmSource())) {
            String jsonString = CacheStorage.getString(KEY_INSTALL_INFO, "");
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                installInfo = gson.fromJson(jsonString, ForTelsavioInstallInfoBean.class);
            }
        }
        if (installInfo == null) {
            installInfo = new ForTelsavioInstallInfoBean();
        }
        return installInfo;
    }

    /**
     * Fills the caller's report in place on the background thread, so the same object must not be
     * changed or reused while the request runs.
     */
    public <TResult> void requestPost(
            Context context,
            @NonNull final String url,
            @NonNull final ReportRequest report,
            Class cls,
            @NonNull final OnCompleteListener<TResult> listener) {
        final Context applicationContext = context.getApplicationContext();

        ThreadPools.getAdsThread().execute(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtil.isConnected(applicationContext)) {
                    deliverError(applicationContext, url, listener, -17);
                    return;
                }

                HttpUrl.Builder httpUrlBuilder = HttpUrl.parse(url).newBuilder();

                Map<String, String> headers = new HashMap<>();

                ForTelsavioInstallInfoBean installInfo = getInstallInfo();
                // With a utm source, all install-info attribution fields are copied; without one,
                // only utm_source is set from getGpReferrer and the other utm fields keep whatever
                // the report already held.
                if (!TextUtils.isEmpty(installInfo.getUtmSource())) {
                    report.setCnl(installInfo.getCnl());
                    report.setUtmSource(installInfo.getUtmSource());
                    report.setUtmCampaign(installInfo.getUtmCampaign());
                    report.setUtmMedium(installInfo.getUtmMedium());
                    report.setUtmContent(installInfo.getUtmContent());
                    report.setUtmCountry(installInfo.getUtmCountry());
                    report.setUtmCreative(installInfo.getUtmCreativeId());
                } else {
                    report.setUtmSource(getGpReferrer());
                }
                // Device and app fields are set on every call, overwriting any values the caller
                // stored there.
                report.setDid(DeviceUtils.getDeviceId(applicationContext));
                report.setGaid(DeviceUtils.getCachedAdvertisingId(applicationContext));
                report.setMcc(DeviceUtils.getMcc(applicationContext));
                report.setMnc(DeviceUtils.getMnc(applicationContext));
                report.setLang(DeviceUtils.getLanguage(applicationContext));
                report.setCv(AppUtils.getAppVersionName());
                report.setTs(System.currentTimeMillis());
                report.setPkg(AppUtils.getAppPackageName());
                report.setRooted(DeviceUtils.isRooted(applicationContext));
                report.setVpnUsed(NetworkUtil.isVpnUsed());
                report.setOs("android");
                report.setRid(UUID.randomUUID().toString());
                report.setFirstOpenTs(CacheStorage.getLong(StorageKeys.KEY_FIRST_OPEN_TS, 0L));

                // Default Gson omits null fields, so unset strings do not appear in the encrypted
                // JSON.
                Gson gson = new GsonBuilder().create();
                String reportJson = gson.toJson(report);

                // The body is encrypted with a fresh key sent in a header, then the Base64 body is signed
                String secretKey = PayloadCipher.generateKey();
                headers.put(HeaderConstants.HEADER_KEY, secretKey);

                // The Base64 text, not the raw cipher bytes, is both signed with HMAC-SHA256 under
                // HeaderConstants.SIGN_SECRET and posted, so the signature covers exactly the body
                // sent.
                byte[] bytes = PayloadCipher.encrypt(applicationContext, secretKey, reportJson);
                String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
                String signature = HmacSigner.sign("HmacSHA256", base64, HeaderConstants.SIGN_SECRET);
                headers.put(HeaderConstants.HEADER_SIGN, signature);

                headers.put(HeaderConstants.COMMON_HEADER, HeaderConstants.COMMON_HEADER_VALUE);

                Call call = api.post(httpUrlBuilder.build().toString(), headers, base64);
                try {
                    Response response = call.execute();
                    ResponseHandler.handleResponse(applicationContext, url, response, cls, listener);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Exact class match: a SocketTimeoutException gives -18, and any other
                    // IOException gives -11.
                    if (e.getClass().equals(SocketTimeoutException.class)) {
                        deliverError(applicationContext, url, listener, -18);
                    } else {
                        deliverError(applicationContext, url, listener, -11);
                    }
                }
            }
        });
    }

    /**
     * Reports a house-ad event to the ad server: its tracker key and the page it led to. A failure
     * is only logged.
     */
    public void reportEvent(Context context, String tracker, String referer) {
        ReportRequest report = new ReportRequest();
        report.tracker = tracker;
        report.referer = referer;
        // Object.class leaves data untyped; the listener logs only failures, with their code and
        // message, and does nothing on success.
        requestPost(context, ServerHostConfig.url(REPORT_PATH), report, Object.class, task -> {
            if (!task.isSuccessful()) {
                Log.w("ServerClient", "report " + tracker + " failed: " + task.getErrorCode() + " " + task.getErrorMsg());
            }
        });
    }
}
