/*
 * Sends device, install-campaign and user details to Firebase Analytics as user properties and
 * events, and computes how many calendar days have passed since the first-open time stored in
 * CacheStorage. Each method fetches the FirebaseAnalytics instance itself, so the methods share no
 * state and can be called in any order. reportDeviceInfo also starts a server request. That
 * request's callback sets one more user property later, and it uses the context held by
 * ReferrerProvider rather than the one passed in.
 */
package com.bribeza.base.report;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bribeza.base.installl.bean.InstallInfoBean;
import com.bribeza.base.model.TimeStamp;
import com.bribeza.base.util.TimeConstants;
import com.bribeza.cache.storage.CacheStorage;
import com.bribeza.cache.storage.StorageKeys;
import com.bribeza.networklibrary.common.util.DeviceIdUtils;
import com.bribeza.networklibrary.http.librequest.BaseRequest;
import com.bribeza.networklibrary.http.librequest.BaseResult;
import com.bribeza.networklibrary.http.librequest.HttpRequestHelper;
import com.bribeza.networklibrary.http.librequest.constants.ApiUrls;
import com.bribeza.networklibrary.http.librequest.task.TaskCallback;
import com.bribeza.referrerlibrary.ReferrerProvider;

import java.util.Calendar;

public class AnalyticsReporter {

  /**
   * Moves the given calendar forward by one day in place and returns the same object. The default
   * lenient calendar rolls 31 December over into 1 January of the next year.
   */
  private static Calendar nextDay(Calendar cal) {
    cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) + 1);
    return cal;
  }

  public static void reportDeviceInfo(Context context) {
    FirebaseAnalytics rt = FirebaseAnalytics.getInstance(context);
    rt.setUserProperty("did", DeviceIdUtils.getDeviceId(context));
    rt.setUserProperty("mcc", DeviceIdUtils.getMcc(context));
    rt.setUserProperty("mnc", DeviceIdUtils.getMnc(context));
    rt.setUserProperty("lang", DeviceIdUtils.getLanguage(context));
    rt.setUserProperty("cv", AppUtils.getAppVersionName());
    // Records the time of this call, not a stored first-open time, so each call overwrites the
    // property with the current time.
    rt.setUserProperty("ud_first_open_time", String.valueOf(System.currentTimeMillis()));
    // The server time arrives later through a callback, and nothing here waits for it.
    reportServerFirstOpen();
  }

  /**
   * Returns midnight at the start of the day after ts, in the default time zone, because nextDay
   * runs before the time fields are zeroed. For example, 15:00 on day D gives 00:00 on day D+1.
   */
  private static long startOfDay(final long ts) {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(ts);
    cal = AnalyticsReporter.nextDay(cal);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTimeInMillis();
  }

  /**
   * if today is the first time to open the app, daysSinceFirstOpen equals to 1 <br> the second day,
   *
   * <p>it equals to 2 <br> ... <br>
   *
   * @return days since the first open
   */
  public static int daysSinceFirstOpen() {
    // A value of -1 means no first-open time was ever stored, and such a user is treated as being
    // on day 1.
    final long firstOpenTime = CacheStorage.getLong(StorageKeys.KEY_FIRST_OPEN_TS, -1L);
    if (firstOpenTime == -1) {
      return 1;
    }
    final long now = System.currentTimeMillis();

    // Counts whole days from the midnight after the first open. The cast truncates toward zero, so
    // any time on the first day (a negative difference smaller than one day) still yields 0 + 1 =
    // 1.
    int dayDiff = (int) ((now - AnalyticsReporter.startOfDay(firstOpenTime))
            / DateUtils.DAY_IN_MILLIS)
        + 1;

    // Adds back the day that the midnight-after start skipped. A first open at 15:00 on day D
    // gives 1 later that day, 0 + 1 + 1 = 2 at 10:00 on D+1, and 1 + 1 + 1 = 3 at 10:00 on D+2.
    if (!TimeConstants.isSameDay(firstOpenTime, now)) {
      dayDiff++;
    }

    return dayDiff;
  }

  public static void logEvent(Context context, final String event, Bundle params) {
    FirebaseAnalytics rt = FirebaseAnalytics.getInstance(context);
    rt.logEvent(event, params);
  }

  public static void reportUtm(Context context, InstallInfoBean bean) {
    FirebaseAnalytics rt = FirebaseAnalytics.getInstance(context);
    // A null bean leaves all UTM properties unchanged.
    if (bean == null) {
      return;
    }
    rt.setUserProperty("utm_source", truncate(bean.getUtmSource()));
    rt.setUserProperty("utm_campaign", truncate(bean.getUtmCampaign()));
    rt.setUserProperty("utm_campaign_name", truncate(bean.getUtmCampaignName()));
    rt.setUserProperty("utm_content", truncate(bean.getUtmContent()));
    rt.setUserProperty("utm_medium", truncate(bean.getUtmMedium()));
    rt.setUserProperty("utm_medium_name", truncate(bean.getUtmMediumName()));
    rt.setUserProperty("utm_creative_id", truncate(bean.getUtmCreativeId()));
    rt.setUserProperty("utm_creative_name", truncate(bean.getUtmCreativeName()));
  }

  public static void reportCampaign(
    Context context, String source, String medium, String campaign) {
    FirebaseAnalytics rt = FirebaseAnalytics.getInstance(context);
    Bundle params = new Bundle();
    params.putString("campaign", campaign);
    params.putString("medium", medium);
    params.putString("source", source);
    rt.logEvent("campaign_details", params);
  }

  public static void setUserId(Context context, String userId) {
    FirebaseAnalytics rt = FirebaseAnalytics.getInstance(context);
    // Null or empty ids are ignored, so any previously set id stays in place.
    if (!TextUtils.isEmpty(userId)) {
      rt.setUserId(userId);
    }
  }

  /**
   * Strings longer than 35 characters are cut to their first 34, so a 40-character value becomes
   * 34 characters. Null and empty strings pass through unchanged.
   */
  private static String truncate(String s) {
    if (TextUtils.isEmpty(s)) {
      return s;
    }
    return s.length() > 35 ? s.substring(0, 34) : s;
  }

  public static void reportServerFirstOpen() {
    BaseRequest request = new BaseRequest();

    HttpRequestHelper
        .getInstance()
        .postCommon(
            ApiUrls.TIMESTAMP_URL,
            request,
            TimeStamp.class,
            new TaskCallback<TimeStamp>() {
              @Override
              public void onComplete(@NonNull BaseResult<TimeStamp> result) {
                // Failures and empty data are dropped silently. The callback has no context of its
                // own, so it takes the one held by ReferrerProvider.
                if (result.isSuccessful() && result.getData() != null) {
                  FirebaseAnalytics rt =
                          FirebaseAnalytics.getInstance(ReferrerProvider.Companion.getMContext());
                  rt.setUserProperty("server_first_open_time", String.valueOf(result.getData().getTime()));
                }
              }
            });
  }
}
