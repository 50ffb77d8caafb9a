/*
 * Sends the library's HTTP requests from one shared instance. Each public method queues work on
 * ExecutorUtil's executor, and the matching do* method then runs on that worker thread: it checks
 * connectivity, builds the URL and stamps the request with device, install-attribution and user
 * fields. The common and business variants then serialize the request with Gson, encrypt it,
 * Base64-encode it and sign it. The call runs synchronously through the RequestClient built in
 * initClient, and the Response goes to ResponseHandler, which parses it and delivers a BaseResult
 * to the TaskCallback on the main thread. Failures before any response become negative codes
 * through notifyFailure, and getInstance needs HttpConfigManager.mContext to be set beforehand.
 */
package com.bribeza.networklibrary.http.librequest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bribeza.networklibrary.common.model.HttpInstallInfoBean;
import com.bribeza.networklibrary.common.model.HttpUserInfo;
import com.bribeza.networklibrary.common.util.BaseAuthUtil;
import com.bribeza.networklibrary.common.util.DeviceIdUtils;
import com.bribeza.networklibrary.common.util.DeviceInfo;
import com.bribeza.networklibrary.common.util.ExecutorUtil;
import com.bribeza.networklibrary.common.util.InstallReferrerAttributionUtil;
import com.bribeza.networklibrary.common.util.NetworkUtil;
import com.bribeza.networklibrary.common.util.cipher.RepositoryCipherManager;
import com.bribeza.networklibrary.http.librequest.constants.HeaderKeys;
import com.bribeza.networklibrary.http.librequest.constants.SignKeys;
import com.bribeza.networklibrary.http.librequest.http.ClientConfig;
import com.bribeza.networklibrary.http.librequest.http.RequestClient;
import com.bribeza.networklibrary.http.librequest.task.TaskCallback;
import com.bribeza.networklibrary.initializer.config.HttpConfigManager;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;
import signature.SignUtil;

public class HttpRequestHelper {

    /**
     * Application context captured once in the constructor and passed to every device, network and
     * cipher helper as well as to ResponseHandler.
     */
    private Context context;

    private HttpRequestHelper(@NonNull Context context) {
        // getApplicationContext lets the process-wide singleton keep the application context
        // rather than the one handed in; a null HttpConfigManager.mContext makes this line throw
        // NullPointerException.
        this.context = context.getApplicationContext();
        // Must run in the constructor because every do* method uses client without a null check.
        this.initClient();
    }

    @NonNull
    public static synchronized HttpRequestHelper getInstance() {
        if (instance == null) {
            instance = new HttpRequestHelper(HttpConfigManager.mContext);
        }

        return instance;
    }

    @NonNull
    public HttpInstallInfoBean getInstallInfo() {
        HttpInstallInfoBean installInfo = InstallReferrerAttributionUtil.Companion.getInstallInfoBean();
        // Never returns null: without stored attribution an empty bean comes back, so the do*
        // methods can call getUtmSource directly, and an empty bean simply takes their fallback
        // branch.
        return installInfo == null ? new HttpInstallInfoBean() : installInfo;
    }

    /**
     * Returns at once; the outcome reaches callback only later, through ResponseHandler on the
     * main thread. This variant uses the common cipher, the common signing key and the common
     * X-Token, and its response is read by handleCommon.
     */
    public <TResult> void postCommon(@NonNull
                                     final String url, @NonNull
                                     final BaseRequest request, final Class resultClass, @NonNull final TaskCallback<TResult> callback) {
        ExecutorUtil.getExecutor().execute(new Runnable() {
            public void run() {
                HttpRequestHelper.this.doPostCommon(url, callback, request, resultClass);
            }
        });
    }

    /**
     * POST request with a plain JSON body, without encryption or extra headers
     */
    public <TResult> void postJson(@NonNull final String url,
                                   @NonNull final BaseRequest request,
                                   final Class resultClass,
                                   @NonNull final TaskCallback<TResult> callback) {
        // Queued the same way as postCommon. The body is plain Gson JSON sent with no headers, but
        // the response still goes through handleBusiness, which decrypts only when the response
        // carries an IV header.
        ExecutorUtil.getExecutor().execute(new Runnable() {
            public void run() {
                HttpRequestHelper.this.doPostJson(url, callback, request, resultClass);
            }
        });
    }

