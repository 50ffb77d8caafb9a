/*
 * Builds an InstallInfoBean from one map of conversion data in a single pass: it reads six keys,
 * turns each value into text with toString, and copies that text into the bean's setters, so a
 * numeric value such as 123 is stored as "123". There is no matches method here, so nothing in
 * this class decides which installs it applies to. The bean is created fresh on each call and
 * never shared.
 */
package attribution;

import androidx.annotation.NonNull;

import com.bribeza.base.installl.bean.InstallInfoBean;

import java.util.Map;

/**
 * Medium comes from af_siteid and the creative from af_ad_id and af_ad. No medium name is set.
 */
public class DefaultAfSourceParser {

    /**
     * A missing key becomes an empty string. If anything throws, an empty bean is returned.
     */
    public static InstallInfoBean parse(@NonNull Map<String, Object> conversionData) {
        // A null map, despite @NonNull, throws inside this try and so also yields the empty bean
        // at the end.
        try {
            Object media_source = conversionData.get("media_source");
            Object campaign_id = conversionData.get("campaign_id");
            Object campaign = conversionData.get("campaign");
            Object af_siteid = conversionData.get("af_siteid");
            Object af_ad_id = conversionData.get("af_ad_id");
            Object af_ad = conversionData.get("af_ad");
            // Both referrer fields get the full map text after the "attribution=" prefix.
            String attribution = "attribution=" + conversionData.toString();

            InstallInfoBean builder = new InstallInfoBean();
            // media_source feeds both utmSource and cnl, so the two are always equal after a
            // successful parse. For example, {media_source=x, af_siteid=s} gives source "x",
            // channel "x", medium "s" and an empty campaign.
            builder.setUtmSource((media_source == null)?"":media_source.toString());
            builder.setUtmCampaign((campaign_id == null)?"":campaign_id.toString());
            builder.setUtmCampaignName((campaign == null)?"":campaign.toString());
            builder.setUtmMedium((af_siteid == null)?"":af_siteid.toString());
            builder.setReferrerUrl(attribution);
            builder.setAfReferrer(attribution);
            // The info source is the fixed text "appsflyer", whatever the map holds.
            builder.setInfoSource("appsflyer");
            builder.setCnl((media_source == null)?"":media_source.toString());
            builder.setUtmCreativeId((af_ad_id == null)?"":af_ad_id.toString());
            builder.setUtmCreativeName((af_ad == null)?"":af_ad.toString());

            return builder;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return new InstallInfoBean();
    }
}
