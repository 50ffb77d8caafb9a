/*
 * Works out how the app was installed by combining the Google Play Install Referrer with AppsFlyer
 * conversion data, then persists, reports and broadcasts one InstallInfoBean. initInstallReferrer
 * starts both asynchronous sources. Each callback fills referrerInfo or afInfo and, depending on
 * the other source's state field, calls sendInstallReport, which picks a bean, saves it through
 * CacheStorage and hands it to the reporters and the registered InstallListeners. All state is
 * static and shared across callbacks, and the server-acknowledgement flag in CacheStorage stops
 * reporting once it is set. The is*Source queries take the utm source from the in-memory bean,
 * then the stored bean, then the cached Play utm source.
 */
package com.bribeza.base.installl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Keep;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.bribeza.base.auth.UserAttributesManager;
import com.bribeza.base.installl.bean.ForTelsavioInstallInfoBean;
import com.bribeza.base.installl.bean.InstallInfoBean;
import com.bribeza.base.installl.bean.InstallParamsRequest;
import com.bribeza.base.report.InstallReporter;
import com.bribeza.base.report.AnalyticsReporter;
import com.bribeza.cache.storage.CacheStorage;
import com.bribeza.cache.storage.StorageKeys;

import attribution.DefaultAfSourceParser;
import attribution.FirstAfSourceParser;
import attribution.SecondAfSourceParser;
import attribution.ThirdAfSourceParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class InstallReferrerManager {

  public static final String TAG = "InstallReferrer";

  private static final int STATE_FAILED = 2;//失败
  private static final int STATE_NONE = 0;//无
  private static final int STATE_SUCCESS = 1;//成功

  /**
   * Stays STATE_NONE until the Play referrer connection answers. It becomes STATE_SUCCESS only
   * when that callback sends the report itself, and otherwise STATE_FAILED; unlisted response
   * codes leave it unchanged. The AppsFlyer non-organic branch reports only when it reads
   * STATE_FAILED here.
   */
  private static int referrerState = STATE_NONE;//gp referrer 初始化状态
  /**
   * Every AppsFlyer callback first sets STATE_FAILED, meaning AppsFlyer has answered, and only the
   * non-organic branch that reports by itself raises it to STATE_SUCCESS. The Play referrer
   * callback reports at once when it sees STATE_FAILED.
   */
  private static int afState = STATE_NONE; //af 初始化状态

  private static InstallInfoBean referrerInfo; //gp install info
  private static InstallInfoBean afInfo; //af install info
  /**
   * In-memory copy of the persisted bean, set by saveInstallInfo and refilled from storage by
   * getInstallInfo when it is null or has no utm source.
   */
  private static InstallInfoBean installInfo; //最终installInfo

  /**
   * Guards initInstallReferrer against re-entry. It is cleared by sendInstallReport and, when a
   * bean is already stored or the server flag is set, at the end of initInstallReferrer.
   */
  private static boolean initStarted = false; // 是否初始化referrer
  /**
   * Stays empty until a referrer response arrives, then always ends with '&info_source=gp'; it is
   * copied into the Play and AppsFlyer beans as gpReferrerUrl.
   */
  private static String gpReferrerUrl = ""; // gp referrerUrl

  /**
   * Shared by every parseInstallReferrer call and not cleared in this class, so keys from an
   * earlier parse stay visible to getReferrerParam and resolveSourceFromParams.
   */
  private static final Map<String, String> referrerParams = new HashMap<>(); // install referrer 参数
  /**
   * Created lazily by addListener; the notify methods iterate over a copy of it.
   */
  private static List<InstallListener> listeners;// 初始化监听

  /**
   * Memo of the Play utm source; loadUtmSource fills it from storage only while it is empty.
   */
  private static String cachedUtmSource;  // cach play store utm_source

  /**
   * Read only when useOverride is true: 'key=value' entries joined by ', ', for example
   * 'af_status=Non-organic, x=y', which replace the AppsFlyer conversion map.
   */
  public static String afParams = "";

  /**
   * When true, overrideReferrer replaces the Play referrer string and afParams replaces the
   * AppsFlyer conversion map.
   */
  public static boolean useOverride = false;

  public static String overrideReferrer = "";

  /**
   * for tracking source.
   */
  private static String googleAdsSource = "Google Ads ACI";
  /**
   * Sources returned by resolveSourceFromParams when the referrer has neither utm_source nor pid.
   */
  private static String tikTokSource = "TikTok";
  private static String afValueNull = "Af value null";
  private static String facebookSource = "Facebook";

  /**
   * 初始化 install referrer  &  af
   */
  @Keep
  public static void initInstallReferrer(final Context context,  String AF_DEV_NAme) {
    // Returns at once while an earlier call has not yet reached sendInstallReport or the reset at
    // the end of this method.
    if (initStarted){
      return;
    }
    initStarted = true;
    try {
      // Both connections are asynchronous, so the referrer and AppsFlyer callbacks may arrive in
      // either order. Each one reports when the other's state shows it has answered, and a
      // telsavio referrer or an organic AppsFlyer result can also report directly.
      InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
      referrerClient.startConnection(new InstallReferrerStateListener() {
        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
          switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
              ReferrerDetails response = null;
              try {
                // If this throws, response stays null and the referrer is parsed below as an empty
                // string.
                response = referrerClient.getInstallReferrer();
              } catch (Throwable t) {
                referrerState = STATE_FAILED;
                t.printStackTrace();
              }
              String referrer = "";
              if (response != null) {
                referrer = response.getInstallReferrer();
                // For example, 'utm_source=abc' becomes 'utm_source=abc&info_source=gp', so the
                // parsed bean's infoSource is 'gp'.
                referrer += "&info_source=gp";
                // The override replaces the suffixed referrer entirely; the next lines add the
                // suffix back to gpReferrerUrl only, not to referrer.
                if (useOverride) {
                  referrer = overrideReferrer;
                }
                gpReferrerUrl = referrer;
                if (!gpReferrerUrl.endsWith("&info_source=gp")) gpReferrerUrl += "&info_source=gp";
              }

              // An empty referrer gives a bean with no fields set, and infoSource is then forced
              // to 'gp' whatever info_source was parsed.
              referrerInfo = parseInstallReferrer(referrer);
              referrerInfo.setGpReferrerUrl(gpReferrerUrl);
              referrerInfo.setInfoSource("gp");
              String utmSource = referrerInfo.getUtmSource();
              // Persisting the utm source here lets isGpSource and the other queries answer before
              // any install bean is saved.
              if (!TextUtils.isEmpty(utmSource)) {
                saveGpUtmSource(utmSource);
                notifyGpSource();
              }

              // When AppsFlyer has not answered yet and the referrer is not telsavio, the report
              // is left to the AppsFlyer callback, which checks this state for STATE_FAILED.
              referrerState = STATE_FAILED;

              //发送安装请求
              if (isTelsavioUrl(referrer) || afState == STATE_FAILED) {
                referrerState = STATE_SUCCESS;
                //发送安装请求
                sendInstallReport(context);
              } else {
                referrerState = STATE_FAILED;
              }
              break;
            // No report is sent from these branches, but referrerInfo is still set so that a later
            // AppsFlyer callback can send one.
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
              referrerState = STATE_FAILED;
              referrerInfo = parseInstallReferrer("");
              referrerInfo.setInfoSource("gp");
              break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
              referrerState = STATE_FAILED;
              referrerInfo = parseInstallReferrer("");
              referrerInfo.setInfoSource("gp");
              break;
            // Other codes leave referrerState and referrerInfo as they were.
            default:
              break;
          }
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
          // Marks the referrer as answered so that a later non-organic AppsFlyer result reports on
          // its own.
          referrerState = STATE_FAILED;
        }
      });

      AppsFlyerLib mAppsFlyerInstance = AppsFlyerLib.getInstance();
      mAppsFlyerInstance.setDebugLog(true);

      // Init AppsFlyer
      mAppsFlyerInstance.init(AF_DEV_NAme, new AppsFlyerConversionListener() {
        @Override
        public void onConversionDataSuccess(Map<String, Object> map) {
          // Set before anything else so that a referrer callback arriving afterwards reports at
          // once.
          afState = STATE_FAILED;
          // A null map still triggers a report with whichever bean exists; sendInstallReport
          // returns if there is none.
          if (null == map) {
            sendInstallReport(context);
            return;
          }
          if (useOverride) {
            map.clear();
            // For example, 'a=1, b=2' splits into 'a=1' and 'b=2', which are put into the map as a
            // to 1 and b to 2.
            String afParamPair []= afParams.split(", ");
            for (String pair : afParamPair){
              String key []= pair.split("=");
              map.put(key[0], key[1]);
            }
          }
          // A missing af_status becomes '', so every result other than exactly 'Non-organic' takes
          // the organic branch below.
          String afStatus = map.get("af_status") == null ? "" : (String) map.get("af_status");
          if (afStatus.equals("Non-organic")) {

            // The first parser whose matches accepts the map wins, and DefaultAfSourceParser takes
            // every non-organic map the others reject.
            if (FirstAfSourceParser.matches(map)) {
              afInfo = FirstAfSourceParser.parse(map);
            }else if (SecondAfSourceParser.matches(map)) {
              afInfo = SecondAfSourceParser.parse(map);
            } else if (ThirdAfSourceParser.matches(map)) {
              afInfo = ThirdAfSourceParser.parse(map);
            }else {
              afInfo = DefaultAfSourceParser.parse(map);
            }
            afInfo.setGpReferrerUrl(gpReferrerUrl);

            // Reports only after the referrer has answered. Otherwise the referrer callback will
            // see afState STATE_FAILED and report, and sendInstallReport prefers this afInfo
            // unless the referrer is telsavio.
            if (referrerState == STATE_FAILED) {
              afState = STATE_SUCCESS;
              sendInstallReport(context);
            }
          } else {
            // Organic: the AppsFlyer map is flattened into 'key=value&' pairs for the Play bean;
            // for example, {af_status=Organic} gives 'af_status=Organic&', and infoSource gains
            // '_af'.
            afInfo = null;
            StringBuilder sb = new StringBuilder();
            for (Map.Entry entry : map.entrySet()) {
              sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
            String referrer = sb.toString();
            if (referrerInfo == null) return; // AppsFlyer answered first: the Play referrer's callback reports.
            // utmSource is filled only when Play gave none, so the af_status value, for example
            // 'Organic', becomes the source.
            if (TextUtils.isEmpty(referrerInfo.getUtmSource())) {
              String source = (String) map.get("af_status");
              referrerInfo.setUtmSource(source);
            }
            String infoSource = referrerInfo.getInfoSource() + "_af";
            referrerInfo.setInfoSource(infoSource);
            referrerInfo.setAfReferrer(referrer);
            referrerInfo.setGpReferrerUrl(gpReferrerUrl);

            sendInstallReport(context);
          }
        }

        @Override
        public void onConversionDataFail(String s) {
          // Reports only if the referrer bean already exists; otherwise the referrer callback will
          // report when it sees STATE_FAILED.
          afState = STATE_FAILED;
          StringBuilder sb = new StringBuilder();
          sb.append("error getting conversion data: ").append(s);
          if (referrerInfo != null) sendInstallReport(context);
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> map) {
          // Only marks AppsFlyer as answered; nothing is reported from here.
          afState = STATE_FAILED;
        }

        @Override
        public void onAttributionFailure(String s) {
          afState = STATE_FAILED;
          StringBuilder sb = new StringBuilder();
          sb.append("error onAttributionFailure : ").append(s);
          if (referrerInfo == null) return; // The Play referrer's callback reports.
          // For example, an infoSource of 'gp' becomes 'gp_af', and the failure message is kept as
          // afReferrer.
          String infoSource = referrerInfo.getInfoSource() + "_af";
          referrerInfo.setInfoSource(infoSource);
          referrerInfo.setAfReferrer("onAttributionFailure=" + s);
          referrerInfo.setGpReferrerUrl(gpReferrerUrl);
          sendInstallReport(context);
        }
      }, context);
      AppsFlyerLib.getInstance().start(context);
    } catch (Throwable t) {
      t.printStackTrace();
    }
    // Until the server has acknowledged an install report, a bean persisted by an earlier launch
    // is re-reported at every start. After acknowledgement only the telsavio copy is refreshed.
    boolean flag = CacheStorage.getBoolean(StorageKeys.KEY_REPORT_INSTALL_CALL_SERVER_SUCCESSFUL, false);
    if (!flag) {
      // A bean stored by an earlier launch is refreshed for telsavio, reported again and sent to
      // listeners before either callback can report a new one.
      InstallInfoBean utmBean = loadInstallInfo();
      if (null != utmBean) {
        initStarted = false;
        saveInstallInfoForTelsavio(loadInstallInfo());
        reportInstall(context, utmBean);
        notifyInstallResult(isGpSource(), utmBean);
      }
    } else {
      initStarted = false;
      saveInstallInfoForTelsavio(loadInstallInfo());
    }
  }

  /**
   * Called from the referrer and AppsFlyer callbacks. It clears initStarted even when it returns
   * early because the server flag is already set.
   */
  private static void sendInstallReport(Context context) {
    initStarted = false;
    boolean flag = CacheStorage.getBoolean(StorageKeys.KEY_REPORT_INSTALL_CALL_SERVER_SUCCESSFUL, false);
    if (flag) {
      return;
    }
    InstallInfoBean bean = null;
    // Choice order: a telsavio referrer first, then AppsFlyer non-organic info, then the plain
    // referrer bean.
    if (referrerInfo != null && isTelsavioUrl(referrerInfo.getReferrerUrl())) {
      bean = referrerInfo;
    } else if (afInfo != null) {
      bean = afInfo;
    } else {
      bean = referrerInfo;
    }

    // Both beans can be null when AppsFlyer answers before the referrer without a non-organic
    // result.
    if (null == bean) {
      return;
    }

    // The persisted bean is written only when none exists or its infoSource is empty, so the first
    // attribution sticks. The telsavio copy is rewritten on every call.
    if (loadInstallInfo() == null || TextUtils.isEmpty(loadInstallInfo().getInfoSource())) {
      saveInstallInfo(bean);
    }
    saveInstallInfoForTelsavio(bean);
    // The bean reported and sent to listeners is always the one chosen above. isGpSource, however,
    // reads the stored bean, which may be an earlier one.
    reportInstall(context, bean);
    notifyInstallResult(isGpSource(), bean);
  }

  /**
   * Uses two reporters with separate guards: reportInstallInfoOnce checks
   * KEY_HAS_REPORT_INSTALL_INFO, and reportInstallParams checks the server-acknowledgement flag.
   */
  private static void reportInstall(@NonNull Context context, InstallInfoBean bean) {
    if (null == bean) {
      return;
    }

    reportInstallInfoOnce(context, bean);
    reportInstallParams(bean);
  }

  /**
   * 判断启动来源 GP 还是 AppsFlyer
   */
  public static boolean isGpSource() {
    // Falls back to the cached Play utm source when the install bean has none; an empty result is
    // still passed to UserAttributesManager.
    String source = "";
    if (null != getInstallInfo() &&
        !TextUtils.isEmpty(getInstallInfo().getUtmSource())) {
      source = getInstallInfo().getUtmSource();
    }
    if (TextUtils.isEmpty(source)) {
      source = loadUtmSource();
    }

    return UserAttributesManager.INSTANCE.isGpSource(source);
  }

  /**
   * 是否自然量
   */
  public static boolean isOrganicSource() {
    // Unlike the other queries, this reads cachedUtmSource directly and loads it only while it is
    // empty; having no source at all counts as organic.
    String source = "";
    if (null != getInstallInfo() &&
        !TextUtils.isEmpty(getInstallInfo().getUtmSource())) {
      source = getInstallInfo().getUtmSource();
    }
    if (TextUtils.isEmpty(source)){
      if (TextUtils.isEmpty(cachedUtmSource)) {
        cachedUtmSource = loadUtmSource();
      }
      source = cachedUtmSource;
    }

    if (TextUtils.isEmpty(source)) {
      return true;
    }

    return UserAttributesManager.INSTANCE.isSourceProbabilityFromOrganic(source);
  }

  /**
   * 是否google广告源
   */
  public static boolean isGoogleSource() {
    // An empty source counts as Google here but as not telsavio in isTelsavioSource.
    String source = "";
    if (null != getInstallInfo() &&
        !TextUtils.isEmpty(getInstallInfo().getUtmSource())) {
      source = getInstallInfo().getUtmSource();
    }
    if (TextUtils.isEmpty(source)) {
      source = loadUtmSource();
    }

    if (TextUtils.isEmpty(source)) {//为null,属于google来源
      return true;
    }

    return UserAttributesManager.INSTANCE.isSourceContainGoogle(source);
  }

  /**
   * 是否yoadx源
   */
  public static boolean isTelsavioSource() {
    String source = "";
    if (null != getInstallInfo() &&
        !TextUtils.isEmpty(getInstallInfo().getUtmSource())) {
      source = getInstallInfo().getUtmSource();
    }
    if (TextUtils.isEmpty(source)) {
      source = loadUtmSource();
    }

    if (TextUtils.isEmpty(source)) {//为null,不属于yoadx来源
      return false;
    }
    return UserAttributesManager.INSTANCE.isTelsavioSource(source);
  }


  @NonNull
  private static String getReferrerParam(String key) {
    if (null == referrerParams) {
      return "";
    }

    if (TextUtils.isEmpty(key)) {
      return "";
    }
    // Returns '' for an empty key, an absent key or an empty stored value, never null, in line
    // with @NonNull.
    String value = "";
    if (referrerParams.containsKey(key)) {
      value = referrerParams.get(key);
    }
    if (TextUtils.isEmpty(value)) {
      value = "";
    }
    return value;
  }

  private static InstallInfoBean parseInstallReferrer(String referrer) {
    InstallInfoBean bean = new InstallInfoBean();
    if (!TextUtils.isEmpty(referrer)) {
      StringBuilder sb = new StringBuilder();
      sb.append("install referrer").append(referrer);
      if (!TextUtils.isEmpty(referrer)) {
        // Splits on '&' and then on '='. A pair without exactly one '=' is dropped, for example
        // 'a=b=c' (three parts) or 'a=' (one part after trailing empties are removed), as is one
        // with an empty key or value.
        String[] paramsArray = referrer.split("&");
        for (String param : paramsArray) {
          if (TextUtils.isEmpty(param)) {
            continue;
          }
          String key;
          String value;
          String[] keyValueArray = param.split("=");
          if (keyValueArray.length == 2) {
            key = keyValueArray[0];
            value = keyValueArray[1];
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
              referrerParams.put(key, value);
            }
          }
        }

        bean.setCnl(getReferrerParam(ReferrerKeys.KEY_CNL));
        // The source is taken from utm_source, then pid, then resolveSourceFromParams; for
        // example, 'gclid=x&info_source=gp' has neither key and resolves to 'Google Ads ACI'.
        String source = getReferrerParam(ReferrerKeys.KEY_UTM_SOURCE);
        if (TextUtils.isEmpty(source)) {
          source = getReferrerParam(ReferrerKeys.KEY_PID);
        }
        if (TextUtils.isEmpty(source)) {
          source = resolveSourceFromParams(referrer);
        }
        bean.setUtmSource(source);
        bean.setUtmCampaign(getReferrerParam(ReferrerKeys.KEY_UTM_CAMPAIGN));
        bean.setUtmMedium(getReferrerParam(ReferrerKeys.KEY_UTM_MEDIUM));
        bean.setUtmContent(getReferrerParam(ReferrerKeys.KEY_UTM_CONTENT));
        // For Play referrers this is 'gp' because of the suffix added in the callback.
        bean.setInfoSource(getReferrerParam(ReferrerKeys.KEY_INFO_SOURCE));
        bean.setCpiCost(getReferrerParam(ReferrerKeys.KEY_CPI_COST));
        bean.setReferrerUrl(referrer);
      }
    }

    return bean;
  }

  private static boolean isTelsavioUrl(String referrer) {
    if (TextUtils.isEmpty(referrer)) {
      return false;
    }

    // Only a "telsavio" substring makes this return true.
    if (referrer.contains("telsavio")) {
      return true;
    }
    if (referrer.contains("adjust")) {
    } else if (referrer.contains("kochava")) {
    }
    return false;
  }

  /**
   * Checks run in order, so gclid wins over the af keys and the substring tests. For example,
   * 'utm_medium=x&info_source=gp' matches nothing and gives 'Af value null', while a referrer
   * containing 'google-play' gives ''.
   */
  private static String resolveSourceFromParams(String referrer) {

    if (referrerParams.isEmpty()) {
      return "";
    }
    if (referrerParams.containsKey("gclid")) {
      return googleAdsSource;
    } else if (referrerParams.containsKey("af_tranid") || referrerParams.containsKey("not%20set")) {
      return afValueNull;
    } else if (referrer.contains("facebook")) {
      return facebookSource;
    } else if (referrer.contains("bytedance")) {
      return tikTokSource;
    } else if (referrer.contains("google-play")) {
      return "";
    }
    return afValueNull;
  }

  private static void reportInstallParams(InstallInfoBean bean) {
    if (bean == null) {
      return;
    }
    // The whole request is skipped once KEY_REPORT_INSTALL_CALL_SERVER_SUCCESSFUL is true in
    // storage.
    boolean flag = CacheStorage.getBoolean(StorageKeys.KEY_REPORT_INSTALL_CALL_SERVER_SUCCESSFUL, false);
    if (!flag) {
      InstallParamsRequest request = new InstallParamsRequest();
      request.mGpReferrer = bean.getGpReferrerUrl();
      request.mInfoSource = bean.getInfoSource();

      request.mCpiCost = bean.getCpiCost();
      request.mAdjustReferrer = bean.getAdjustReferrer();
      request.mAfReferrer = bean.getAfReferrer();
      request.setCnl(bean.getCnl());
      request.setPCnl(bean.getPCnl());
      request.setUtmSource(bean.getUtmSource());
      request.setUtmCampaign(bean.getUtmCampaign());
      request.setUtmCampaignName(bean.getUtmCampaignName());
      request.setUtmMedium(bean.getUtmMedium());
      request.setUtmMediumName(bean.getUtmMediumName());
      request.setUtmContent(bean.getUtmContent());
      request.setUtmCountry(bean.getUtmCountry());
      request.setUtmCreativeId(bean.getUtmCreativeId());
      request.setUtmCreativeName(bean.getUtmCreativeName());
      request.setFbInstallReferrer(bean.getAdjustFbReferrer());

      InstallReporter.reportInstall(request);
    }
  }

  /**
   * Does nothing when no listener is registered or the given one was never added.
   */
  public static void removeListener(InstallListener listener) {
    if (null == listeners || listeners.size() == 0){
      return;
    }
    listeners.remove(listener);
  }

  public static void addListener(InstallListener listener) {
    if (null == listeners) {
      listeners = new ArrayList<>();
    }
    // Duplicates are kept, so a listener added twice is notified twice.
    listeners.add(listener);
  }

  public static void notifyReady() {
    if (null == listeners || listeners.size() == 0) {
      return;
    }
    // Iterating over a copy lets a listener add or remove listeners inside its callback without
    // disturbing the loop; the other notify methods do the same.
    for (InstallListener listener : new CopyOnWriteArrayList<>(listeners)) {
      listener.onReady();
    }
  }

  public static void notifyInstallResult(boolean isGpSource, InstallInfoBean bean) {
    if (null == listeners || listeners.size() == 0) {
      return;
    }
    for (InstallListener listener : new CopyOnWriteArrayList<>(listeners)) {
      listener.onInstallResult(isGpSource, bean);
    }
  }

  /**
   * Sent from the referrer callback as soon as a non-empty utm source has been stored, before any
   * install report.
   */
  public static void notifyGpSource() {
    if (null == listeners || listeners.size() == 0) {
      return;
    }
    for (InstallListener listener : new CopyOnWriteArrayList<>(listeners)) {
      listener.onGpSource();
    }
  }

  public static void reportInstallInfoOnce(@NonNull Context context, @NonNull InstallInfoBean bean) {
    // While KEY_HAS_REPORT_INSTALL_INFO is false, each call sends both the UTM analytics and the
    // install info.
    boolean flag = CacheStorage.getBoolean(StorageKeys.KEY_HAS_REPORT_INSTALL_INFO, false);
    if (!flag) {
      AnalyticsReporter.reportUtm(context, bean);
      InstallReporter.reportInstallInfo(context, bean);
    }
  }

  /**
   * Updates the memo and storage together so loadUtmSource and isOrganicSource see the new value
   * at once.
   */
  public static void saveGpUtmSource(String utmSource) {
    cachedUtmSource = utmSource;
    CacheStorage.saveValue("file_key_install_gp_referrer_utm_source",
        cachedUtmSource);
  }

  public static String loadUtmSource() {
    // An empty memo causes a storage read on every call, because a stored empty value leaves the
    // memo empty again.
    if (!TextUtils.isEmpty(cachedUtmSource)) {
      return cachedUtmSource;
    }
    cachedUtmSource = CacheStorage.getString(
        "file_key_install_gp_referrer_utm_source", "");
    return cachedUtmSource;
  }

  /**
   * Overwrites memory and storage unconditionally; the check in sendInstallReport is what keeps
   * the first attribution.
   */
  public static void saveInstallInfo(InstallInfoBean install) {
    installInfo = install;
    CacheStorage.saveObject("file_key_install_info", installInfo, true);
  }

  /**
   * A null bean leaves the previous telsavio copy in storage. The copy is stored as a JSON string.
   */
  public static void saveInstallInfoForTelsavio(InstallInfoBean install) {
    if (install == null) {
      return;
    }
    // Only the utm fields and cnl are copied; the referrer URLs, infoSource and cost fields are
    // left out.
    ForTelsavioInstallInfoBean telsavioInstallInfoBean = new ForTelsavioInstallInfoBean();
    telsavioInstallInfoBean.setUtmSource(install.getUtmSource());
    telsavioInstallInfoBean.setUtmCampaign(install.getUtmCampaign());
    telsavioInstallInfoBean.setmUtmCampaignNamem(install.getUtmCampaignName());
    telsavioInstallInfoBean.setUtmContent(install.getUtmContent());
    telsavioInstallInfoBean.setUtmMedium(install.getUtmMedium());
    telsavioInstallInfoBean.setmUtmMediumName(install.getUtmMediumName());
    telsavioInstallInfoBean.setUtmCountry(install.getUtmCountry());
    telsavioInstallInfoBean.setUtmCreativeId(install.getUtmCreativeId());
    telsavioInstallInfoBean.setmUtmCreativeName(install.getUtmCreativeName());
    telsavioInstallInfoBean.setmUtmMediumSource(install.getUtmMediaSource());
    telsavioInstallInfoBean.setCnl(install.getCnl());

    CacheStorage.saveObject("file_key_install_info_for_telsavio",
        new Gson().toJson(telsavioInstallInfoBean), true);
  }

  /**
   * Returns the cached bean unless it is missing or has an empty utm source, in which case the
   * stored bean, possibly null, replaces it.
   */
  public static InstallInfoBean getInstallInfo() {
    if (installInfo == null
        || TextUtils.isEmpty(installInfo.getUtmSource())) {
      installInfo = loadInstallInfo();
    }
    return installInfo;
  }

  public static InstallInfoBean loadInstallInfo() {
    // Returns null when nothing is stored under 'file_key_install_info'.
    InstallInfoBean bean = CacheStorage.getObject(
        "file_key_install_info", null, InstallInfoBean.class);
    if (null == bean) {
      return null;
    }
    return bean;
  }

  /**
   * Referrer parameter names read by parseInstallReferrer and getReferrerParam.
   */
  private static class ReferrerKeys {

    public static final String KEY_CNL = "cnl";
    public static final String KEY_UTM_SOURCE = "utm_source";
    public static final String KEY_UTM_CAMPAIGN = "utm_campaign";
    public static final String KEY_UTM_MEDIUM = "utm_medium";
    public static final String KEY_UTM_CONTENT = "utm_content";
    public static final String KEY_CPI_COST = "cpi_cost";
    public static final String KEY_INFO_SOURCE = "info_source";
    public static final String KEY_GAID = "gaid";
    public static final String KEY_PID = "pid";
  }
}
