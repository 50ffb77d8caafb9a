/*
 * Turns one user action on an ad into a pruning.AdActionEvent and hands its bundle to
 * AdReportUtils.send. Each method is static and keeps no state: it builds a new event, copies the
 * four ids, sets a fixed action label and sends it. With a null context send reports nothing,
 * though the bundle is still built.
 */
package com.telsavio.telsavio.ad.report;

import android.content.Context;

/**
 * The five methods fill the same four fields and differ only in the action string: click, reward,
 * dismiss, play, show; each sends its event.
 */
public class AdActionEventReport {
    public static void reportClick(Context mContext, String id_ad_platform_id, String id_ad_scenes, String ad_unit_name,
                               String id_ad_unit_id) {
        // Field order matches the parameters: platform id, scenes, unit name, unit id.
        pruning.AdActionEvent event = new pruning.AdActionEvent();
        event.adPlatformId = id_ad_platform_id;
        event.adScenes = id_ad_scenes;
        event.adUnitName = ad_unit_name;
        event.adUnitId = id_ad_unit_id;
        event.adAction = "click";
        // The bundle's key layout comes from toBundle, not from here; this class only chooses the
        // values.
        AdReportUtils.send(mContext, event.toBundle());
    }

    public static void reportReward(Context mContext, String id_ad_platform_id, String id_ad_scenes, String ad_unit_name,
                            String id_ad_unit_id) {
        // A new event is made per call, so no field from an earlier report carries into this one.
        pruning.AdActionEvent event = new pruning.AdActionEvent();
        event.adPlatformId = id_ad_platform_id;
        event.adScenes = id_ad_scenes;
        event.adUnitName = ad_unit_name;
        event.adUnitId = id_ad_unit_id;
        event.adAction = "reward";
        AdReportUtils.send(mContext, event.toBundle());
    }

    public static void reportDismiss(Context mContext, String id_ad_platform_id, String id_ad_scenes, String ad_unit_name,
                            String id_ad_unit_id) {
        pruning.AdActionEvent event = new pruning.AdActionEvent();
        event.adPlatformId = id_ad_platform_id;
        event.adScenes = id_ad_scenes;
        event.adUnitName = ad_unit_name;
        event.adUnitId = id_ad_unit_id;
        event.adAction = "dismiss";
        AdReportUtils.send(mContext, event.toBundle());
    }

    public static void reportPlay(Context mContext, String id_ad_platform_id, String id_ad_scenes, String ad_unit_name,
                             String id_ad_unit_id) {
        // Any of the four ids may be null; they are copied without checks.
        pruning.AdActionEvent event = new pruning.AdActionEvent();
        event.adPlatformId = id_ad_platform_id;
        event.adScenes = id_ad_scenes;
        event.adUnitName = ad_unit_name;
        event.adUnitId = id_ad_unit_id;
        event.adAction = "play";
        AdReportUtils.send(mContext, event.toBundle());
    }

    public static void reportShow(Context mContext, String id_ad_platform_id, String id_ad_scenes, String ad_unit_name,
                               String id_ad_unit_id) {
        // The action label is the only field that tells these five events apart once sent.
        pruning.AdActionEvent event = new pruning.AdActionEvent();
        event.adPlatformId = id_ad_platform_id;
        event.adScenes = id_ad_scenes;
        event.adUnitName = ad_unit_name;
        event.adUnitId = id_ad_unit_id;
        event.adAction = "show";
        AdReportUtils.send(mContext, event.toBundle());
    }
}
