/*
 * Pairs a parser with a predicate over the same conversion-data map. matches decides from
 * media_source alone, while parse never reads media_source and labels every install it is given as
 * Facebook. The two methods are independent, so the caller chooses the order. Both read values as
 * Objects and use their toString text.
 */
package attribution;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bribeza.base.installl.bean.InstallInfoBean;

import java.util.Map;

public class SecondAfSourceParser {

    /**
     * Source and channel are always "Facebook", whatever media_source holds. Medium comes from the
     * adset keys and the creative from the adgroup keys. A missing key becomes an empty string. If
     * anything throws, an empty bean is returned.
     */
    public static InstallInfoBean parse(@NonNull Map<String, Object> conversionData) {
        // A null map throws on the first get inside this try and so yields the empty bean at the
        // end.
        try {
            Object campaign_id = conversionData.get("campaign_id");
            Object campaign = conversionData.get("campaign");
            Object adset_id = conversionData.get("adset_id");
            Object adset = conversionData.get("adset");
            Object adgroup_id = conversionData.get("adgroup_id");
            Object adgroup = conversionData.get("adgroup");
            // Both referrer fields hold the whole map as text after the "attribution=" prefix.
            String attribution = "attribution=" + conversionData.toString();

            InstallInfoBean builder = new InstallInfoBean();
            // cnl and utmSource are fixed to "Facebook" here, so a map with media_source=instagram
            // still comes out with source "Facebook".
            builder.setCnl("Facebook");
            builder.setUtmSource("Facebook");
            builder.setUtmCampaign((campaign_id == null) ? "" : campaign_id.toString());
            builder.setUtmCampaignName((campaign == null) ? "" : campaign.toString());
            // Medium id and name come from adset_id and adset, not from the af_-prefixed keys the
            // other parsers read.
            builder.setUtmMedium((adset_id == null) ? "" : adset_id.toString());
            builder.setUtmMediumName((adset == null) ? "" : adset.toString());
            builder.setInfoSource("appsflyer");
            builder.setReferrerUrl(attribution);
            builder.setAfReferrer(attribution);
            // The creative id and name come from adgroup_id and adgroup. A missing adgroup gives
            // an empty creative name.
            builder.setUtmCreativeId((adgroup_id == null) ? "" : adgroup_id.toString());
            builder.setUtmCreativeName((adgroup == null) ? "" : adgroup.toString());

            return builder;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return new InstallInfoBean();
    }

    /**
     * Returns false for a null map, or for a media_source that is missing or empty.
     */
    public static boolean matches(Map<String, Object> conversionData) {
        // A null map gives false here, while parse would catch the same case inside its try.
        if (conversionData == null) {
            return false;
        }

        Object mediaObj = conversionData.get("media_source");
        // Only null or empty text is rejected, so a value whose toString is non-blank goes on to
        // the keyword test.
        if (mediaObj == null || TextUtils.isEmpty(mediaObj.toString())) {
            return false;
        }

        // This is a substring match on the lower-cased text, so "Facebook Ads" and
        // "audience_network" both match.
        String mediaStr = mediaObj.toString().toLowerCase();
        // Any one keyword is enough. For example "fb_ads" matches through "fb", and "google"
        // returns false.
        return mediaStr.contains("facebook")
                || mediaStr.contains("fb")
                || mediaStr.contains("face")
                || mediaStr.contains("instagram")
                || mediaStr.contains("audience")
                || mediaStr.contains("messenger");
    }
}
