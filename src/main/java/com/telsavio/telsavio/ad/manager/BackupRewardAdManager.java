/*
 * A second rewarded-ad manager that reuses all of RewardAdManager's loading, caching and showing,
 * built with scene type 110000 and reached through its own singleton.
 */
package com.telsavio.telsavio.ad.manager;

public class BackupRewardAdManager extends RewardAdManager {
    private static BackupRewardAdManager instance;

    public BackupRewardAdManager(){
        super(110000);
    }

    /**
     * This static method hides the parent's getInstance, so callers must name this class to get
     * the backup instance.
     */
    public synchronized static BackupRewardAdManager getInstance(){
        if(instance==null){
            instance=new BackupRewardAdManager();
        }
        return instance;
    }

    @Override
    public com.telsavio.telsavio.ad.platform.BaseAdPlatform createPlatform(adolescent.AdUnit meta) {
        com.telsavio.telsavio.ad.platform.BaseAdPlatform platform = null;
        // Same mapping as the parent with different ids: only 110001 checks its unit, the other
        // three ids always create a platform, and unknown ids yield null.
        switch (meta.getId()) {
            case 110001:
                if (com.telsavio.telsavio.util.AdUnitUtil.isValid(meta.getUnit())) {
                    platform = new com.telsavio.telsavio.ad.platform.admob.reward.reward.AdmobRewardPlatform();
                }
                break;
            case 110004:
                platform = new com.telsavio.telsavio.ad.platform.pangle.reward.PangleRewardPlatform();
                break;
            case 110006:
                platform = new com.telsavio.telsavio.ad.platform.is.reward.RewardAd();
                break;
            case 110009:
                platform = new com.telsavio.telsavio.ad.platform.adx.reward.AdxRewardPlatform();
                break;
        }
        if (platform == null) return null;
        return applyCloudItem(platform, meta);
    }
}
