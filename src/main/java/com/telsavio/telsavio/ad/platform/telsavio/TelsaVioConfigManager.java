/*
 * Process-wide holder for house-ad creatives (push beans) and per-platform sense configs, plus
 * per-key counters kept in CacheStorage. init sends one GET with count=10, saves the returned
 * creatives under a local key for later starts, and refills the in-memory lists through
 * updateConfig. loadPushBeans falls back to that saved copy while memory is empty.
 * getPushBeansForPlatform matches a platform's configured ad ids to creatives and writes the
 * configured weights onto them. canShow gates each platform-and-cid key on time since the last
 * show, on show count and on click count; recordShow and recordRequest bump these values.
 */
package com.telsavio.telsavio.ad.platform.telsavio;

import static com.telsavio.telsavio.ad.platform.telsavio.TelsaVioConstants.CLICK_COUNT_SUFFIX;
import static com.telsavio.telsavio.ad.platform.telsavio.TelsaVioConstants.LAST_SHOW_TIME_SUFFIX;
import static com.telsavio.telsavio.ad.platform.telsavio.TelsaVioConstants.SHOW_COUNT_SUFFIX;

import android.content.Context;

import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPlatformConfig;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsavioSenseConfigBean;
import com.telsavio.telsavio.cache.CacheKeys;
import com.bribeza.cache.storage.CacheStorage;
import com.telsavio.telsavio.listener.AdShowListener;
import com.telsavio.telsavio.init.ServerHostConfig;
import com.telsavio.telsavio.server.AdPushResponse;
import com.telsavio.telsavio.server.ServerClient;
import com.telsavio.telsavio.server.TelsaVioLocalConfig;
import com.telsavio.telsavio.task.OnCompleteListener;
import com.telsavio.telsavio.task.Task;
import com.telsavio.telsavio.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adolescent.AppConfig;

public class TelsaVioConfigManager {
    /**
     * Storage key for the copy of the server creatives that loadPushBeans reads back on a later
     * start.
     */
    private static final String LOCAL_CONFIG_FILE_KEY = "file_key_telsavio_push_local_config";
    private long lastUpdate;
    /**
     * Synchronized wrappers; updateConfig and getPushBeansForPlatform also lock on the list object
     * itself around their clear-and-fill and iteration steps.
     */
    private List<TelsaVioPushBean> pushBeans = Collections.synchronizedList(new ArrayList<TelsaVioPushBean>());
    private List<TelsavioSenseConfigBean> senseConfigs = Collections.synchronizedList(new ArrayList<TelsavioSenseConfigBean>());

    private AdShowListener showListener;
    /**
     * Set before the request goes out and not cleared anywhere here, so the singleton sends its
     * fetch at most once.
     */
    private boolean initialized;

