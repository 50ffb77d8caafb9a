/*
 * Mutable load record for one interstitial ad unit, holding loaded and loading flags, the load
 * start time, a cache id and the LoadCallback fired when loading resumes.
 */
package com.telsavio.telsavio.ad.platform.is.intersitial;

public class InterstitialState {

    private String cacheId;
    private boolean loaded;
    private boolean loading = false;
    private long loadTime = 0;
    private LoadCallback listener;

    public String getCacheId() {
        return cacheId;
    }

    /**
     * 记录加载状态与开始时间
     */
    public void setLoading(boolean loading, long loadTime) {
        this.loading = loading;
        this.loadTime = loadTime;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public LoadCallback getListener() {
        return listener;
    }

    public void setListener(LoadCallback listener) {
        this.listener = listener;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        this.loadTime = 0;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public boolean isLoading() {
        // Loading expires after 10 seconds. Started at 1000 ms, a check at 5000 ms sees 4000 and
        // returns the flag, while one at 12001 ms sees 11001 and returns false; a loadTime of 0
        // counts as expired.
        if (System.currentTimeMillis() - loadTime > 10*1000) {
            return false;
        }
        return loading;
    }
}