    /**
     * Business counterpart of postCommon. The request is stamped the same way but encrypted with
     * encrypt, signed with the business key and sent with the business X-Token; handleBusiness
     * reads the reply.
     */
    public <TResult> void postBusiness(@NonNull final String url,
                                       @NonNull final BaseRequest request,
                                       final Class resultClass,
                                       @NonNull final TaskCallback<TResult> callback) {
        ExecutorUtil.getExecutor().execute(new Runnable() {
            public void run() {
                HttpRequestHelper.this.doPostBusiness(url, callback, request, resultClass);
            }
        });
    }

    /**
     * Queues a GET whose params are appended after the fixed attribution and device query
     * parameters. Keys and values go through addEncodedQueryParameter, which OkHttp treats as
     * already percent-encoded.
     */
    public <TResult> void getWithParams(@NonNull final String url,
                                        @NonNull final Map<String, String> params,
                                        final Class resultClass, @NonNull final TaskCallback<TResult> callback) {
        ExecutorUtil.getExecutor().execute(new Runnable() {
            public void run() {
                HttpRequestHelper.this.doGetWithParams(url, callback, params, resultClass);
            }
        });
    }

    private void doPostCommon(final String url, final TaskCallback callback, BaseRequest request, Class resultClass) {
        Context appContext = this.context;
        if (!NetworkUtil.isConnected(appContext)) {
            // Checked before any other work. The offline code -17 (CODE_MINUS_17) also makes
            // deliver call NetworkUtil.handleNetworkUnavailable.
            this.notifyFailure(url, callback, -17);
        } else {
            HttpUrl parsedUrl = HttpUrl.parse(url);
            // HttpUrl.parse returns null for a string that is not a well-formed http or https URL.
            // The method then returns without calling notifyFailure, so callback receives no
            // result.
            if (parsedUrl == null) {
                return;
            }
            HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();
            HashMap headers = new HashMap();
            // The caller's request object is mutated in place, so a BaseRequest reused for a later
            // call carries these stamped values into it.
            request.setDid(DeviceIdUtils.getDeviceId(this.context));
            HttpInstallInfoBean installInfo = this.getInstallInfo();
            String utmSource = installInfo.getUtmSource();
            // A non-empty stored utmSource means full attribution data exists, so every
            // attribution field is copied. Otherwise only utmSource is set, from
            // getGpReferrerUtmSource, and cnl, pCnl and the other utm fields keep whatever the
            // caller put in the request.
            if (!TextUtils.isEmpty(utmSource)) {
                request.setCnl(installInfo.getCnl());
                request.setPCnl(installInfo.getPCnl());
                request.setUtmSource(installInfo.getUtmSource());
                request.setUtmCampaign(installInfo.getUtmCampaign());
                request.setUtmMedium(installInfo.getUtmMedium());
                request.setUtmContent(installInfo.getUtmContent());
                request.setUtmCountry(installInfo.getUtmCountry());
                request.setUtmCreativeId(installInfo.getUtmCreativeId());
            } else {
                request.setUtmSource(InstallReferrerAttributionUtil.Companion.getGpReferrerUtmSource());
            }

            request.setGaid(DeviceIdUtils.getGaid(this.context));
            request.setMcc(DeviceIdUtils.getMcc(this.context));
            request.setMnc(DeviceIdUtils.getMnc(this.context));
            request.setLang(DeviceIdUtils.getLanguage(this.context));
            request.setCv(AppUtils.getAppVersionName());
            // Set on every send, before serialization, so the timestamp reflects when this attempt
            // was built.
            request.setTs(DeviceIdUtils.getCurrentTimeSeconds());
            request.setPkg(AppUtils.getAppPackageName());
            request.setIsRooted(DeviceIdUtils.isRooted(this.context));
            request.setIsVPNUsed(NetworkUtil.isVpnUsed());
            request.setPhoneBrand(DeviceInfo.getBrand());
            request.setPhoneModel(DeviceInfo.getModel());
            request.setOsVer(DeviceInfo.getVersionRelease());
            HttpUserInfo httpUser = BaseAuthUtil.Companion.getHttpUser();
            // When getHttpUser returns null, uid and token keep whatever the caller set.
            if (httpUser != null) {
                request.setUid(httpUser.getUid());
                request.setToken(httpUser.getToken());
            }

            Gson gson = (new GsonBuilder()).create();
            // Serialization comes after every setter above, so all stamped fields end up in the
            // JSON; a setter moved below this line would have no effect on the body.
            String json = gson.toJson(request);
            RepositoryCipherManager cipherManager = RepositoryCipherManager.INSTANCE;
            // A fresh IV for each request. The same value goes into the IV header and into
            // encryptCommon, so header and ciphertext must stay paired.
            String iv = cipherManager.generateIv();
            headers.put(HeaderKeys.IV, iv);
            byte[] encrypted = cipherManager.encryptCommon(Utils.getApp(), iv, json);
            // Base64.DEFAULT inserts line breaks and a trailing newline. The signature below is
            // computed over this exact string, so any re-encoding of body after signing would no
            // longer match it.
            String body = Base64.encodeToString(encrypted, Base64.DEFAULT);
            String sign = SignUtil.sign(body, SignKeys.getCommonKey());
            // An empty signature leaves the SIGN header out instead of sending an empty value.
            if (!TextUtils.isEmpty(sign)) {
                headers.put(HeaderKeys.SIGN, sign);
            }

            String xToken = HttpConfigManager.INSTANCE.getCommonHttpConfigModel().getHeaderXToken();
            headers.put(HeaderKeys.X_TOKEN, xToken);
            // The returned Call is run synchronously by execute below, which blocks this executor
            // thread until a response arrives or an IOException is thrown.
            Call call = this.client.post(urlBuilder.build().toString(), headers, body);

            try {
                Response response = call.execute();
                ResponseHandler.handleCommon(this.context, url, response, resultClass, callback);
            } catch (IOException e) {
                e.printStackTrace();
                // Exact class comparison: a SocketTimeoutException maps to -18, and any other
                // IOException, such as a refused connection, maps to -11; a subclass of
                // SocketTimeoutException would also get -11.
                if (e.getClass().equals(SocketTimeoutException.class)) {
                    this.notifyFailure(url, callback, -18);
                } else {
                    this.notifyFailure(url, callback, -11);
                }
            }
        }
    }

