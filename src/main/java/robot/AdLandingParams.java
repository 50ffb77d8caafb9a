/*
 * A plain Serializable holder: each field is set and read through its own setter and getter, and
 * all three are Strings, so the whole object can be written by Java serialization, for example
 * into an Intent extra; unset fields stay null.
 */
package robot;

import java.io.Serializable;

/**
 * What an ad hands the in-app browser with its landing page: the URL, the ad's platform type and
 * its creative id.
 */
public class AdLandingParams implements Serializable {
    private String url;
    private String platformType;
    private String cid;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUrl() {
        return url;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getCid() {
        return cid;
    }
}
