/*
 * Keeps one static LoadRecord per ad unit id, shared by the loader and the items it creates.
 * create starts a fresh record, setLoading updates it, hasAd and isLoading query it, and release
 * removes it when the item holding its ad is recycled. The map is made on the first create call,
 * so every other method treats a missing map as having no record.
 */
package com.telsavio.telsavio.ad.platform.admob.reward.reward;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RewardRecords {

    private static Map<String, LoadRecord> records;

    private static LoadRecord newRecord() {
        return new LoadRecord();
    }

    public static void setLoading(String adUnitId, boolean loading, long loadTime) {
        LoadRecord record = get(adUnitId);
        // Before create has run for this unit there is nothing to mark, so the call does nothing.
        if (record == null) {
            return;
        }
        record.setLoading(loading, loadTime);
        records.put(adUnitId, record);
    }

    /**
     * create an new cache
     */
    public static LoadRecord create(Context context, String adUnitId) {
        if (records == null) {
            records = new HashMap<>();
        } else {
            records.remove(adUnitId);
        }
        LoadRecord record = newRecord();
        records.put(adUnitId, record);
        return record;
    }

    public static LoadRecord get(String adUnitId) {
        if (records == null) {
            return null;
        }
        return records.get(adUnitId);
    }

    /**
     * For example, a record stored under cache id A stays when release is called with cache id B,
     * since B belongs to an older item.
     */
    public static void release(String adUnitId, String cacheId) {
        if (records == null) {
            return;
        }
        if (!records.containsKey(adUnitId)) {
            return;
        }
        LoadRecord record = records.get(adUnitId);
        // Remove when the record has no cache id or its cache id matches
        if (record.getCacheId() == null || record.getCacheId().equals(cacheId)) {
            records.remove(adUnitId);
        }
    }

    public static boolean isLoading(String adUnitId) {
        LoadRecord record = get(adUnitId);
        // A unit with no record counts as not loading, so the loader may start a request for it.
        if (record == null) {
            return false;
        }
        return record.isLoading();
    }

    public static boolean hasAd(String adUnitId) {
        LoadRecord record = get(adUnitId);
        if (record == null) {
            return false;
        }
        return record.hasAd();
    }

}