    /**
     * Same pipeline as doPostCommon, differing only in encrypt instead of encryptCommon, the
     * business signing key, the business X-Token and handleBusiness. A change to the stamped
     * fields has to be made in both methods.
     */
    private void doPostBusiness(final String url, final TaskCallback callback, BaseRequest request, Class resultClass) {
        Context appContext = this.context;
        if (!NetworkUtil.isConnected(appContext)) {
            this.notifyFailure(url, callback, -17);
        } else {
            HttpUrl parsedUrl = HttpUrl.parse(url);
            if (parsedUrl == null) {
                return;
            }
            HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();
            HashMap headers = new HashMap();
            request.setDid(DeviceIdUtils.getDeviceId(this.context));
            HttpInstallInfoBean installInfo = this.getInstallInfo();
            String utmSource = installInfo.getUtmSource();
            if (!TextUtils.isEmpty(utmSource)) {
                request.setCnl(installInfo.getCnl());
                request.setPCnl(installInfo.getPCnl());
                request.setUtmSource(installInfo.getUtmSource());
                request.setUtmCampaign(installInfo.getUtmCampaign());
                request.setUtmMedium(installInfo.getUtmMedium());
                request.setUtmContent(installInfo.getUtmContent());
                request.setUtmCountry(installInfo.getUtmCountry());
                request.setUtmCreativeId(installInfo.getUtmCreativeId());
            } else {
                request.setUtmSource(InstallReferrerAttributionUtil.Companion.getGpReferrerUtmSource());
            }

            request.setGaid(DeviceIdUtils.getGaid(this.context));
            request.setMcc(DeviceIdUtils.getMcc(this.context));
            request.setMnc(DeviceIdUtils.getMnc(this.context));
            request.setLang(DeviceIdUtils.getLanguage(this.context));
            request.setCv(AppUtils.getAppVersionName());
            request.setTs(DeviceIdUtils.getCurrentTimeSeconds());
            request.setPkg(AppUtils.getAppPackageName());
            request.setIsRooted(DeviceIdUtils.isRooted(this.context));
            request.setIsVPNUsed(NetworkUtil.isVpnUsed());
            request.setPhoneBrand(DeviceInfo.getBrand());
            request.setPhoneModel(DeviceInfo.getModel());
            request.setOsVer(DeviceInfo.getVersionRelease());
            HttpUserInfo httpUser = BaseAuthUtil.Companion.getHttpUser();
            if (httpUser != null) {
                request.setUid(httpUser.getUid());
                request.setToken(httpUser.getToken());
            }

            Gson gson = (new GsonBuilder()).create();
            String json = gson.toJson(request);
            RepositoryCipherManager cipherManager = RepositoryCipherManager.INSTANCE;
            String iv = cipherManager.generateIv();
            headers.put(HeaderKeys.IV, iv);
            // Business cipher. On the response side, handleBusiness passes "http_business", so
            // readBody decrypts with decrypt rather than decryptCommon.
            byte[] encrypted = cipherManager.encrypt(Utils.getApp(), iv, json);
            String body = Base64.encodeToString(encrypted, Base64.DEFAULT);
            String sign = SignUtil.sign(body, SignKeys.getBusinessKey());
            if (!TextUtils.isEmpty(sign)) {
                headers.put(HeaderKeys.SIGN, sign);
            }

            String xToken = HttpConfigManager.INSTANCE.getBusinessHttpConfigModel().getHeaderXToken();
            headers.put(HeaderKeys.X_TOKEN, xToken);
            Call call = this.client.post(urlBuilder.build().toString(), headers, body);

            try {
                Response response = call.execute();
                ResponseHandler.handleBusiness(this.context, url, response, resultClass, callback);
            } catch (IOException e) {
                e.printStackTrace();
                if (e.getClass().equals(SocketTimeoutException.class)) {
                    this.notifyFailure(url, callback, -18);
                } else {
                    this.notifyFailure(url, callback, -11);
                }
            }
        }
    }

