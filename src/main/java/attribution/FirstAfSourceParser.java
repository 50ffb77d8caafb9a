/*
 * Holds two static methods that do not call each other: matches looks only at media_source, and
 * parse copies a fixed set of keys into a new InstallInfoBean. A caller that wants only matching
 * installs must call matches first, because parse accepts any map. Both methods read values as
 * Objects and work on their toString text, so the map's value types don't matter.
 */
package attribution;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bribeza.base.installl.bean.InstallInfoBean;

import java.util.Map;

/**
 * matches recognises installs whose media_source contains google, adwords or uac, and parse turns
 * their conversion data into an InstallInfoBean.
 */
public class FirstAfSourceParser {


    /**
     * A missing key becomes an empty string, never null. If anything throws, an empty
     * InstallInfoBean is returned instead of the exception.
     */
    public static InstallInfoBean parse(@NonNull Map<String, Object> conversionData) {
        // A null map throws on the first get inside this try, so parse returns an empty bean
        // instead.
        try {
            Object media_source = conversionData.get("media_source");
            Object campaign_id = conversionData.get("campaign_id");
            Object campaign = conversionData.get("campaign");
            Object af_adset_id = conversionData.get("af_adset_id");
            Object af_adset = conversionData.get("af_adset");
            Object af_channel = conversionData.get("af_channel");
            Object af_channel2 = conversionData.get("af_channel");
            // Both referrer fields hold the whole map's text after a prefix, so {media_source=x}
            // becomes "attribution={media_source=x}".
            String attribution = "attribution=" + conversionData.toString();

            InstallInfoBean builder = new InstallInfoBean();
            // media_source is written to both utmSource and cnl, so those two fields always hold
            // the same text after a successful parse.
            builder.setUtmSource((media_source == null)?"":media_source.toString());
            builder.setUtmCampaign((campaign_id == null)?"":campaign_id.toString());
            builder.setUtmCampaignName((campaign == null)?"":campaign.toString());
            // Medium id and name come from af_adset_id and af_adset, so {af_adset_id=7,
            // af_adset=a} gives medium "7" and medium name "a".
            builder.setUtmMedium((af_adset_id == null)?"":af_adset_id.toString());
            builder.setUtmMediumName((af_adset == null)?"":af_adset.toString());
            builder.setReferrerUrl(attribution);
            builder.setAfReferrer(attribution);
            builder.setInfoSource("appsflyer");
            builder.setCnl((media_source == null)?"":media_source.toString());
            builder.setUtmCreativeId((af_channel == null)?"":af_channel.toString());
            builder.setUtmCreativeName((af_channel2 == null)?"":af_channel2.toString());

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
        // Unlike parse, a null map returns false here rather than being caught inside a try.
        if (conversionData == null) {
            return false;
        }

        Object mediaObj = conversionData.get("media_source");
        // mediaObj is only tested for null or empty text, so a value of any type whose toString is
        // non-empty goes on to the keyword test.
        if (mediaObj == null || TextUtils.isEmpty(mediaObj.toString())) {
            return false;
        }

        // Matching ignores case, so "GoogleAdWords_int" matches through "google".
        String mediaStr = mediaObj.toString().toLowerCase();
        // A plain substring test: "googleadwords_int" matches, while "facebook" returns false.
        return mediaStr.toLowerCase().contains("google")
                || mediaStr.contains("adwords")
                || mediaStr.contains("uac");
    }


}
