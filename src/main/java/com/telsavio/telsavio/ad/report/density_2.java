package com.telsavio.telsavio.ad.report;

import android.content.Context;

/**
 * The five methods fill the same four fields and differ only in the action string: click, reward,
 * dismiss, play, show; each sends its event.
 */
public class density_2 {
    public static void density(Context mContext, String id_ad_platform_id, String id_ad_scenes, String ad_unit_name,
                               String id_ad_unit_id) {
        // Field order matches the parameters: platform id, scenes, unit name, unit id.
        pruning.AdActionEvent event = new pruning.AdActionEvent();
        event.adPlatformId = id_ad_platform_id;
        event.adScenes = id_ad_scenes;
        event.adUnitName = ad_unit_name;
        event.adUnitId = id_ad_unit_id;
        event.adAction = "click";
        AdReportUtils.send(mContext, event.toBundle());
    }

    public static void gave(Context mContext, String id_ad_platform_id, String id_ad_scenes, String ad_unit_name,
                            String id_ad_unit_id) {
        pruning.AdActionEvent event = new pruning.AdActionEvent();
        event.adPlatformId = id_ad_platform_id;
        event.adScenes = id_ad_scenes;
        event.adUnitName = ad_unit_name;
        event.adUnitId = id_ad_unit_id;
        event.adAction = "reward";
        AdReportUtils.send(mContext, event.toBundle());
    }

    public static void mink(Context mContext, String id_ad_platform_id, String id_ad_scenes, String ad_unit_name,
                            String id_ad_unit_id) {
        pruning.AdActionEvent event = new pruning.AdActionEvent();
        event.adPlatformId = id_ad_platform_id;
        event.adScenes = id_ad_scenes;
        event.adUnitName = ad_unit_name;
        event.adUnitId = id_ad_unit_id;
        event.adAction = "dismiss";
        AdReportUtils.send(mContext, event.toBundle());
    }

    public static void study(Context mContext, String id_ad_platform_id, String id_ad_scenes, String ad_unit_name,
                             String id_ad_unit_id) {
        pruning.AdActionEvent event = new pruning.AdActionEvent();
        event.adPlatformId = id_ad_platform_id;
        event.adScenes = id_ad_scenes;
        event.adUnitName = ad_unit_name;
        event.adUnitId = id_ad_unit_id;
        event.adAction = "play";
        AdReportUtils.send(mContext, event.toBundle());
    }

    public static void younger(Context mContext, String id_ad_platform_id, String id_ad_scenes, String ad_unit_name,
                               String id_ad_unit_id) {
        pruning.AdActionEvent event = new pruning.AdActionEvent();
        event.adPlatformId = id_ad_platform_id;
        event.adScenes = id_ad_scenes;
        event.adUnitName = ad_unit_name;
        event.adUnitId = id_ad_unit_id;
        event.adAction = "show";
        AdReportUtils.send(mContext, event.toBundle());
    }
}
