/*
 * Ties a fixed id and ad parameters to a MutableLiveData URL; getUrl hands out that same live
 * object, so a value set by one caller reaches every observer. Until a value is set it holds null.
 */
package robot;

import androidx.lifecycle.MutableLiveData;

/**
 * One page of the in-app browser: its id (the tag of its WebView), the ad's parameters, and the
 * URL it is to show, which its activity loads on every change.
 */
public class WebPage {
    private final String id;
    private final AdLandingParams params;
    private final MutableLiveData<String> url = new MutableLiveData<>();

    public WebPage(String id, AdLandingParams params) {
        this.id = id;
        this.params = params;
    }

    public String getId() {
        return id;
    }

    public AdLandingParams getParams() {
        return params;
    }

    public MutableLiveData<String> getUrl() {
        return url;
    }
}
