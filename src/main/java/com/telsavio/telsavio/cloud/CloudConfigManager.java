/*
 * Supplies the app's ad configuration, choosing between a first-day config, a server config kept
 * in memory or in the cache, and a bundled fallback. A single shared instance holds the current
 * config. fetchRemoteConfig downloads a config for the device's country, at most once per process
 * and then again only when the last save is over five minutes old. It caches the result with a
 * timestamp and hands it to registered listeners. getAdConfig reads assets through the context
 * that fetchRemoteConfig stores, so that call should come first.
 */
package com.telsavio.telsavio.cloud;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.telsavio.telsavio.AdSettings;
import com.bribeza.cache.storage.CacheStorage;
import com.telsavio.telsavio.init.ServerHostConfig;
import com.telsavio.telsavio.server.ServerClient;
import com.telsavio.telsavio.server.constants.AppConstants;
import com.bribeza.networklibrary.common.util.ResultListener;
import com.telsavio.telsavio.task.OnCompleteListener;
import com.telsavio.telsavio.task.Task;
import com.telsavio.telsavio.util.DeviceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adolescent.AdConfig;
import adolescent.AdConfigResponse;

public class CloudConfigManager {
    private static final int STATE_FIRST_SESSION = 1;
    private static final int STATE_LATER_SESSION = 2;
    /**
     * In debug builds parseConfig uses this JSON in place of any asset file. It has only a
     * default_ad_config entry, so no country-specific entry can match.
     */
    private static final String DEFAULT_CONFIG_JSON = "{\"default_ad_config\":{\"ad_max_cache_count\":3,\"video_max_cache_count\":2,\"ad_native_max_cache_count\":1,\"ad_show_min_delay_time\":10,\"show_fb_loading_time\":1500,\"common_interstitial_ad_cloud\":[{\"platform_cache_type\":100001,\"id\":100001,\"loadDelaySec\":0,\"name\":\"common_adb_i_h\",\"showDelayMin\":0.0,\"unit\":\"ca-app-pub-3940256099942544/1033173712\",\"weight\":1},{\"platform_cache_type\":100001,\"id\":100001,\"loadDelaySec\":0,\"name\":\"common_adb_i_m\",\"showDelayMin\":0.0,\"unit\":\"ca-app-pub-3940256099942544/8691691433\",\"weight\":2}],\"extra_interstitial_ad_cloud\":[{\"platform_cache_type\":100001,\"id\":200001,\"loadDelaySec\":0,\"name\":\"extra_adb_i_h\",\"showDelayMin\":0.0,\"unit\":\"ca-app-pub-3940256099942544/1033173712\",\"weight\":1},{\"platform_cache_type\":100001,\"id\":200001,\"loadDelaySec\":0,\"name\":\"extra_adb_i_m\",\"showDelayMin\":0.0,\"unit\":\"ca-app-pub-3940256099942544/8691691433\",\"weight\":2}],\"common_native_ad_cloud\":[{\"platform_cache_type\":100001,\"id\":400002,\"loadDelaySec\":0,\"name\":\"common_nat_ad_n_h\",\"showDelayMin\":0.0,\"unit\":\"ca-app-pub-3940256099942544/2247696110\",\"weight\":1}],\"extra_native_ad_cloud\":[{\"platform_cache_type\":100001,\"id\":140001,\"loadDelaySec\":0,\"name\":\"extra_ad_n_h\",\"showDelayMin\":0.0,\"unit\":\"ca-app-pub-3940256099942544/2247696110\",\"weight\":1},{\"platform_cache_type\":100001,\"id\":140001,\"loadDelaySec\":0,\"name\":\"extra_ad_n_m\",\"showDelayMin\":0.0,\"unit\":\"ca-app-pub-3940256099942544/1044960115\",\"weight\":2}],\"common_reward_ad_cloud\":[{\"platform_cache_type\":100001,\"id\":300001,\"loadDelaySec\":0,\"name\":\"common_reward_adb_h\",\"showDelayMin\":0.0,\"unit\":\"ca-app-pub-3940256099942544/5224354917\",\"weight\":1}],\"extra_reward_ad_cloud\":[{\"platform_cache_type\":100001,\"id\":110001,\"loadDelaySec\":0,\"name\":\"extra_reward_adb_h\",\"showDelayMin\":0.0,\"unit\":\"ca-app-pub-3940256099942544/5224354917\",\"weight\":1}]}}";
    /**
     * Key under which fetchRemoteConfig saves the last server config and from which getAdConfig
     * restores it.
     */
    private static final String CONFIG_KEY = "file_key_cloud_app_config";
    /** The ad config's path on the ad server (ServerHostConfig). */
    public static final String CONFIG_PATH = "/config";
    //云控刷新key
    private static final String UPDATE_TIME_KEY = "file_key_cloud_app_update_time";

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000, which still fits in int arithmetic before it is widened to
     * long.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    //是否更新
    private boolean updated;
    //是否更新中
    private boolean requesting;
    /**
     * Stays null until the first addListener call creates it.
     */
    private List<ResultListener<AdConfig>> listeners;
    /**
     * Once this is non-null, getAdConfig returns it directly outside the first-open period without
     * reloading anything.
     */
    private AdConfig config;

