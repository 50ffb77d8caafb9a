/*
 * Reports install-referrer details in two ways: campaign fields go to analytics through
 * AnalyticsReporter, and install parameters are posted to the server until a success code is
 * received. The static inProgress flag blocks a second request while one is outstanding, and the
 * callback clears it whatever the outcome. A success code stores a persistent flag that makes
 * every later reportInstall call return at once. It also copies a non-empty cnl from the response
 * into the stored install info and notifies InstallReferrerManager.
 */
package com.bribeza.base.report;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bribeza.base.installl.InstallReferrerManager;
import com.bribeza.base.installl.bean.InstallCallResponse;
import com.bribeza.base.installl.bean.InstallInfoBean;
import com.bribeza.base.installl.bean.InstallParamsRequest;
import com.bribeza.cache.storage.CacheStorage;
import com.bribeza.cache.storage.StorageKeys;
import com.bribeza.networklibrary.http.librequest.BaseResult;
import com.bribeza.networklibrary.http.librequest.HttpRequestHelper;
import com.bribeza.networklibrary.http.librequest.constants.ApiUrls;
import com.bribeza.networklibrary.http.librequest.task.TaskCallback;
import com.bribeza.referrerlibrary.ReferrerProvider;

public class InstallReporter {

  /**
   * Shared by all callers. It is set just before the request is posted and cleared only in
   * onInstallCallResponse.
   */
  public static boolean inProgress = false;
  /**
   * Bundle keys for the install-info parameters, each prefixed with ud_.
   */
  public static class ParamKeys {
    public static final String CNL = "ud_cnl";
    public static final String UTM_CONTENT = "ud_utm_content";
    public static final String UTM_CAMPAIGN = "ud_utm_campaign";
    public static final String UTM_SOURCE = "ud_utm_source";
    public static final String UTM_MEDIUM = "ud_utm_medium";
    public static final String UTM_CREATIVE_ID = "ud_utm_creative_id";
    public static final String UTM_COUNTRY = "ud_utm_country";
    public static final String UTM_INFO_SOURCE = "ud_utm_info_source";
  }

  private static void onInstallCallResponse(BaseResult result) {
    // Codes 0, 7 and 8 are all handled as success. Any other code leaves the success flag unset,
    // so a later reportInstall call sends the request again.
    if (result.getCode() == 0
        || result.getCode() == 7
        || result.getCode() == 8) {

      CacheStorage.saveValue(StorageKeys.KEY_REPORT_INSTALL_CALL_SERVER_SUCCESSFUL, Boolean.TRUE);
      InstallInfoBean installInfoBean = InstallReferrerManager.getInstallInfo();
      // The response cnl replaces the stored one when a bean exists and the server sent a
      // non-empty cnl. The cast assumes the data is an InstallCallResponse.
      if (installInfoBean != null && result.getData() != null && !TextUtils.isEmpty(((InstallCallResponse) result.getData()).getCnl())) {
        installInfoBean.setCnl(((InstallCallResponse) result.getData()).getCnl());
        InstallReferrerManager.saveInstallInfo(installInfoBean);
      }
      InstallReferrerManager.notifyReady();
    }

    // Cleared for every code, so a failed request does not block the next attempt.
    inProgress = false;
  }

  private static String truncate(String s) {
    if (TextUtils.isEmpty(s)) {
      return s;
    }
    // Strings longer than 100 characters are cut to their first 98, so 120 characters become 98.
    // Null and empty values pass through unchanged.
    return s.length() > 100 ? s.substring(0, 98) : s;
  }

  /**
   * info must be non-null, because its getters are called directly. The has-reported flag is saved
   * before any field is read.
   */
  public static void reportInstallInfo(@NonNull Context context, InstallInfoBean info) {
    CacheStorage.saveValue(StorageKeys.KEY_HAS_REPORT_INSTALL_INFO, Boolean.TRUE);

    Bundle params = new Bundle();

    String source = truncate(info.getUtmSource());
    String medium = truncate(info.getUtmMedium());
    String campaign = truncate(info.getUtmCampaign());

    params.putString(ParamKeys.UTM_SOURCE, source);
    params.putString(ParamKeys.CNL, truncate(info.getCnl()));
    params.putString(ParamKeys.UTM_MEDIUM, medium);
    params.putString(ParamKeys.UTM_CAMPAIGN, campaign);
    params.putString(ParamKeys.UTM_CONTENT, truncate(info.getUtmContent()));
    params.putString(ParamKeys.UTM_INFO_SOURCE, truncate(info.getInfoSource()));
    params.putString(ParamKeys.UTM_CREATIVE_ID, truncate(info.getUtmCreativeId()));
    params.putString(ParamKeys.UTM_COUNTRY, truncate(info.getUtmCountry()));

    // Only source, medium and campaign reach the analytics event here, already passed through this
    // class's truncate. reportCampaign does not shorten them any further.
    AnalyticsReporter.reportCampaign(context, source, medium, campaign);
  }

  public static void reportInstall(InstallParamsRequest params) {
    // The checks run in this order: an outstanding request, an earlier server success, null
    // params, then a missing ReferrerProvider context. Any of them returns without sending.
    if (inProgress) {
      return;
    }
    if (CacheStorage.getBoolean(StorageKeys.KEY_REPORT_INSTALL_CALL_SERVER_SUCCESSFUL, false)) {
      return;
    }
    if (params == null) {
      return;
    }
    if (ReferrerProvider.Companion.getMContext() == null) {
      return;
    }
    // Set only after every check has passed, so an early return never leaves the flag set.
    inProgress = true;

    HttpRequestHelper.getInstance()
      .postCommon(
        ApiUrls.getInstallUrl(),
        params,
        InstallCallResponse.class, (TaskCallback<InstallCallResponse>) InstallReporter::onInstallCallResponse);

  }
}
