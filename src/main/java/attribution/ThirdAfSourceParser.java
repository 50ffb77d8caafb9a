/*
 * Holds two static methods over one conversion-data map. matches accepts installs whose
 * media_source mentions bigo, and parse copies media_source, campaign, adset and ad keys into a
 * new InstallInfoBean. parse does not call matches, so the caller runs matches first if it wants
 * only those installs. Values are read as Objects and copied through their toString text.
 */
package attribution;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bribeza.base.installl.bean.InstallInfoBean;

import java.util.Map;

public class ThirdAfSourceParser {

    /**
     * Medium comes from af_adset_id and af_adset, and the creative from af_ad_id and af_ad. A
     * missing key becomes an empty string. If anything throws, an empty bean is returned instead
     * of the exception.
     */
    public static InstallInfoBean parse(@NonNull Map<String, Object> conversionData) {
        // A null map throws NullPointerException on the first get, which is caught, so the result
        // is an empty bean.
        try {
            Object media_source = conversionData.get("media_source");
            Object campaign_id = conversionData.get("campaign_id");
            Object campaign = conversionData.get("campaign");
            Object af_adset_id = conversionData.get("af_adset_id");
            Object af_adset = conversionData.get("af_adset");
            Object af_ad_id = conversionData.get("af_ad_id");
            Object af_ad = conversionData.get("af_ad");
            // Both referrer fields hold the whole map as text, for example
            // "attribution={campaign=c}".
            String attribution = "attribution=" + conversionData.toString();

            InstallInfoBean builder = new InstallInfoBean();
            // media_source is copied into both utmSource and cnl, so the source and channel always
            // match after a successful parse.
            builder.setUtmSource((media_source == null) ? "" : media_source.toString());
            builder.setUtmCampaign((campaign_id == null) ? "" : campaign_id.toString());
            builder.setUtmCampaignName((campaign == null) ? "" : campaign.toString());
            // The adset keys give the medium and the ad keys give the creative. For example,
            // {af_adset_id=9, af_ad=b} gives medium "9", an empty medium name and creative name
            // "b".
            builder.setUtmMedium((af_adset_id == null) ? "" : af_adset_id.toString());
            builder.setUtmMediumName((af_adset == null) ? "" : af_adset.toString());
            builder.setReferrerUrl(attribution);
            builder.setAfReferrer(attribution);
            builder.setInfoSource("appsflyer");
            builder.setCnl((media_source == null) ? "" : media_source.toString());
            builder.setUtmCreativeId((af_ad_id == null) ? "" : af_ad_id.toString());
            builder.setUtmCreativeName((af_ad == null) ? "" : af_ad.toString());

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
        // A null map returns false here instead of throwing.
        if (conversionData == null) {
            return false;
        }

        Object mediaObj = conversionData.get("media_source");
        if (mediaObj == null || TextUtils.isEmpty(mediaObj.toString())) {
            return false;
        }

        // Lower-casing comes first, so any source containing bigo in any case matches, for example
        // "Bigo_Ads".
        String mediaStr = mediaObj.toString().toLowerCase();
        // For example, "bigoads_int" is accepted and "facebook" returns false.
        return mediaStr.contains("bigoads_int") || mediaStr.contains("bigo");
    }


}