    private void doPostJson(final String url, final TaskCallback callback, BaseRequest request, Class resultClass) {
        Context appContext = this.context;
        if (!NetworkUtil.isConnected(appContext)) {
            this.notifyFailure(url, callback, -17);
        } else {
            HttpUrl parsedUrl = HttpUrl.parse(url);
            if (parsedUrl == null) {
                return;
            }
            HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();

            Gson gson = (new GsonBuilder()).create();
            String json = gson.toJson(request);
            // headers is null, so no IV, SIGN or X-Token header is sent. The body is the raw JSON
            // of the request as given, without the device or user fields the other POST methods
            // add.
            Call call = this.client.post(urlBuilder.build().toString(), null, json);

            try {
                Response response = call.execute();
                // handleBusiness is used even though the request was not encrypted; it decrypts
                // only if the response itself has an IV header.
                ResponseHandler.handleBusiness(this.context, url, response, resultClass, callback);
            } catch (IOException e) {
                e.printStackTrace();
                if (e.getClass().equals(SocketTimeoutException.class)) {
                    this.notifyFailure(url, callback, -18);
                } else {
                    this.notifyFailure(url, callback, -11);
                }
            }
        }
    }

    private void doGetWithParams(final String url, final TaskCallback callback, Map params, Class resultClass) {
        Context appContext = this.context;
        if (!NetworkUtil.isConnected(appContext)) {
            this.notifyFailure(url, callback, -17);
        } else {
            HttpUrl parsedUrl = HttpUrl.parse(url);
            if (parsedUrl == null) {
                return;
            }
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            HashMap headers = new HashMap();
            HttpInstallInfoBean installInfo = this.getInstallInfo();
            String utmSource = installInfo.getUtmSource();
            // Same attribution choice as the POST paths, but only cnl, pcnl and utm_source reach
            // the query string.
            if (!TextUtils.isEmpty(utmSource)) {
                urlBuilder.addEncodedQueryParameter("cnl", installInfo.getCnl());
                urlBuilder.addEncodedQueryParameter("pcnl", installInfo.getPCnl());
                urlBuilder.addEncodedQueryParameter("utm_source", installInfo.getUtmSource());
            } else {
                urlBuilder.addEncodedQueryParameter("utm_source", InstallReferrerAttributionUtil.Companion.getGpReferrerUtmSource());
            }

            urlBuilder.addEncodedQueryParameter("did", DeviceIdUtils.getDeviceId(this.context));
            urlBuilder.addEncodedQueryParameter("mcc", DeviceIdUtils.getMcc(this.context));
            urlBuilder.addEncodedQueryParameter("mnc", DeviceIdUtils.getMnc(this.context));
            urlBuilder.addEncodedQueryParameter("lang", DeviceIdUtils.getLanguage(this.context));
            urlBuilder.addEncodedQueryParameter("cv", AppUtils.getAppVersionName());
            urlBuilder.addEncodedQueryParameter("pkg", AppUtils.getAppPackageName());
            // Caller params follow the fixed ones. OkHttp keeps repeated names, so a caller key
            // such as "did" adds a second did parameter instead of replacing the first. Keys and
            // values must be Strings, or the casts below throw ClassCastException.
            Iterator entries = params.entrySet().iterator();

            while(entries.hasNext()) {
                Map.Entry entry = (Map.Entry)entries.next();
                urlBuilder.addEncodedQueryParameter((String)entry.getKey(), (String)entry.getValue());
            }

            // GET requests reuse the business X-Token, and their responses are read by
            // handleBusiness.
            String xToken = HttpConfigManager.INSTANCE.getBusinessHttpConfigModel().getHeaderXToken();
            headers.put(HeaderKeys.X_TOKEN, xToken);
            Call call = this.client.get(urlBuilder.build().toString(), headers);

            try {
                Response response = call.execute();
                ResponseHandler.handleBusiness(this.context, url, response, resultClass, callback);
            } catch (IOException e) {
                e.printStackTrace();
                // This path has no SocketTimeoutException check, so every IOException, timeouts
                // included, is reported as -11.
                this.notifyFailure(url, callback, -11);
            }
        }
    }

