/*
 * Keeps one load-state entry per ad unit in a static map. The map is created lazily by
 * replaceEntry and has no synchronization. The loader calls replaceEntry to start a request, then
 * updateLoading to mark it running and later to mark it finished. isLoading and hasAd let the
 * loader skip duplicate requests, and an ad's recycle calls removeEntry to free the unit.
 * updateLoading, isLoading and hasAd do nothing or return false for a unit with no entry, so
 * replaceEntry must come first.
 */
package com.telsavio.telsavio.ad.platform.adx.interstitial;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class AdxInterstitialCache {

  public static Map<String, AdxInterstitialCacheEntry> entries;

  /**
   * Returns a blank entry: not loading, no ad and no cache id.
   */
  private static AdxInterstitialCacheEntry newEntry(@NonNull Context context, String unitId) {
    AdxInterstitialCacheEntry entry = new AdxInterstitialCacheEntry();
    return entry;
  }

  public static void updateLoading(String unitId, boolean isLoading, long loadTime) {
    AdxInterstitialCacheEntry entry = getEntry(unitId);
    if (entry == null) {
      return;
    }
    entry.markLoading(isLoading, loadTime);
    entries.put(unitId, entry);
  }

  /**
   * Any existing entry for the unit is discarded, including its loading flag and stored ad.
   */
  public static AdxInterstitialCacheEntry replaceEntry(@NonNull Context context, String unitId) {
    if (entries == null) {
      entries = new HashMap<>();
    } else {
      entries.remove(unitId);
    }
    AdxInterstitialCacheEntry entry = newEntry(context, unitId);
    entries.put(unitId, entry);
    return entry;
  }

  static AdxInterstitialCacheEntry getEntry(String unitId) {
    if (entries == null) {
      return null;
    }
    return entries.get(unitId);
  }

  /**
   * An entry whose cache id is null has not received an ad yet and is always removed. Otherwise
   * the ids must match. For example, if the entry holds "B", recycling ad "A" leaves it in place.
   */
  public static void removeEntry(String unitId, String adCacheId) {
    if (entries == null) {
      return;
    }

    if (!entries.containsKey(unitId)) {
      return;
    }

    AdxInterstitialCacheEntry entry = entries.get(unitId);

    if (entry.getAdCacheId() == null ||entry.getAdCacheId().equals(adCacheId) ){
      entries.remove(unitId);
    }

  }

  public static boolean isLoading(String unitId) {
    AdxInterstitialCacheEntry entry = getEntry(unitId);
    if (entry == null) {
      return false;
    }
    return entry.isLoading();
  }

  public static boolean hasAd(String unitId) {
    AdxInterstitialCacheEntry entry = getEntry(unitId);
    if (entry == null) {
      return false;
    }
    return entry.hasAd();
  }
}