    /**
     * -1 means not yet computed. After the first check the result is fixed for the process, so a
     * session that crosses the one-day mark keeps its first answer.
     */
    private int openState;
    /**
     * Config from new_ad_config.json, used only during the first-open period.
     */
    private AdConfig newConfig;
    private Context appContext;

    /**
     * 是否是新版本更新
     */
    private static boolean versionUpgraded;

    /**
     * A missing timestamp reads as 0, so the config counts as stale. Example: saved at time t, a
     * check at t+4 min gives false and at t+6 min gives true.
     */
    private boolean isCloudStale() {
        //5分钟
        return System.currentTimeMillis() - CacheStorage.getLong(UPDATE_TIME_KEY, 0L) > 5 * 60 * 1000.0;
    }

    /**
     * Does nothing when there are no listeners or no result. Every listener receives the same
     * result object.
     */
    private void notifyListeners(@NonNull Task<AdConfig> task) {
        if (listeners != null && task.getResult() != null) {
            for (ResultListener<AdConfig> listener : listeners) {
                listener.onResult(task.getResult());
            }
        }
    }

    //读取assets中的广告配置
    @NonNull
    private AdConfig loadBundledConfig(Context context) {
        return parseConfig(context, "ad_config.json");
    }

    /**
     * 判断是否新版本
     */
    public static boolean isVersionUpgraded() {
        // Returns true only when a positive version code is stored and the current code is larger.
        // Stored 12 with current 13 gives true. Nothing stored (0) gives false.
        int oldVersion = CacheStorage.getInt("sp_key_common_img_cache_app_version_code", 0);
        if (oldVersion <= 0 || AppConstants.VERSION_CODE <= oldVersion) {
            versionUpgraded = false;
        } else {
            versionUpgraded = true;
        }
        return versionUpgraded;
    }

    /**
     * Lines are joined without separators, which is harmless for JSON. Any failure returns "",
     * which parseConfig treats as no file.
     */
    private String readAsset(Context context, String assetPath) {
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            StringBuilder builder = new StringBuilder();
            inputStream = context.getAssets().open(assetPath);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * The holder class creates the instance on the first getInstance call, and class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final CloudConfigManager INSTANCE = new CloudConfigManager();
    }

    public static CloudConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private CloudConfigManager() {
        listeners = null;
        updated = false;
        openState = -1;
    }


    @NonNull
    private AdConfig loadNewConfig(Context context) {
        return parseConfig(context, "new_ad_config.json");
    }

