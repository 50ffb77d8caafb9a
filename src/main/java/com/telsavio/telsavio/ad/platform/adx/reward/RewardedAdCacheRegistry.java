/*
 * Keeps one RewardedAdCache per ad unit id in a static map shared process-wide. The map is created
 * on the first create call. Until then, and for unknown keys, lookups give null and the loading
 * and has-ad checks give false. create always replaces an existing entry, and removal is
 * conditional on the entry's cache id.
 */
package com.telsavio.telsavio.ad.platform.adx.reward;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RewardedAdCacheRegistry {
    private static Map<String, RewardedAdCache> holders;
    private static RewardedAdCache createHolder(){
        RewardedAdCache cache = new RewardedAdCache();
        return cache;
    }

    public static void setLoading(String key,boolean loading,long loadTime){
        RewardedAdCache cache = get(key);
        if(cache == null){
            return;
        }
        cache.setLoading(loading,loadTime);
        // The entry is already in the map, so this put stores the same object again.
        holders.put(key,cache);
    }

    public static RewardedAdCache create(Context context, String key){
        if(holders==null){
            holders =new HashMap<>();
        }else{
            holders.remove(key);
        }
        RewardedAdCache cache = createHolder();
        holders.put(key,cache);
        return cache;
    }

    public static RewardedAdCache get(String key){
        if(holders ==null)return null;
        return holders.get(key);
    }

    public static void removeIfMatches(String key, String cacheId){
        if(holders ==null)return;
        if(!holders.containsKey(key))return;
        RewardedAdCache cache = holders.get(key);
        // The entry is removed if it has no cache id yet, which covers a pending or failed load,
        // or if its id matches. Example: an entry with id "b" is kept when an ad with id "a" is
        // recycled.
        if(cache.getCacheId()==null||cache.getCacheId().equals(cacheId)){
            holders.remove(key);
        }
    }

    public static boolean isLoading(String key){
        RewardedAdCache cache = get(key);
        if(cache == null){
            return false;
        }
        return cache.isLoading();
    }

    public static boolean hasAd(String key){
        RewardedAdCache cache = get(key);
        if(cache == null){
            return false;
        }
        return cache.hasAd();
    }
}
