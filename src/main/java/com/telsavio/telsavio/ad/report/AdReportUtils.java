/*
 * Builds and dispatches every ad report bundle. reportAdActionImpression and stepBundle each fill
 * a flat Bundle of string and int fields. send logs the bundle to AdAnalyticsReporter under one
 * event name. When a context exists, send also passes AdLTVReport's getCallBackParams result for
 * the bundle to AppsFlyerAdReport. The format-specific report classes call reportStep, or
 * stepBundle plus send, so renaming a field here changes the events of every format.
 */
package com.telsavio.telsavio.ad.report;

import android.content.Context;
import android.os.Bundle;

/**
 * Ad action events: each bundle goes to analytics (AdAnalyticsReporter) and to AppsFlyer as "adaction"
 * (AppsFlyerAdReport.logAdActionEvent).
 */
public class AdReportUtils {
    static final String EVENT_AD_ACTION = "ad_action";

    /** The impression of an ad: action code, format, platform, source and the ids of the ad. */
    public static void reportAdActionImpression(Context context, int action, String format, String platform,
                                                String source, String unitId, String creativeId,
                                                String placementId, String sessionId, String campaignId) {
        // Delegates with null scenes and extra and the -9999 marker, so its bundle has no value
        // key.
        reportAdActionImpression(context, action, format, platform, source, unitId, creativeId, placementId,
                sessionId, campaignId, null, -9999, null);
    }

    /** As above with the scenes, a value (-9999 when none) and an extra text. */
    public static void reportAdActionImpression(Context context, int action, String format, String platform,
                                                String source, String unitId, String creativeId,
                                                String placementId, String sessionId, String campaignId,
                                                String adScenes, int value, String extra) {
        Bundle bundle = new Bundle();
        bundle.putInt("ad_action", action);
        bundle.putString("ad_format", format);
        bundle.putString("ad_platform", platform);
        bundle.putString("ad_source", source);
        bundle.putString("ad_unit_id", unitId);
        bundle.putString("ad_creative_id", creativeId);
        bundle.putString("ad_placement_id", placementId);
        bundle.putString("ad_session_id", sessionId);
        bundle.putString("ad_campaign_id", campaignId);
        bundle.putString("ad_scenes", adScenes);
        // A real value of -9999 cannot be sent, since it is read as no value.
        if (value != -9999) {
            bundle.putInt("value", value);
        }
        // extra is put even when null, unlike value.
        bundle.putString("extra", extra);
        send(context, bundle);
    }

    /** Builds the event of one step of a full-screen ad's life (request, show, click, close, play). */
    static void reportStep(String format, String step, String platform, Context context, String unitId,
                           String platformType, String cacheId, String requestId, String level, String adScenes,
                           Integer errorCode, String errorMsg) {
        send(context, stepBundle(format, step, platform, unitId, platformType, cacheId, requestId, level, adScenes, errorCode, errorMsg));
    }

    static Bundle stepBundle(String format, String step, String platform, String unitId,
                             String platformType, String cacheId, String requestId, String level, String adScenes,
                             Integer errorCode, String errorMsg) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_format", format);
        bundle.putString("ad_step", step);
        bundle.putString("ad_platform", platform);
        bundle.putString("ad_unit_id", unitId);
        bundle.putString("ad_platform_type", platformType);
        bundle.putString("ad_cache_id", cacheId);
        bundle.putString("ad_request_id", requestId);
        bundle.putString("ad_level", level);
        bundle.putString("ad_scenes", adScenes);
        // errorCode decides both error fields, so a message given with a null code is dropped. The
        // message first passes through AppsFlyerAdReport.truncate100.
        if (errorCode != null) {
            bundle.putInt("error_code", errorCode);
            bundle.putString("error_msg", AppsFlyerAdReport.truncate100(errorMsg));
        }
        return bundle;
    }

    static void send(Context context, Bundle bundle) {
        // logEvent drops the event when the switch is off or the context is null. The attribution
        // call needs only a context and does not depend on that switch. The event name matches the
        // impression bundle's action key, ad_action.
        AdAnalyticsReporter.logEvent(context, EVENT_AD_ACTION, bundle);
        if (context != null) {
            AppsFlyerAdReport.logAdActionEvent(context, AdLTVReport.INSTANCE.getCallBackParams(bundle));
        }
    }
}