    /**
     * The instance is created lazily when InstanceHolder is first touched, on the first call.
     */
    public static synchronized TelsaVioConfigManager getInstance() {
        return TelsaVioConfigManager.InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {

        private static final TelsaVioConfigManager INSTANCE = new TelsaVioConfigManager();
    }

    private TelsaVioConfigManager() {
    }

    private void saveLastShowTime(String tag) {
        // Key is PREFIX + tag + LAST_SHOW_TIME_SUFFIX; isDelayPassed builds and reads the same
        // key.
        CacheStorage.saveValue(CacheKeys.PREFIX+tag + LAST_SHOW_TIME_SUFFIX, System.currentTimeMillis());
    }

    private void markShow(String tag) {
        String prefix = CacheKeys.PREFIX;
        // Increments the stored show count that getShowCount reads, starting from 0 when nothing
        // is stored yet.
        CacheStorage.saveValue(prefix + tag + SHOW_COUNT_SUFFIX, getShowCount(tag) + 1);
    }

    private int getClickCount(String tag) {
        // A key that has never been clicked reads 0.
        return CacheStorage.getInt(CacheKeys.PREFIX+tag + CLICK_COUNT_SUFFIX, 0);
    }

    /**
     * Increments the click counter (CLICK_COUNT_SUFFIX) that canShow checks against maxClick; the
     * native renderer calls this on every click.
     */
    public void recordRequest(String tag) {
        String prefix = CacheKeys.PREFIX;
        CacheStorage.saveValue(prefix + tag + CLICK_COUNT_SUFFIX, getClickCount(tag) + 1);
    }

    public void init(Context context) {
        // The guard runs before the request, so a second call returns even while the first is
        // still in flight.
        if(initialized){
            return;
        }
        initialized = true;
        Map<String, String> map = new HashMap<>();
        // Sent as the query map of the GET request.
        map.put("count", String.valueOf(10));
        // The creatives are kept for the next start and fed to the in-memory lists.
        ServerClient.getInstance().requestGet(context, ServerHostConfig.url(ServerClient.PUSH_PATH), map, AdPushResponse.class,
                new OnCompleteListener<AdPushResponse>() {
                    @Override
                    public void onComplete(Task<AdPushResponse> task) {
                        // A failed call, a null result or missing creatives leave both memory and
                        // the saved copy untouched.
                        if (!task.isSuccessful() || task.getResult() == null || task.getResult().creatives == null) {
                            return;
                        }
                        TelsaVioLocalConfig localConfig = new TelsaVioLocalConfig();
                        localConfig.pushBeans = task.getResult().creatives;
                        // Saved before updateConfig so that loadPushBeans can use it on a later
                        // start.
                        CacheStorage.saveValue(LOCAL_CONFIG_FILE_KEY, localConfig);
                        AppConfig appConfig = new AppConfig();
                        // updateConfig replaces both lists, so the sense configs are rebuilt from
                        // this AppConfig along with the creatives.
                        appConfig.setAppPushConfig(task.getResult().creatives);
                        updateConfig(appConfig);
                    }
                });
    }

    /**
     * Replaces rather than merges: each list is cleared and refilled from the config under its own
     * lock, and a null config or null part leaves that list empty.
     */
    public void updateConfig(AppConfig adxConfig) {
        synchronized (pushBeans) {
            if (pushBeans != null) {
                pushBeans.clear();
            } else {
                pushBeans = Collections.synchronizedList(new ArrayList<TelsaVioPushBean>());
            }
            if (adxConfig != null && adxConfig.getAppPushConfig() != null) {
                pushBeans.addAll(adxConfig.getAppPushConfig());
            }
        }
        synchronized (senseConfigs) {
            if (senseConfigs != null) {
                senseConfigs.clear();
            } else {
                senseConfigs = Collections.synchronizedList(new ArrayList<TelsavioSenseConfigBean>());
            }
            if (adxConfig != null && adxConfig.getTelsavioSenseConfig() != null) {
                senseConfigs.addAll(adxConfig.getTelsavioSenseConfig());
            }
        }

    }

    public List<TelsaVioPushBean> loadPushBeans(Context context) {
        // Returns the shared list itself, not a copy, so any removal by a caller also shrinks the
        // manager's list.
        if (pushBeans != null && pushBeans.size() > 0) {
            return pushBeans;
        }
        // Starts the one-time fetch, whose result arrives through its callback; this call
        // therefore still falls back to the saved copy.
        init(context);
        TelsaVioLocalConfig adxLocalConfig = CacheStorage.getObject(LOCAL_CONFIG_FILE_KEY, null, TelsaVioLocalConfig.class);
        if (adxLocalConfig != null && adxLocalConfig.pushBeans != null && adxLocalConfig.pushBeans.size() > 0) {
            // Used only when the saved copy is non-empty; otherwise the empty in-memory list is
            // returned.
            pushBeans = adxLocalConfig.pushBeans;
        }
        return pushBeans;
    }

    public void setShowListener(AdShowListener listener){
        this.showListener = listener;
    }

    public AdShowListener getShowListener(){
        return  showListener;
    }

    public void preloadLogos(Context context) {
        // There is nothing to preload until creatives are present.
        if (null == pushBeans || pushBeans.size() == 0) {
            return;
        }
        for (TelsaVioPushBean item : pushBeans) {
            ImageLoaderUtils.preloadImage(context, item.getLogoUrl(),true);
        }
    }

    public void recordShow(String tag) {
        // The time is saved before the count, and together they feed the delay and maxShow checks
        // in canShow.
        saveLastShowTime(tag);
        markShow(tag);
    }

    public boolean isDelayPassed(String tag, double customeLimit) {
        // The prefix is added here because getShowCount and getClickCount add it the same way,
        // which keeps all three counters on matching keys.
        tag = CacheKeys.PREFIX+tag;
        long lastTime = CacheStorage.getLong(tag + LAST_SHOW_TIME_SUFFIX, 0);
        // customeLimit is in minutes: 0.5 becomes 30000 ms, and the cast drops any fraction of a
        // millisecond.
        long limit = (long) (customeLimit * (1000 * 60));
        long now = System.currentTimeMillis();
        // The comparison is strict, so with a zero limit a show in the same millisecond still
        // blocks. A key never shown reads 0 and passes.
        return now - lastTime > limit;
    }

    public int getShowCount(String tag) {
        return CacheStorage.getInt(CacheKeys.PREFIX+tag + SHOW_COUNT_SUFFIX, 0);
    }

    /**
     * 从pushBean中挑选出配置为当前platformId 的list<TelsaVioPushBean>，并设置配置中的weight
     */
    public List<TelsaVioPushBean> getPushBeansForPlatform(int platformId) {
        // The result is null when the platform has no configs or there are no creatives, and an
        // empty list when nothing matches; callers must handle both.
        List<TelsaVioPlatformConfig> list = getPlatformConfigs(platformId);
        if(null == list || list.size() == 0){
            return  null;
        }
        List<TelsaVioPushBean> result = new ArrayList<>();
        synchronized (pushBeans) {
            if (pushBeans == null || pushBeans.size() == 0) {
                return null;
            }
            // The outer loop keeps config order. A creative matching two configs is added twice
            // and keeps the weight of the last match, because setWeight changes the shared bean
            // object, and other readers of the list then see that weight too.
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < pushBeans.size(); j++) {
                    TelsaVioPushBean item = pushBeans.get(j);
                    if (list.get(i).getAdId().equals(item.getCid())) {
                        item.setWeight(list.get(i).getWeight());
                        result.add(item);
                    }
                }
            }
        }
        return result;
    }

    public String buildKey(int platformId, String cid) {
        // Platform 7 and cid "abc" give "7_abc", which the counter methods then wrap with PREFIX
        // and a suffix.
        return platformId + "_" + cid;
    }

    /**
     * The checks run in order (delay, then shows below maxShow, then clicks below maxClick), and
     * the first one that fails returns false. With maxShow 1, as the loader passes, a key shown
     * once stays blocked while its stored count remains.
     */
    public boolean canShow(int platformId, String cid, double showDelay, int maxShow, int maxClick) {
        String key = buildKey(platformId,cid);
        boolean canShow = isDelayPassed(key, showDelay);
        if (!canShow) {
            return false;
        }
        int showCount = getShowCount(key);
        if (showCount >= maxShow) {
            return false;
        }
        int clickCount = getClickCount(key);
        if (clickCount >= maxClick) {
            return false;
        }
        return true;
    }

    private List<TelsaVioPlatformConfig> getPlatformConfigs(int platformId){
        // The first sense config whose platform id matches wins, later duplicates are ignored, and
        // no match returns null.
        synchronized (senseConfigs) {
            if (senseConfigs == null) {
                return null;
            }
            List<TelsaVioPlatformConfig> list = null;
            for (TelsavioSenseConfigBean item : senseConfigs) {
                if (item.getPlatformId() == platformId) {
                    list = item.getPlafromConfigs();
                    break;
                }
            }
            return list;
        }
    }
}