    private void initClient() {
        ClientConfig config = new ClientConfig();
        // The connect timeout (20000) is shorter than the read and write timeouts (30000). A null
        // interceptor means this helper adds none to the RequestClient.
        config.connectTimeout = 20000L;
        config.readTimeout = 30000L;
        config.writeTimeout = 30000L;
        config.interceptor = null;
        // client is declared below with a null initializer. Field initializers run before the
        // constructor body, so that initializer does not overwrite this assignment.
        this.client = new RequestClient(config);
    }

    /**
     * Builds a result carrying only a code and passes it straight to deliver, without going
     * through dispatch.
     */
    private <TResult> void notifyFailureNoUrl(@NonNull TaskCallback<TResult> callback, int code) {
        BaseResult result = new BaseResult();
        result.setCode(code);
        ResponseHandler.deliver(this.context, result, callback);
    }

    /**
     * The failure result carries only the code. dispatch hands it to deliver, which runs the
     * callback on the main thread just as for a real response.
     */
    private <TResult> void notifyFailure(String url, @NonNull TaskCallback<TResult> callback, int code) {
        BaseResult result = new BaseResult();
        result.setCode(code);
        ResponseHandler.dispatch(this.context, url, result, callback);
    }

    /**
     * Set lazily by getInstance. Being static, one helper and one RequestClient serve the whole
     * process.
     */
    private static HttpRequestHelper instance = null;
    private RequestClient client = null;
}