    @NonNull
    private AdConfig parseConfig(Context context, String filePath) {
        // Uses the first special entry whose country value contains the device's match key, and
        // otherwise the default entry. Empty text, a parse error or a missing entry all give a new
        // empty AdConfig, so the result is never null.
        String config;
        if (AppConstants.DEBUG) {
            config = DEFAULT_CONFIG_JSON;
        } else {
            config = readAsset(context, filePath);
        }
        if (!TextUtils.isEmpty(config)) {
            AdConfig localConfig = null;
            try {
                AdConfigResponse response = new Gson().fromJson(config, AdConfigResponse.class);
                String matchKey = DeviceUtils.getMatchKey(context);
                List<AdConfigResponse.SpecialAdConfig> list = response.getSpecialAdConfigList();
                if (list != null) {
                    for (AdConfigResponse.SpecialAdConfig matchedConfig : list) {
                        if (matchedConfig.getCountry() != null && matchedConfig.getCountry().contains(matchKey)) {
                            localConfig = matchedConfig.getAdConfig();
                            break;
                        }
                    }
                }
                if (localConfig == null) {
                    localConfig = response.getDefaultAdConfig();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            if (localConfig != null) {
                return localConfig;
            }
        }
        return new AdConfig();
    }

    /**
     * The first period covers an open count of 1 or less, a missing first-open date, or less than
     * a day since the first open. Example: first open at 10:00 and a check at 09:00 the next day
     * is 23 hours later, so it returns true.
     */
    public boolean isFirstOpenPeriod() {
        if (openState == STATE_FIRST_SESSION || openState == STATE_LATER_SESSION) {
            return openState == STATE_FIRST_SESSION;
        }

        int opentime = CacheStorage.getInt("sp_key_home_open_app_count", 0);
        if (opentime <= 1) {
            openState = STATE_FIRST_SESSION;
            return true;
        }
        long timeMillis = CacheStorage.getLong("sp_key_home_first_open_date", -1L);
        if (timeMillis == -1) {
            openState = STATE_FIRST_SESSION;
            return true;
        }
        if (System.currentTimeMillis() - timeMillis < ONE_DAY_MILLIS) {
            openState = STATE_FIRST_SESSION;
            return true;
        } else {
            openState = STATE_LATER_SESSION;
            return false;
        }

    }

    //请求云配置，存在缓存->相隔5分钟->更新中->联网更新=>本地最新数据
    public void fetchRemoteConfig(Context context) {
        // Keeps the application context rather than the caller's context, because the singleton
        // outlives any activity.
        appContext = context.getApplicationContext();
        //5分钟间隔，缓存机制 updated代表当前session是否更新，不更新返回
        if (updated && !isCloudStale()) {
            return;
        }
        // Stops overlapping requests. The callback clears the flag on both success and failure.
        if (requesting) {
            return;
        }
        requesting = true;
        // The server answers the entry for the device's country.
        Map<String, String> params = new HashMap<>();
        params.put("country", DeviceUtils.getMatchKey(appContext));
        ServerClient.getInstance().requestGet(appContext, ServerHostConfig.url(CONFIG_PATH),
                params, AdConfig.class, new OnCompleteListener<AdConfig>() {
                    @Override
                    public void onComplete(Task<AdConfig> task) {
                        requesting = false;
                        if (task.isSuccessful()) {
                            if (task.getResult() != null) {
                                //把最新获取的config写入缓存
                                CacheStorage.saveObject(CONFIG_KEY, task.getResult(), true);
                                CacheStorage.saveValue(UPDATE_TIME_KEY, System.currentTimeMillis());
                                updated = true;

                                // In debug builds the result is cached, but the in-memory config
                                // is not replaced and listeners are not told.
                                if (AppConstants.DEBUG) {
                                    return;
                                }

                                config = task.getResult();
                                //使用最新数据，通知订阅者
                                notifyListeners(task);
                            }
                        }
                    }
                });
    }
    //订阅当前配置
    public void addListener(@NonNull ResultListener<AdConfig> listener) {
        // Duplicates are allowed, so a listener added twice is called twice.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }
    //取消订阅配置
    public void removeListener(ResultListener<AdConfig> listener) {
        // Safe to call before any listener has been added.
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }
    //获取广告配置
    @NonNull
    public AdConfig getAdConfig() {
        //是否首次开启
        if (isFirstOpenPeriod()) {
            //本session是否使用过 newConfig; 第二次进入:使用非空的 newConfig
            if (newConfig != null && newConfig.getAdSettings() != null) {
                return newConfig;
            }
            //使用 new_ad_config.json 文件
            newConfig = loadNewConfig(appContext);
            //new_ad_config.json非空
            if (newConfig != null && newConfig.getAdSettings() != null) {
                return newConfig;
            }
        }
        if (config != null) {
            return config;
        } else {
            // After an app upgrade the cached server config from the older version is ignored.
            if (!isVersionUpgraded() && !AdSettings.skipConfigCache) {
                try {
                    //使用缓存的云配置
                    config = CacheStorage.getObject(CONFIG_KEY, null, AdConfig.class);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                config = loadBundledConfig(appContext);
                return config;
            }
            if (config == null) {
                //使用assets中的ad_config.json
                config = loadBundledConfig(appContext);
            }
            //兜底空配置
            if (config == null) {
                config = new AdConfig();
            }
            return config;
        }
    }
    /**
     * During the first period, getAdConfig can return newConfig, which is then stored as config.
     */
    public long getRefreshInterval() {
        if (config == null) {
            config = getAdConfig();
        }
        if (config != null) {
            return config.getCloudUpdateDelay();
        }
        if (newConfig == null) {
            newConfig = getAdConfig();
        }
        if (newConfig != null) {
            return newConfig.getCloudUpdateDelay();
        }
        return 60 * 60 * 1000;
    }

    /** How long a loaded ad stays valid (ms): the config's admob_cache_available_time. */
    public long getAdCacheExpireTime() {
        // Goes through the full source selection of getAdConfig on each call.
        return getAdConfig().getAdmobCacheAvailableTime();
    }
}
