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
        pruning.density_2 event = new pruning.density_2();
        event.foreground = id_ad_platform_id;
        event.provided = id_ad_scenes;
        event.tiller = ad_unit_name;
        event.customs = id_ad_unit_id;
        event.trophy = "click";
        AdReportUtils.send(mContext, event.toBundle());
    }

    public static void gave(Context mContext, String id_ad_platform_id, String id_ad_scenes, String ad_unit_name,
                            String id_ad_unit_id) {
        pruning.density_2 event = new pruning.density_2();
        event.foreground = id_ad_platform_id;
        event.provided = id_ad_scenes;
        event.tiller = ad_unit_name;
        event.customs = id_ad_unit_id;
        event.trophy = "reward";
        AdReportUtils.send(mContext, event.toBundle());
    }

    public static void mink(Context mContext, String id_ad_platform_id, String id_ad_scenes, String ad_unit_name,
                            String id_ad_unit_id) {
        pruning.density_2 event = new pruning.density_2();
        event.foreground = id_ad_platform_id;
        event.provided = id_ad_scenes;
        event.tiller = ad_unit_name;
        event.customs = id_ad_unit_id;
        event.trophy = "dismiss";
        AdReportUtils.send(mContext, event.toBundle());
    }

    public static void study(Context mContext, String id_ad_platform_id, String id_ad_scenes, String ad_unit_name,
                             String id_ad_unit_id) {
        pruning.density_2 event = new pruning.density_2();
        event.foreground = id_ad_platform_id;
        event.provided = id_ad_scenes;
        event.tiller = ad_unit_name;
        event.customs = id_ad_unit_id;
        event.trophy = "play";
        AdReportUtils.send(mContext, event.toBundle());
    }

    public static void younger(Context mContext, String id_ad_platform_id, String id_ad_scenes, String ad_unit_name,
                               String id_ad_unit_id) {
        pruning.density_2 event = new pruning.density_2();
        event.foreground = id_ad_platform_id;
        event.provided = id_ad_scenes;
        event.tiller = ad_unit_name;
        event.customs = id_ad_unit_id;
        event.trophy = "show";
        AdReportUtils.send(mContext, event.toBundle());
    }
}
