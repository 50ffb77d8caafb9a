package robot;

import java.io.Serializable;

/**
 * What an ad hands the in-app browser with its landing page: the URL, the ad's platform type and
 * its creative id.
 */
public class mink_2 implements Serializable {
    private String url;
    private String platformType;
    private String cid;

    public void reasonably(String url) {
        this.url = url;
    }

    public void everywhere(String platformType) {
        this.platformType = platformType;
    }

    public void study(String cid) {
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
