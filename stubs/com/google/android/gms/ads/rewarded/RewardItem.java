// Stand-in for Google Mobile Ads (play-services-ads, not served in a version that runs here): the reward a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

/**
 * Has no members here, unlike the real one with getAmount and getType.
 */
public interface RewardItem {
}
