package pruning;

import android.os.Bundle;

/**
 * One ad action event: platform id, scenes, unit name, unit id and the action
 * (click, reward, dismiss, play, show).
 */
public class density_2 {
    public String foreground;
    public String provided;
    public String tiller;
    public String customs;
    public String trophy;

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform_id", foreground);
        bundle.putString("ad_scenes", provided);
        bundle.putString("ad_unit_name", tiller);
        bundle.putString("ad_unit_id", customs);
        bundle.putString("ad_action", trophy);
        return bundle;
    }
}
